/*
 * Serializable teacher profile shown by TeacherAdapter, with a name, an avatar value, achievement
 * text and position text.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 老师介绍 */
public class TeacherIntroduce implements Serializable {
    private static final long serialVersionUID = 3292476485442886421L;
    //主键
    private Long id;
    //姓名
    private String teacherName;
    //头像
    private String images;
    //成就
    private String achievement;
    //职位
    private String positions;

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
     * TeacherAdapter appends this value to the server base URL and treats null as no picture.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    /**
     * Shown in the row's position view; null shows as empty text.
     */
    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }
}
