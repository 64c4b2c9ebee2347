/*
 * Carries a profile update: the user id, sex as a boxed Integer, birthday as a string and a city
 * id. No format or range is checked here, so the birthday text and sex code go out exactly as set.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 用户信息提交 */
public class UserInfoVo implements Serializable {
    private static final long serialVersionUID = 2106820558019798900L;
    //主键
    private Long id;
    //性别
    private Integer sex;
    //生日
    private String birthday;
    //城市ID
    private Long cityId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
