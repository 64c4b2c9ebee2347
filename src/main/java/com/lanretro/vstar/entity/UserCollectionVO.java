/*
 * Serves both as a favorite record and as the query for listing favorites. collectionType says
 * whether articleId or newsRedsId applies, each with a resolved object beside it, while userId,
 * pageNum and pageSize describe the request. The fields declared after the first accessors are
 * ordinary private members.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 我的收藏 */
public class UserCollectionVO implements Serializable {
    private static final long serialVersionUID = 4554195610141139722L;
    //主键
    private Long id;
    //收藏类型 1文章 2资讯
    private String collectionType;
    //文章ID
    private Long articleId;
    private UserArticle articleIdTarget; //  被引用实体
    //资讯ID
    private Long newsRedsId;
    private SysNewsReds newsRedsIdTarget; //  被引用实体

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * collectionType is a String, so compare it as text, "1" or "2", not as a number.
     */
    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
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
    //用户ID
    private Long userId;
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    //页码
    private Integer pageNum;
    /**
     * pageNum and pageSize are boxed and unchecked, so null, zero or negative values pass through
     * unchanged to whoever builds the request.
     */
    public Integer getPageNum() {
        return pageNum;
    }
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }
    //每页条数
    private Integer pageSize;
    public Integer getPageSize() {
        return pageSize;
    }
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
