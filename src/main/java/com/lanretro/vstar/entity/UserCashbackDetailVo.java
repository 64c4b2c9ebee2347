/*
 * Carries one user's cashback summary: the withdrawable and pending amounts, the lifetime total
 * and the number of invitations. Nothing here computes or cross-checks these figures, and every
 * field is boxed, so any of them may be null until set.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 返现汇总 */
public class UserCashbackDetailVo implements Serializable {
    private static final long serialVersionUID = 6314632769197728602L;
    //用户ID
    private Long userId;
    //可提现
    private Double withdrawals;
    //待结算
    private Double pending;
    //共返现
    private Double totalReturn;
    //共邀请
    private Integer inviteNum;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The amounts are Doubles while inviteNum is an Integer, so callers that format them must
     * handle null for each.
     */
    public Double getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(Double withdrawals) {
        this.withdrawals = withdrawals;
    }

    public Double getPending() {
        return pending;
    }

    public void setPending(Double pending) {
        this.pending = pending;
    }

    public Double getTotalReturn() {
        return totalReturn;
    }

    public void setTotalReturn(Double totalReturn) {
        this.totalReturn = totalReturn;
    }

    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }
}
