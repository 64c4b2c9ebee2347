/* Stand-in for the Umeng share SDK (not served here): a share to one platform. No platform is reached, so share()
 * answers the callback's onCancel, unless a test gave that platform a result with UMShareAPI.setTestResult(...):
 * then it answers onResult. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        // Answers at once, inside share(); Umeng answers only after the platform app returns.
        if (UMShareAPI.hasTestResult(platform)) {
            callback.onResult(platform);
        } else {
            callback.onCancel(platform);
        }
    }
}
