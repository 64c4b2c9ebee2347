/*
 * Serializable bean holding third-party account ids for WeChat, QQ and Sina Weibo, each a String
 * that stays null unless set.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 第三方登录：填写所用平台的账号 */
public class OtherLogin implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 3448055800186234147L;
    //微信账号（unionid）
    private String wxAccount;
    //QQ账号（uid）
    private String qqAccount;
    //新浪微博账号（uid）
    private String xlAccount;

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getXlAccount() {
        return xlAccount;
    }

    public void setXlAccount(String xlAccount) {
        this.xlAccount = xlAccount;
    }
}
