/*
 * Serializable news item holding a title, image value, type code, label list, like, comment and
 * collection counts, and Integer flags for liked, commented and collected.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 网红资讯 */
public class SysNewsReds implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1114262110952219428L;
    //主键
    private Long id;
    //标题
    private String title;
    //图片
    private String images;
    //类型 4网红 5头条
    private Integer type;
    //标签
    private List<SysLabel> sysLabelTags;
    //点赞数
    private Long likesNum;
    //评论数
    private Long commentNum;
    //收藏数
    private Long collectionNum;
    //是否点赞
    private Integer isLikes;
    //是否评论
    private Integer isComment;
    //是否收藏
    private Integer isCollection;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * SysNewRedAdapter appends this value directly to the server base URL and treats null as no
     * picture.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Boxed Integer, so a null type matches neither listed code.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this item.
     */
    public List<SysLabel> getSysLabelTags() {
        return sysLabelTags;
    }

    public void setSysLabelTags(List<SysLabel> sysLabelTags) {
        this.sysLabelTags = sysLabelTags;
    }

    /**
     * Counts are boxed Longs and may be null; SysNewRedAdapter shows "0" in that case.
     */
    public Long getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(Long likesNum) {
        this.likesNum = likesNum;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Long collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * The flags are Integers whose values this class does not define, and they stay null until
     * set.
     */
    public Integer getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(Integer isLikes) {
        this.isLikes = isLikes;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public Integer getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }
}
