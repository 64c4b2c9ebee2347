/*
 * Mutable bean linking an article id and a user id with creation and cancel time strings and a
 * stutas code, plus slots for a UserArticle and a UserInfo.
 */
package com.lanretro.vstar.entity;

public class ArticleLikes {
    private Long id;

    private Long articleId;

    private Long userId;

    private String cdateTime;

    private Integer stutas;

    /**
     * Spelt cancelDateTime with a capital T, unlike cancelDatetime in ArticleCollection, so the
     * accessor and property names differ between the two classes.
     */
    private String cancelDateTime;

    /**
     * The object slots are filled only through their setters; setting articleId or userId does not
     * populate them.
     */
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
     * With two leading capitals, the JavaBeans property is "CDateTime".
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

    public String getCancelDateTime() {
        return cancelDateTime;
    }

    public void setCancelDateTime(String cancelDateTime) {
        this.cancelDateTime = cancelDateTime;
    }

}
