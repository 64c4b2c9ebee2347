/*
 * Serializable bean linking a reading record id to an article id and a type code.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 阅读记录 */
public class ArticleReadingRecord implements Serializable {
    private static final long serialVersionUID = 2885958336395668979L;
    //主键
    private Long id;
    //文章ID
    private Long articleId;
    //类型
    private Integer type;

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

    /**
     * Boxed Integer, null until set; this class defines no type values.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
