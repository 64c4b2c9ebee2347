/*
 * Dialog with a message and two buttons, each of which closes it before calling a hook: onConfirm,
 * which subclasses must supply, or onCancelClick, which does nothing unless overridden.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.R;

/**
 * *************
 * Description：确认弹窗，创建即显示；点“确定”回调 onConfirm()
 * ***********
 */
public abstract class ConfirmDialog extends Dialog {

    protected final TextView cancelView;
    protected final TextView confirmView;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.layout_dialog_confirm);
        // A back-key cancel closes the dialog without calling onCancelClick, which runs only for
        // the cancel button.
        setCancelable(true);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        cancelView = (TextView) findViewById(R.id.dialog_cancel);
        confirmView = (TextView) findViewById(R.id.dialog_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first, so the dialog is already closing when the subclass
                // code runs.
                dismiss();
                onCancelClick();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm();
            }
        });
        // Showing from the constructor happens before any subclass field initializers or
        // constructor body run, so subclass state set there is not yet in place when the dialog
        // first appears.
        show();
    }

    /** 点击取消（默认只关闭弹窗） */
    protected void onCancelClick() {
    }

    public abstract void onConfirm();
}
