/*
 * Serializable agreement holding an id, a title and content text, exposed through plain getters
 * and setters.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 协议 */
public class SysAgreement implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 7681058622074849904L;
    //主键
    private Long id;
    //标题
    private String title;
    //内容
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
