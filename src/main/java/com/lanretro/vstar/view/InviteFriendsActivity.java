/*
 * Lets a signed-in user share an invite link and, once the share outcome is success, records the
 * invite on the server. initViews resolves the user id from the cache, shareInvite builds the link
 * around that id and opens the share dialog, onShareStatus receives the outcome, and recordInvite
 * reports it. The userId field is the shared state; it stays null when no id is cached, and that
 * blocks sharing.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UmShareEntity;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.widget.DialogOfUmShare;
import com.umeng.socialize.UMShareAPI;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;
import quavevex.fx.core.net.FxUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请好友：分享邀请链接，分享成功后记录邀请
 */
public class InviteFriendsActivity extends BaseActivity {

    private Long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends);
        setupScreen();
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("邀请好友");
        // The cached UserInfo object wins, and the plain "userid" string is only the fallback; it
        // is parsed with Long.valueOf, so a non-numeric value throws here.
        UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo != null && userInfo.getId() != null) {
            userId = userInfo.getId();
        } else if (StringUtil.isNotEmpty(ACache.getInstance().getAsString("userid"))) {
            userId = Long.valueOf(ACache.getInstance().getAsString("userid"));
        }
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_yaoqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInvite();
            }
        });
    }

    /**
     * 打开分享弹窗
     */
    private void shareInvite() {
        if (userId == null) {
            showToast("请先登录");
            return;
        }
        UmShareEntity umShareEntity = new UmShareEntity();
        // For user 42 the link is serverBaseUrl + "/" + inviteFriendsPath + "?id=42".
        umShareEntity.setTargetUrl(FxUrl.serverBaseUrl + "/" + FxUrl.inviteFriendsPath + "?id=" + userId);
        umShareEntity.setText("我在V星学做网红，快来和我一起加入吧！");
        new DialogOfUmShare(this, umShareEntity, shareListener).showDialog();
    }

    @Override
    public void onShareStatus(String status) {
        // Only a successful share calls recordInvite, and any other status is ignored. The case
        // labels must be String constants for this switch to compile.
        switch (status) {
            case SHARE_SUCCESS_MSG:
                recordInvite();
                break;
            case SHARE_FAILED_MSG:
                showToast("分享失败");
                break;
            case SHARE_CANCEL_MSG:
                showToast("分享取消");
                break;
            default:
                break;
        }
    }

    /**
     * 分享成功后记录邀请
     */
    private void recordInvite() {
        new FxNetClient<Integer>().inviteFriends(userId, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                // A null body shows nothing, and a body that is not successful shows the server's
                // message.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("邀请成功");
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, which needs them to finish shares that come back to
        // this activity through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
