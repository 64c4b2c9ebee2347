/*
 * Shows a single-wheel height picker with whole-centimetre values. The chosen value goes to a
 * listener and is also written, with a "cm" suffix, into the given text view.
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
import com.lanretro.vstar.listener.HeightDialogListener;
import com.lanretro.vstar.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * *************
 * Description：弹窗 身高
 * ***********
 */

public class DialogOfHeightView {

    public void showHeightDialog(Context context, final TextView textView, final HeightDialogListener heightDialogListener) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_height, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);

        List<String> listHeight = new ArrayList<>();

        // The upper bound is exclusive, so values run from 150 to 189 inclusive, 40 entries in
        // all.
        for (int i = 150; i < 190; i++) {
            listHeight.add("" + i);
        }
        wheelView.setData((ArrayList<String>) listHeight);
        // "160" sits at index 10, so the wheel opens there.
        wheelView.setDefault(listHeight.indexOf("160"));

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            final WindowManager.LayoutParams wlParams = window.getAttributes();
            // Height is taken from measuring the inflated layout, so the sheet fits its content.
            wlParams.height = ScreenUtil.getViewHeight(view);
            wlParams.width = ScreenUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(wlParams);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        dialog.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String height=wheelView.getSelectedText();
                // The view shows e.g. "172cm", while the listener gets the bare number string
                // "172".
                textView.setText(height+"cm");
                heightDialogListener.onHeightSelected(height);
                dialog.dismiss();
            }
        });
    }
}
