/*
 * Pulls the resultStatus and result entries out of the map returned by the Alipay SDK's payV2
 * call; other keys are ignored, and a null map leaves both fields null.
 */
package com.lanretro.vstar.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * *************
 * Description：支付宝支付结果（PayTask.payV2 返回的 map）
 * ***********
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            // TextUtils.equals accepts null, so a null key in the map is simply skipped.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            }
        }
    }

    /** 9000 为支付成功 */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
