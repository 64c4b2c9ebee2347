/*
 * Represents one comment: the author id and resolved UserInfo, the text, a time string, and a type
 * string that chooses whether the comment belongs to an article or a news item, each given as an
 * id and a resolved object. pageSize lets the same object carry a paging size when used as a list
 * request. All members are plain accessors with no checks.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 评论 */
public class UserCommentVO implements Serializable {
    private static final long serialVersionUID = 2839157072269985663L;
    //主键
    private Long id;
    //评论人
    private Long userId;
    private UserInfo userIdTarget; //  被引用实体
    //内容
    private String content;
    //时间
    private String cdateTime;
    //评论类型 1文章 2资讯
    private String commentType2;
    //文章ID
    private Long articleId;
    private UserArticle articleIdTarget; //  被引用实体
    //资讯ID
    private Long newsRedsId;
    private SysNewsReds newsRedsIdTarget; //  被引用实体
    //每页条数
    private Integer pageSize;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    /**
     * commentType2 is a String, so its values must be compared as text; only the id matching the
     * type is expected to be set, but nothing here enforces that.
     */
    public String getCommentType2() {
        return commentType2;
    }

    public void setCommentType2(String commentType2) {
        this.commentType2 = commentType2;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public UserArticle getArticleIdTarget() {
        return articleIdTarget;
    }

    public void setArticleIdTarget(UserArticle articleIdTarget) {
        this.articleIdTarget = articleIdTarget;
    }

    public Long getNewsRedsId() {
        return newsRedsId;
    }

    public void setNewsRedsId(Long newsRedsId) {
        this.newsRedsId = newsRedsId;
    }

    public SysNewsReds getNewsRedsIdTarget() {
        return newsRedsIdTarget;
    }

    public void setNewsRedsIdTarget(SysNewsReds newsRedsIdTarget) {
        this.newsRedsIdTarget = newsRedsIdTarget;
    }

    /**
     * pageSize is the only paging field here, with no page number alongside it, unlike
     * UserCollectionVO.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
