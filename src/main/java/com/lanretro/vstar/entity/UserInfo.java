/*
 * Serializable user profile holding account data, social account strings, counters, a list of
 * UserInfoCity and a list of UserBankBinding, all behind plain getters and setters. Screens read
 * one instance from ACache under the key "userinfo". MyInformationActivity edits sex, birthday,
 * height and city on that instance and writes it back under the same key.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 用户信息 */
public class UserInfo implements Serializable {
    /**
     * The fixed UID lets cached instances written before a compatible change, such as adding a
     * field like height, still deserialize, with null for the field they lack. Changing the UID
     * makes those cached objects unreadable.
     */
    private static final long serialVersionUID = 561655140094178448L;
    //主键
    private Long id;
    //用户名
    private String userName;
    //昵称
    private String nickName;
    //头像
    private String headImage;
    //简介
    private String introduction;
    //手机号
    private String phone;
    //性别
    private Integer sex;
    //生日
    private String birthday;
    //城市
    private String city;
    //QQ
    private String qqAccount;
    //微信
    private String wxAccount;
    //新浪
    private String xlAccount;
    //明星币
    private Integer startMoney;
    //文章数
    private Long articleNumber;
    //粉丝数
    private Long fansNumber;
    //关注数
    private Long followNumber;
    //点赞数
    private Long likesNumber;
    //被赞数
    private Long likesMyNumber;
    //评论数
    private Long commentNumber;
    //城市
    private List<UserInfoCity> tags2;
    //银行卡
    private List<UserBankBinding> tags3;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * MyInformationActivity shows codes 1 and 2 as 男 and 女, and shows nothing for null or any
     * other value.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Expected to start with yyyy-MM-dd and possibly carry more text, which MyInformationActivity
     * cuts to ten characters.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getXlAccount() {
        return xlAccount;
    }

    public void setXlAccount(String xlAccount) {
        this.xlAccount = xlAccount;
    }

    public Integer getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(Integer startMoney) {
        this.startMoney = startMoney;
    }

    public Long getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(Long articleNumber) {
        this.articleNumber = articleNumber;
    }

    public Long getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(Long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public Long getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(Long followNumber) {
        this.followNumber = followNumber;
    }

    public Long getLikesNumber() {
        return likesNumber;
    }

    public void setLikesNumber(Long likesNumber) {
        this.likesNumber = likesNumber;
    }

    public Long getLikesMyNumber() {
        return likesMyNumber;
    }

    public void setLikesMyNumber(Long likesMyNumber) {
        this.likesMyNumber = likesMyNumber;
    }

    public Long getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(Long commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * For the object to be cached through serialization, the list and each of its elements must be
     * serializable; a null list is written as null.
     */
    public List<UserInfoCity> getTags2() {
        return tags2;
    }

    public void setTags2(List<UserInfoCity> tags2) {
        this.tags2 = tags2;
    }

    /**
     * Holds UserBankBinding entries under the same serialization rule as getTags2.
     */
    public List<UserBankBinding> getTags3() {
        return tags3;
    }

    public void setTags3(List<UserBankBinding> tags3) {
        this.tags3 = tags3;
    }

    /**
     * MyInformationActivity sets this to the yyyy-MM-dd string returned by the date dialog.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    //身高(cm)
    private Integer height;
    /**
     * A whole number of centimetres, shown with a "cm" suffix and set from the height dialog's
     * string via Integer.valueOf.
     */
    public Integer getHeight() {
        return height;
    }
    public void setHeight(Integer height) {
        this.height = height;
    }
}
