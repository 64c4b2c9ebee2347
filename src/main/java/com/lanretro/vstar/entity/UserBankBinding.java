/*
 * Records a user's bound bank card: the card number, holder name, owning user id and bank id, with
 * the resolved SysBank kept beside the id. Its fields are declared between the accessors but
 * behave as ordinary private members.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 银行卡绑定 */
public class UserBankBinding implements Serializable {
    private static final long serialVersionUID = 3099697353936191302L;
    //主键
    private Long id;
    //银行卡号
    private String bankNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    //用户ID
    private Long userId;
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    //持卡人
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    //银行ID
    private Long bankId;
    public Long getBankId() {
        return bankId;
    }
    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }
    //被引用实体
    private SysBank bankIdTarget;
    public SysBank getBankIdTarget() {
        return bankIdTarget;
    }
    /**
     * Nothing ties bankIdTarget to bankId, so whoever sets one must set the other, and SysBank
     * must be Serializable for this object to serialize.
     */
    public void setBankIdTarget(SysBank bankIdTarget) {
        this.bankIdTarget = bankIdTarget;
    }
}
