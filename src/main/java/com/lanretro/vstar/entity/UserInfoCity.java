/*
 * Links a user to a city by id under a surrogate primary key; the fields after the id accessors
 * are ordinary members, and every value may be null until set.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 用户城市 */
public class UserInfoCity implements Serializable {
    private static final long serialVersionUID = 5085535867818924890L;
    //主键
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    //用户ID
    private Long userId;
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    //城市ID
    private Long cityId;
    public Long getCityId() {
        return cityId;
    }
    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
