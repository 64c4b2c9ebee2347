/*
 * Mutable bean for a comment tied to a newsRedsId. It holds ids of the commenting user and a
 * comment object, a commentType code, a time string and trimmed text. It also carries related
 * SysNewsReds and UserInfo objects, an isLikes code, a like count and a list of
 * NewsRedsCommentLikes. Every field is set independently, so the objects, count and list match the
 * ids only when the caller fills them together.
 */
package com.lanretro.vstar.entity;

import java.util.List;

public class NewsRedsComment {
    private Long id;

    private Long newsRedsId;

    private Long userId;

    private String cdateTime;

    private String content;

    private SysNewsReds newsRedsIdTarget;

    private UserInfo userIdTarget;

    private Long commentObject;

    private Integer commentType;

    private UserInfo commentObjectTarget;

    private Integer isLikes;

    /**
     * Stored and returned by reference, so edits to the list obtained from the getter change this
     * comment's list; it is null until set.
     */
    private List<NewsRedsCommentLikes> newsRedsCommentLikesList;

    /**
     * Kept apart from the list: a list of 3 likes and a count of 5 can coexist, because neither
     * setter touches the other.
     */
    private Long commentLikesNum;

    public UserInfo getCommentObjectTarget() {
        return commentObjectTarget;
    }

    public void setCommentObjectTarget(UserInfo commentObjectTarget) {
        this.commentObjectTarget = commentObjectTarget;
    }

    public Long getCommentObject() {
        return commentObject;
    }

    public void setCommentObject(Long commentObject) {
        this.commentObject = commentObject;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public Integer getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(Integer isLikes) {
        this.isLikes = isLikes;
    }

    public List<NewsRedsCommentLikes> getNewsRedsCommentLikesList() {
        return newsRedsCommentLikesList;
    }

    public void setNewsRedsCommentLikesList(List<NewsRedsCommentLikes> newsRedsCommentLikesList) {
        this.newsRedsCommentLikesList = newsRedsCommentLikesList;
    }

    public Long getCommentLikesNum() {
        return commentLikesNum;
    }

    public void setCommentLikesNum(Long commentLikesNum) {
        this.commentLikesNum = commentLikesNum;
    }

    public SysNewsReds getNewsRedsIdTarget() {
        return newsRedsIdTarget;
    }

    public void setNewsRedsIdTarget(SysNewsReds newsRedsIdTarget) {
        this.newsRedsIdTarget = newsRedsIdTarget;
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

    public Long getNewsRedsId() {
        return newsRedsId;
    }

    public void setNewsRedsId(Long newsRedsId) {
        this.newsRedsId = newsRedsId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Named getCdateTime, giving the property "cdateTime", while ArticleComment exposes
     * "CDateTime".
     */
    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Trims surrounding whitespace; null stays null.
        this.content = content == null ? null : content.trim();
    }
}
