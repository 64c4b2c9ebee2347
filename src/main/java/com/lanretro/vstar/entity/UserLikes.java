/*
 * Holds one like record as plain data: who liked (userId), who was liked (likesUserid), when, a
 * status and a cancel time. Each id sits beside an optional UserInfo object that is set
 * separately, so the two match only if the caller sets both. Setters store values as given, and
 * times stay unparsed strings.
 */
package com.lanretro.vstar.entity;

/**
 * 点赞统计表
 */
public class UserLikes {
    //主键
    private Long id;
    //点赞人
    private Long userId;
    private UserInfo userIdTarget;
    //被点赞人
    private Long likesUserid;
    private UserInfo likesUseridTarget;
    /** 点赞时间 */
    private String cdateTime;
    //状态
    private Integer status;

    private String cancelDateTime;


    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public UserInfo getLikesUseridTarget() {
        return likesUseridTarget;
    }

    public void setLikesUseridTarget(UserInfo likesUseridTarget) {
        this.likesUseridTarget = likesUseridTarget;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLikesUserid() {
        return likesUserid;
    }

    public void setLikesUserid(Long likesUserid) {
        this.likesUserid = likesUserid;
    }

    /**
     * JavaBeans naming turns getCDateTime/setCDateTime into a property named CDateTime, not
     * cdateTime, so tools that match by property name see that spelling.
     */
    public String getCDateTime() {
        return cdateTime;
    }

    public void setCDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCancelDateTime() {
        return cancelDateTime;
    }

    public void setCancelDateTime(String cancelDateTime) {
        this.cancelDateTime = cancelDateTime;
    }

}
