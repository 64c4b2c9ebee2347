/*
 * Base fragment with the same progress dialog and toast helpers as BaseActivity, taking its
 * Context from getActivity(). Each helper that needs a Context checks it first, so calls made
 * while the fragment is detached do nothing instead of passing null on.
 */
package com.lanretro.vstar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretro.vstar.util.ToastUtil;
import com.lanretro.vstar.widget.CustomProgressDialog;

/**
 * 描述：基类Fragment
 */

public class BaseFragment extends Fragment {
    /**
     * Overwritten on every successful showProgressDialog; dismissProgressDialog reaches the latest
     * dialog only.
     */
    CustomProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 显示进度条
     *
     * @param msg                          提醒的信息
     * @param cancelable                   是否可以取消
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        // getActivity() is null when detached; then no dialog is built and progressDialog keeps
        // its earlier value.
        if(getActivity()!=null) {
            progressDialog = new CustomProgressDialog(getActivity(), cancelable);
            if (msg != null) {
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        }
    }
    /**
     * 取消进度条
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Unlike BaseActivity.showToast(String), a null msg is not filtered here; only a missing
     * activity is.
     */
    public void showToast(String msg) {
        if(getActivity()!=null)
        ToastUtil.getInstance().showToast(getActivity(), msg);
    }

    public void showToast(int msg) {
        if(getActivity()!=null)
        ToastUtil.getInstance().showToast(getActivity(), msg);
    }

    /**
     * 显示网络错误,请检查网络
     */
    public void showNetworkError() {
        // Same rule as BaseActivity: the static flag picks net_error when false and server_error
        // when true.
        if (!MyApplication.networkAvailable) {
            showToast(R.string.net_error);
        } else {
            showToast(R.string.server_error);
        }
    }
}
