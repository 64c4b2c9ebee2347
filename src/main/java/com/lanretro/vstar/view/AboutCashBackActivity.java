/*
 * Shows the static cash-back explanation layout, with its heading set in code. The back area
 * closes the screen; nothing is loaded or returned.
 */
package com.lanretro.vstar.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;

/**
 * 邀请返现-返现说明
 */
public class AboutCashBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutcashback);
        setupScreen();
        ((TextView) findViewById(R.id.title)).setText("返现说明");
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
