/*
 * Serializable withdrawal entry holding an id, user id, Double amount, account string, integer
 * stutas and a cdateTime string, with plain getters and setters only.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 提现 */
public class UserWithdrawal implements Serializable {
    private static final long serialVersionUID = 5716598686103657624L;
    //主键
    private Long id;
    //用户ID
    private Long userId;
    //金额
    private Double amount;
    //账号
    private String account;
    //状态
    private Integer stutas;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getStutas() {
        return stutas;
    }

    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

    /**
     * JavaBeans introspection derives the property name CDateTime from this getter because its
     * first two letters are upper case, so tools that map by bean property see that name rather
     * than cdateTime.
     */
    public String getCDateTime() {
        return cdateTime;
    }

    public void setCDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }
}
