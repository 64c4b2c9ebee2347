/*
 * Mutable bean linking a comment id and a user id with creation and cancel time strings and a
 * stutas code, plus slots for an ArticleComment and a UserInfo that are set apart from the ids.
 */
package com.lanretro.vstar.entity;

public class ArticleCommentLikes {
    private Long id;

    private Long commentId;

    private Long userId;

    private String cdateTime;

    private Integer stutas;

    /**
     * Both times are Strings here, while ArticleCollection keeps its cancel time as a Date.
     */
    private String cancelDatetime;

    private ArticleComment articleCommentTarget;

    private UserInfo userInfoTarget;

    public ArticleComment getArticleCommentTarget() {
        return articleCommentTarget;
    }

    public void setArticleCommentTarget(ArticleComment articleCommentTarget) {
        this.articleCommentTarget = articleCommentTarget;
    }

    public UserInfo getUserInfoTarget() {
        return userInfoTarget;
    }

    public void setUserInfoTarget(UserInfo userInfoTarget) {
        this.userInfoTarget = userInfoTarget;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Named getCdateTime rather than getCDateTime, so the bean property is "cdateTime".
     * ArticleComment and ArticleLikes expose "CDateTime" instead, which matters for any mapping
     * shared between these classes.
     */
    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Integer getStutas() {
        return stutas;
    }

    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

    public String getCancelDatetime() {
        return cancelDatetime;
    }

    public void setCancelDatetime(String cancelDatetime) {
        this.cancelDatetime = cancelDatetime;
    }

}
