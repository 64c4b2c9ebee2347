/*
 * Describes one cashback entry: the invited user and the product that earned it, each as an id
 * plus a resolved object, together with the amount and a time string.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 返现明细 */
public class UserCashbackDetail implements Serializable {
    private static final long serialVersionUID = 2531148461798333031L;
    //主键
    private Long id;
    //被邀请用户
    private Long userId;
    private UserInfo userIdTarget; //  被引用实体
    //产品ID
    private Long pid;
    private TrainingProduct pidTarget; //  被引用实体
    //返现金额
    private Double returnAmount;
    //时间
    private String cdateTime;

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

    /**
     * The pid field is reached through getPId/setPId, and its resolved product through
     * getPIdTarget/setPIdTarget.
     */
    public Long getPId() {
        return pid;
    }

    public void setPId(Long pid) {
        this.pid = pid;
    }

    public TrainingProduct getPIdTarget() {
        return pidTarget;
    }

    public void setPIdTarget(TrainingProduct pidTarget) {
        this.pidTarget = pidTarget;
    }

    /**
     * returnAmount is a boxed Double that stays null until set, and as a binary floating value it
     * holds only approximations of decimal amounts.
     */
    public Double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(Double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }
}
