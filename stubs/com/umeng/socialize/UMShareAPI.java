/* Stand-in for the Umeng share SDK (not served here): no third party is reached, so a sign-in (and a ShareAction) answers
 * onCancel, unless a test gave an account map for that platform with setTestResult(...): then it answers onComplete with
 * that map (a share: onResult).
 * Removing a sign-in has nothing to reach: it answers onComplete with ACTION_DELETE. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testResults = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** 仅测试调用：之后该平台的登录回调 onComplete(data)、分享回调 onResult；data 为 null 时恢复为取消 */
    public static synchronized void setTestResult(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            testResults.remove(platform);
        } else {
            testResults.put(platform, new HashMap<>(data));
        }
    }

    static synchronized boolean hasTestResult(SHARE_MEDIA platform) {
        return testResults.containsKey(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = testResults.get(platform);
        }
        if (listener == null) {
            return;
        }
        if (data != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, new HashMap<>(data));
        } else {
            listener.onCancel(platform, UMAuthListener.ACTION_AUTHORIZE);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 没有第三方界面返回结果
    }
}
