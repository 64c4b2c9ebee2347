/*
 * Activity whose only code is an onCreate override that passes the saved state straight to
 * WXCallbackActivity.
 */
package com.lanretro.vstar.wxapi;

import android.os.Bundle;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
