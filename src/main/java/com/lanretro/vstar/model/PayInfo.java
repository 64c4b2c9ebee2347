/*
 * Holds the raw result string of an Alipay payment together with its signature string, as a
 * serializable bean with unchecked accessors.
 */
package com.lanretro.vstar.model;

import java.io.Serializable;

/** 支付宝支付信息 */
public class PayInfo implements Serializable {
    private static final long serialVersionUID = 2445600803735979042L;
    //支付结果
    private String aliPayResult;
    //签名串
    private String sign;

    public String getAliPayResult() {
        return aliPayResult;
    }

    public void setAliPayResult(String aliPayResult) {
        this.aliPayResult = aliPayResult;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
