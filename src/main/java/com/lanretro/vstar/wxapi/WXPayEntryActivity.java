/*
 * Receives WeChat payment results. Each incoming intent goes to IWXAPI.handleIntent, which calls
 * back onResp, and the outcome is posted on the default EventBus as a success or failure message
 * before the activity closes. An intent the API does not accept closes the activity immediately.
 */
package com.lanretro.vstar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanretro.vstar.entity.EventBusMessage;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new result rather than the
        // launching one.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //通知支付页面支付结果
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.PAY_RESULT_SUCCESS));
        } else {
            // Every code other than ERR_OK, including a user cancel, is posted as a failure.
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.PAY_RESULT_FAIL));
        }
        finish();
    }
}
