/*
 * Relabels ConfirmDialog's two buttons for leaving the publish editor. Cancel closes the hosting
 * Activity, and the confirm action is left to subclasses.
 */
package com.lanretro.vstar.widget;

import android.app.Activity;
import android.content.Context;

/**
 * *************
 * Description：离开发布编辑页时的弹窗：“放弃”直接关闭页面，“保存草稿”回调 onConfirm()
 * ***********
 */
public abstract class PublishConfirmDialog extends ConfirmDialog {

    private final Context context;

    public PublishConfirmDialog(Context context, String message) {
        super(context, message);
        this.context = context;
        cancelView.setText("放弃");
        confirmView.setText("保存草稿");
    }

    @Override
    protected void onCancelClick() {
        // Only an Activity context can be finished; with any other context, cancel does nothing
        // here.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
