/*
 * Base activity that subclasses extend for shared behaviour. Lifecycle callbacks report to
 * analytics and flip the static JpushReceiver.isForeground flag. One share listener, built in
 * onCreate, sends every share outcome to the onShareStatus hook. Permission results are routed by
 * request code to per-permission hooks that are empty here and are meant to be overridden; a
 * denied permission shows an error toast instead of calling its hook. It also holds the current
 * progress dialog and wraps toast, screen and soft keyboard helpers.
 */
package com.lanretro.vstar;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.ToastUtil;
import com.lanretro.vstar.view.JpushReceiver;
import com.lanretro.vstar.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 描述：基类Activity
 */


public class BaseActivity extends AppCompatActivity {
    //需要权限的对应
    public static final int PERMISSION_CALL_PHONE = 0;
    /**
     * Together with PERMISSION_CALL_PHONE (0), these are the request codes
     * onRequestPermissionsResult switches on; a request must use one of them for its hook or
     * denial toast to run, and the values must stay distinct.
     */
    public static final int PERMISSION_CAMERA = 1;
    public static final int PERMISSION_STORAGE = 2;
    public static final int PERMISSION_LOCATION = 3;
    public static final int PERMISSION_PHONE_STATE = 4;
    /**
     * Each showProgressDialog call overwrites this reference, so dismissProgressDialog acts on the
     * latest dialog only.
     */
    CustomProgressDialog progressDialog;
    /**
     * Passed to onShareStatus by shareListener, one string per outcome: result, error or cancel.
     */
    public static final String SHARE_SUCCESS_MSG = "umshare_success";
    public static final String SHARE_FAILED_MSG = "umshare_failed";
    public static final String SHARE_CANCEL_MSG = "umshare_cancel";
    /**
     * Assigned in onCreate, so it stays null until super.onCreate has run in a subclass.
     */
    public UMShareListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //在UI线程统计（获取上下文）
        // Static flag shared by every activity of this base: when one opens another, the first
        // onPause sets false and the next onResume sets true, so it is false only while none of
        // them is in front.
        JpushReceiver.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //在UI线程统计（获取上下文）
        JpushReceiver.isForeground = false;
    }

    private void initShareListener() {
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                onShareStatus(SHARE_SUCCESS_MSG);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                onShareStatus(SHARE_FAILED_MSG);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                onShareStatus(SHARE_CANCEL_MSG);
            }
        };
    }
    /**
     * Empty hook, called with one of the SHARE_* strings whatever the platform; override it to
     * react to share results.
     */
    public void onShareStatus(String status){

    }

    /**
     * 设置全屏
     */
    public void enableFullScreen() {
        ScreenUtil.setFullScreen(this);
    }

    /**
     * 设置透明状态栏
     */
    public void setupScreen() {
        ScreenUtil.setTranslucentStatus(this);
        ScreenUtil.showStatusBar(this);
    }

    /**
     * 全屏//回复状态栏
     */
    public void restoreScreen() {
        ScreenUtil.showStatusBar(this);
    }

    /**
     * 显示进度条
     *
     * @param msg                          提醒的信息
     * @param cancelable                   是否可以取消
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        // A new dialog is built on every call; a null msg skips setMessage.
        progressDialog = new CustomProgressDialog(this, cancelable);
        if (msg != null) {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    /**
     * Null messages are dropped rather than passed to ToastUtil.
     */
    public void showToast(String msg) {
        if (msg != null) {
            ToastUtil.getInstance().showToast(this, msg);
        }
    }

    /**
     * 取消进度条
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was shown yet or the latest one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 错误Toast，背景为红色
     *
     * @param msg
     */
    public void showErrorToast(String msg) {
        if (msg != null) {
            ToastUtil.getInstance().showErrorToast(this, msg);
        }
    }

    public void showToast(int msg) {
        ToastUtil.getInstance().showToast(this, msg);
    }

    /**
     * 显示网络错误,请检查网络
     */
    public void showNetworkError() {
        // MyApplication.networkAvailable picks the text: false gives net_error, and true, its
        // starting value, gives server_error.
        if (!MyApplication.networkAvailable) {
            showToast(R.string.net_error);
        } else {
            showToast(R.string.server_error);
        }
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so taps on blank areas
     * close the keyboard before default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //隐藏软件盘 （编辑框意外区域）
        ScreenUtil.hideSoftKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case reads only grantResults[0], so a request for several permissions under one
        // code is judged by the first of them. An empty array, which the platform returns when the
        // request is interrupted, counts as denied. Codes not listed are ignored.
        switch (requestCode) {
            case PERMISSION_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCallPhonePermissionGranted();
                } else {
                    showErrorToast("拨打电话权限被禁");
                }
                break;
            case PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted();
                } else {
                    showErrorToast("相机权限被禁");
                }
                break;
            case PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    showErrorToast("存储卡读写权限被禁");
                }
                break;
            case PERMISSION_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationPermissionGranted();
                } else {
                    showErrorToast("网络定位权限被禁");
                }
                break;
            case PERMISSION_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPhoneStatePermissionGranted();
                } else {
                    showErrorToast("读取手机状态权限被禁");
                }
                break;

        }
    }

    /**
     * 拨打电话权限申请得到授权
     */
    public void onCallPhonePermissionGranted() {

    }

    /**
     * 相机权限申请得到授权
     */
    public void onCameraPermissionGranted() {

    }

    /**
     * 存储卡读写权限申请得到授权
     */
    public void onStoragePermissionGranted() {

    }

    /**
     * GPS定位权限申请得到授权
     */
    public void onLocationPermissionGranted() {

    }

    /**
     * 获取手机状态权限申请得到授权
     */
    public void onPhoneStatePermissionGranted() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        ScreenUtil.hideSoftKeyboard(this);
        super.onDestroy();
    }
}
