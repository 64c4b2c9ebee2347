/*
 * Mutable bean linking an article id and a user id with a creation time string, a stutas code and
 * a cancel time, plus slots for the related UserArticle and UserInfo objects.
 */
package com.lanretro.vstar.entity;

import java.util.Date;

public class ArticleCollection {
    private Long id;

    private Long articleId;

    private Long userId;

    private String cdateTime;

    private Integer stutas;

    /**
     * Unlike cdateTime, which is a String, the cancel time is a java.util.Date.
     */
    private Date cancelDatetime;

    private UserArticle articleIdTarget;
    private UserInfo userIdTarget;

    public UserArticle getArticleIdTarget() {
        return articleIdTarget;
    }

    public void setArticleIdTarget(UserArticle articleIdTarget) {
        this.articleIdTarget = articleIdTarget;
    }

    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The JavaBeans property name is "CDateTime", not "cdateTime", because of the two leading
     * capitals.
     */
    public String getCDateTime() {
        return cdateTime;
    }

    public void setCDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Integer getStutas() {
        return stutas;
    }

    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

    public Date getCancelDatetime() {
        return cancelDatetime;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes to that Date show
     * through getCancelDatetime.
     */
    public void setCancelDatetime(Date cancelDatetime) {
        this.cancelDatetime = cancelDatetime;
    }
}
