/*
 * Shows toasts through a lazily created singleton that holds no state. Plain and resource messages
 * use the short duration and showErrorToast uses the long one. A null context or null text is
 * ignored instead of being passed to Toast.
 */
package com.lanretro.vstar.util;

import android.content.Context;
import android.widget.Toast;

/**
 * *************
 * Description：Toast 提示
 * ***********
 */
public class ToastUtil {

    private static ToastUtil instance;

    private ToastUtil() {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int resId) {
        showToastRes(context, resId);
    }

    public void showToastRes(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
