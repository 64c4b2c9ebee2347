/*
 * Serializable bean for an activity holding an id, a description and an image value, read and
 * written only through getters and setters.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 活动 */
public class Activity implements Serializable {
    /**
     * Fixed serial version; changing it makes Java deserialization of stored instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6923081657274158659L;
    //主键
    private Long id;
    //活动描述
    private String describes;
    //活动图片
    private String images;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
