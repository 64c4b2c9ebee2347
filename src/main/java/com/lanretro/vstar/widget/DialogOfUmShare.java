/*
 * Presents a bottom sheet of four share targets and starts a link share to the chosen platform
 * through ShareAction, reporting the outcome to the caller's listener. The entity supplies the
 * text and an optional link, and the app name is used when the text is missing. Every button,
 * including cancel, closes the sheet.
 */
package com.lanretro.vstar.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UmShareEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * *************
 * Description：分享面板：微信、朋友圈、QQ、微博，通过友盟分享链接
 * ***********
 */
public class DialogOfUmShare extends Dialog implements View.OnClickListener {

    /**
     * The activity both hosts the dialog and is passed to ShareAction, which starts the share from
     * it.
     */
    private final Activity activity;
    private final UmShareEntity shareEntity;
    private final UMShareListener shareListener;

    public DialogOfUmShare(Activity activity, UmShareEntity shareEntity, UMShareListener shareListener) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.shareEntity = shareEntity;
        this.shareListener = shareListener;
        setContentView(R.layout.layout_dialog_umshare);
        setCancelable(true);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_circle).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);

        // Makes the dialog full width with the height of its content, pinned to the bottom and
        // given its own enter and exit animation; skipped if the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
        }
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other id, such as share_cancel, shares nothing and only dismisses.
        if (id == R.id.share_weixin) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_sina) {
            share(SHARE_MEDIA.SINA);
        }
        // The share is started before dismissing, so it has already been handed off when the sheet
        // closes.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // A null entity text falls back to the app name; an empty string is sent as it is.
        String text = shareEntity.getText() != null ? shareEntity.getText() : activity.getString(R.string.app_name);
        ShareAction action = new ShareAction(activity).setPlatform(platform).withText(text);
        // Without a target URL the share carries text only.
        if (shareEntity.getTargetUrl() != null) {
            action.withTargetUrl(shareEntity.getTargetUrl());
        }
        action.setCallback(shareListener).share();
    }
}
