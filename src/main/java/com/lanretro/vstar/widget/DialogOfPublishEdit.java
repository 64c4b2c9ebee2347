/*
 * Shows a bottom sheet with two actions as soon as an instance is constructed. The tapped action's
 * label is passed to the subclass through onActionSelected.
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

public  abstract class DialogOfPublishEdit {

    /**
     * Building and showing both happen in the constructor, so creating an anonymous subclass is
     * enough to present the sheet.
     */
    public  DialogOfPublishEdit(Context context) {
        showPublishEditDialog(context);
    }

    private void showPublishEditDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view;
        view= LayoutInflater.from(context).inflate(R.layout.layout_dialog_publishedit, null);
        final TextView edit=(TextView)view.findViewById(R.id.edit);
        final TextView delete=(TextView)view.findViewById(R.id.delete);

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

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onActionSelected("编辑");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For both buttons the dialog is dismissed before the callback, so the callback
                // runs while the sheet is closing.
                dialog.dismiss();
                onActionSelected("删除");
            }
        });

    }

    /**
     * Receives "编辑" from the edit view or "删除" from the delete view.
     */
    public abstract void onActionSelected(String action);
}
