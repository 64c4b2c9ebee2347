/*
 * Holds one section of an article: the owning article id, a sort position, a date heading, text
 * and an image string, plus a local imageChanged flag, all exposed through plain accessors with no
 * checks.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 文章内容 */
public class UserArticleContent implements Serializable {
    private static final long serialVersionUID = 6699283286045336413L;
    //主键
    private Long id;
    //文章ID
    private Long articleId;
    //排序(第几天)
    private Integer sort;
    //日期标题
    private String dateTitle;
    //内容
    private String articleIontent;
    //图片
    private String images;
    //图片是否修改(本地)
    private boolean imageChanged;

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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public String getArticleIontent() {
        return articleIontent;
    }

    public void setArticleIontent(String articleIontent) {
        this.articleIontent = articleIontent;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public boolean isImageChanged() {
        return imageChanged;
    }

    /**
     * imageChanged starts false as a primitive default and changes only through this setter; since
     * it is not transient it survives Java serialization with the rest of the section.
     */
    public void setImageChanged(boolean imageChanged) {
        this.imageChanged = imageChanged;
    }
}
