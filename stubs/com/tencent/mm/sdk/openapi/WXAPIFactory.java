/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): billing is never reached. sendReq(PayReq) answers
 * the way WeChat does, by starting <app package>.wxapi.WXPayEntryActivity, whose handleIntent delivers onResp with
 * errCode -2 (user cancelled), or 0 (paid) if a test called setTestPaid(true). */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
    private static volatile boolean testPaid;

    private WXAPIFactory() {
    }

    /** 仅测试调用 */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * appId and checkSignature are ignored here, whereas the real SDK binds the returned API to
     * that app ID.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_ERR_CODE, testPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
