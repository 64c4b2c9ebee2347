/*
 * Loading dialog with an optional message line. It is not shown on construction. The constructor
 * argument fixes whether the back key cancels it, while touches outside never do.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.R;

/**
 * *************
 * Description：加载中弹窗（转圈 + 提示文字）
 * ***********
 */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;

    public CustomProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.widget_progress_dialog);
        messageView = (TextView) findViewById(R.id.progress_message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null or empty text hides the message view, so it takes no space.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
