/*
 * Holds a WeChat unified-order result, namely the prepay id, merchant id, nonce string, timestamp
 * and signature, all set and read through plain accessors.
 */
package com.lanretro.vstar.model;

import java.io.Serializable;

/** 微信统一下单结果 */
public class WxResult implements Serializable {
    private static final long serialVersionUID = 6855849640903972049L;
    //预支付ID
    private String prepayId;
    //商户号
    private String mchId;
    //随机串
    private String nonceStr;
    //时间戳
    private long timeStamp;
    //签名
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * timeStamp is a primitive long, so an unset value reads as 0 rather than null, unlike the
     * string fields.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
