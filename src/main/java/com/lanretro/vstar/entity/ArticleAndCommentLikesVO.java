/*
 * Serializable bean for one received like: the liker's id and UserInfo, the like type code, the
 * time and the liked content's picture, plus page number and page size fields on the same object.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 收到的赞(文章/评论点赞) */
public class ArticleAndCommentLikesVO implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 336449546594166869L;
    //点赞人ID
    private Long userId;
    //点赞人
    private UserInfo userInfoTarget;
    //点赞类型 1文章 2文章评论 3资讯评论
    private String likeType;
    //点赞时间
    private String cdateTime;
    //被赞内容图片
    private String picUrl;
    //页码
    private Integer pageNum;
    //每页条数
    private Integer pageSize;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfoTarget() {
        return userInfoTarget;
    }

    public void setUserInfoTarget(UserInfo userInfoTarget) {
        this.userInfoTarget = userInfoTarget;
    }

    /**
     * The type code is a String, so it is compared as "1", "2" or "3", not as integers.
     */
    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    /**
     * The time stays an unparsed String; this class applies no format.
     */
    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Paging fields are boxed Integers and stay null unless set, so unboxing an unset value throws
     * NullPointerException.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
