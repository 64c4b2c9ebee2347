/*
 * Serializable training product with a label name, a city id, an address, a teaching mode code,
 * two images, its course types in tags2 and a checked flag.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 培训产品 */
public class TrainingProduct implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 7876170510852572648L;
    //主键
    private Long id;
    //标签名
    private String lableName;
    //城市ID
    private Long city;
    //地址
    private String address;
    //授课方式 1线上 2线下
    private Integer course;
    //图片1
    private String image1;
    //图片2
    private String image2;
    //课程类型
    private List<TrainingCourseType> tags2;
    //是否选中(本地)
    private boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    /**
     * Holds the city as a Long id, not as a City object.
     */
    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Boxed Integer, so a null mode matches neither listed code.
     */
    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    /**
     * Returns the stored list itself, so changes made through it change this product.
     */
    public List<TrainingCourseType> getTags2() {
        return tags2;
    }

    public void setTags2(List<TrainingCourseType> tags2) {
        this.tags2 = tags2;
    }

    /**
     * A primitive boolean, so it starts false and is never null.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
