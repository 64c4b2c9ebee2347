/* Stand-in for the Alipay SDK (not served here): billing is never reached, so payV2 answers "6001" (user cancelled),
 * unless a test called setTestPaid(true): then it answers "9000" (paid). Result map keys: resultStatus, result, memo. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** 仅测试调用 */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * orderInfo is ignored; real payV2 pays the order given.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
