/*
 * Mutable bean linking a comment id and a user id with creation and cancel time strings and a
 * stutas code, plus slots for a NewsRedsComment and a UserInfo.
 */
package com.lanretro.vstar.entity;

public class NewsRedsCommentLikes {
    private Long id;

    private Long commentId;

    private Long userId;

    private String cdateTime;

    private Integer stutas;

    private String cancelDatetime;

    /**
     * Points to a NewsRedsComment, whose newsRedsCommentLikesList can hold this object, so the two
     * classes can reference each other and code walking the object graph must allow for a cycle.
     */
    private NewsRedsComment commentIdTarget;

    /**
     * Spelt commenUserIdTarget, so the accessors are getCommenUserIdTarget and
     * setCommenUserIdTarget and the bean property is "commenUserIdTarget"; mappings must use that
     * spelling.
     */
    private UserInfo commenUserIdTarget;

    public UserInfo getCommenUserIdTarget() {
        return commenUserIdTarget;
    }

    public void setCommenUserIdTarget(UserInfo commenUserIdTarget) {
        this.commenUserIdTarget = commenUserIdTarget;
    }

    public NewsRedsComment getCommentIdTarget() {
        return commentIdTarget;
    }

    public void setCommentIdTarget(NewsRedsComment commentIdTarget) {
        this.commentIdTarget = commentIdTarget;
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
