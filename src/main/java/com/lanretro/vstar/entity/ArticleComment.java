/*
 * Mutable bean for an article comment. It holds the ids of the article, the commenting user and a
 * comment object, a commentType code, a time string and trimmed text. It also carries the related
 * UserArticle and UserInfo objects, an isLikes code, a like count and a list of
 * ArticleCommentLikes. Each of these is set on its own: nothing here derives the count from the
 * list or the objects from the ids, so they stay in step only if the caller fills them together.
 */
package com.lanretro.vstar.entity;

import java.util.List;

public class ArticleComment {
    private Long id;

    private Long articleId;

    private Long commentUserId;

    private String cdateTime;

    private String content;

    private UserInfo commentUserIdTarget;

    private UserArticle articleIdTarget;

    private Long commentObject;

    private Integer commentType;

    /**
     * Holds a UserInfo and is set separately from commentObject and from commentUserIdTarget.
     */
    private UserInfo commentObjectTarget;

    private Integer isLikes;

    private Long commentLikesNum;


    /**
     * Stored and returned by reference, so changes made to the list obtained from the getter
     * change this comment's list; it is null until set.
     */
    private List<ArticleCommentLikes> articleCommentLikesList;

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

    public Long getCommentLikesNum() {
        return commentLikesNum;
    }

    public void setCommentLikesNum(Long commentLikesNum) {
        this.commentLikesNum = commentLikesNum;
    }

    public List<ArticleCommentLikes> getArticleCommentLikesList() {
        return articleCommentLikesList;
    }

    public void setArticleCommentLikesList(List<ArticleCommentLikes> articleCommentLikesList) {
        this.articleCommentLikesList = articleCommentLikesList;
    }

    public UserInfo getCommentObjectTarget() {
        return commentObjectTarget;
    }

    public void setCommentObjectTarget(UserInfo commentObjectTarget) {
        this.commentObjectTarget = commentObjectTarget;
    }

    public UserArticle getArticleIdTarget() {
        return articleIdTarget;
    }

    public void setArticleIdTarget(UserArticle articleIdTarget) {
        this.articleIdTarget = articleIdTarget;
    }

    public UserInfo getCommentUserIdTarget() {
        return commentUserIdTarget;
    }

    public void setCommentUserIdTarget(UserInfo commentUserIdTarget) {
        this.commentUserIdTarget = commentUserIdTarget;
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

    public Long getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(Long commentUserId) {
        this.commentUserId = commentUserId;
    }

    /**
     * The JavaBeans property name here is "CDateTime", because the accessor begins with two
     * capitals.
     */
    public String getCDateTime() {
        return cdateTime;
    }

    public void setCDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Trims surrounding whitespace, so "  hi  " is stored as "hi"; null stays null.
        this.content = content == null ? null : content.trim();
    }
}
