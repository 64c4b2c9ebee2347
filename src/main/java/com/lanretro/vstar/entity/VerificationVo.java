/*
 * Pairs a phone number with the verification code entered for it; both are plain strings passed
 * through without any format check.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 验证码 */
public class VerificationVo implements Serializable {
    private static final long serialVersionUID = 6162007908050966672L;
    //手机号
    private String phone;
    //验证码
    private String verifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
