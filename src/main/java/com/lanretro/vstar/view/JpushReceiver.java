/*
 * Handles push broadcasts from the JPush SDK. Received messages and notifications are relayed as a
 * RECEIVE_MESSAGE event on the default EventBus. An opened notification relaunches the app through
 * its launcher intent, but only when isForeground is false. Other actions are ignored.
 */
package com.lanretro.vstar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanretro.vstar.entity.EventBusMessage;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送消息接收
 */
public class JpushReceiver extends BroadcastReceiver {
    /** 应用是否在前台（BaseActivity 的 onResume/onPause 维护） */
    public static boolean isForeground = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            //提示有新消息
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.RECEIVE_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            //点击通知：应用不在前台时打开应用
            if (!isForeground) {
                // Null when the package has no launcher activity, hence the check below.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
            }
        }
    }
}
