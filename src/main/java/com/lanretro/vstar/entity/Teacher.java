/*
 * Serializable teacher with an id, a name, an avatar value, credentials and a list of SysLabel
 * tags; TrainingProductTeacher embeds one as its referenced teacher.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 老师 */
public class Teacher implements Serializable {
    private static final long serialVersionUID = 1868608399720591887L;
    //主键
    private Long id;
    //姓名
    private String teacherName;
    //头像
    private String images;
    //资历
    private String credentials;
    //标签
    private List<SysLabel> tags;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Holds only the image value; no URL is built here.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    /**
     * Returns the stored list itself, so changes made through it change this teacher.
     */
    public List<SysLabel> getTags() {
        return tags;
    }

    public void setTags(List<SysLabel> tags) {
        this.tags = tags;
    }
}
