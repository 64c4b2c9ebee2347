/*
 * Records a follow relation from userId to followUserId, each with a resolved UserInfo, plus a
 * status and a mutual-follow marker. The ids and their target objects are set independently and
 * never checked against each other.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 关注 */
public class UserFollowUser implements Serializable {
    private static final long serialVersionUID = 1059670381763101150L;
    //主键
    private Long id;
    //关注人
    private Long userId;
    private UserInfo userIdTarget; //  被引用实体
    //被关注人
    private Long followUserId;
    private UserInfo followUserIdTarget; //  被引用实体
    //状态 1关注 2取消
    private Integer stutas;
    //是否互相关注
    private String isMutualFollow;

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

    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public Long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(Long followUserId) {
        this.followUserId = followUserId;
    }

    public UserInfo getFollowUserIdTarget() {
        return followUserIdTarget;
    }

    public void setFollowUserIdTarget(UserInfo followUserIdTarget) {
        this.followUserIdTarget = followUserIdTarget;
    }

    /**
     * The status field is spelled stutas, so its accessors are getStutas/setStutas; it is a boxed
     * Integer and may be null.
     */
    public Integer getStutas() {
        return stutas;
    }

    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

    /**
     * isMutualFollow is a String rather than a boolean or an Integer like the status, so compare
     * it as text.
     */
    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }
}
