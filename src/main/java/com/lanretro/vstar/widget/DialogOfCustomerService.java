/*
 * Shows a bottom sheet with two options as soon as an instance is constructed. The tapped option
 * is reported to the subclass through onOptionSelected.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.util.ScreenUtil;

public  abstract class DialogOfCustomerService {

    /**
     * The constructor both builds and shows the dialog, so creating an instance is all a caller
     * needs to do. onOptionSelected runs later, from a click.
     */
    public  DialogOfCustomerService(Context context) {
        showServiceDialog(context);
    }

    private void showServiceDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view;
        view= LayoutInflater.from(context).inflate(R.layout.layout_dialog_customerservice, null);
        final TextView zixun=(TextView)view.findViewById(R.id.zixun);
        final TextView call=(TextView)view.findViewById(R.id.call);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ScreenUtil.getViewHeight(view);
            params.width = ScreenUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        dialog.show();

        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, and each button passes its own
                // fixed label string.
                dialog.dismiss();
                onOptionSelected("咨询");
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onOptionSelected("热线");
            }
        });

    }

    /**
     * Receives "咨询" from the zixun view or "热线" from the call view.
     */
    public abstract void onOptionSelected(String option);
}
