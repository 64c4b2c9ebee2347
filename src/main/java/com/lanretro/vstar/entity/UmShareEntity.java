/*
 * Holds a share payload made of a target link and the text to share, as a serializable bean whose
 * plain accessors check neither value, so both may be null.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 友盟分享 */
public class UmShareEntity implements Serializable {
    private static final long serialVersionUID = 6651623901122439745L;
    //跳转链接
    private String targetUrl;
    //分享内容
    private String text;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
