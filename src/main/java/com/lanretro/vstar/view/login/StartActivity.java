/*
 * Entry screen for signed-out users, offering phone login or WeChat, QQ and Sina OAuth through the
 * UMeng share SDK. A completed authorization is turned into an OtherLogin and sent via loginOther.
 * On success the token and user are cached, and the user is routed to the main screen or to
 * profile completion. The screen does not finish itself after routing: it stays registered on
 * EventBus from onCreate to onDestroy and closes only when ACTION_FINISH_LOGIN_ACTIVITY arrives.
 */
package com.lanretro.vstar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.OtherLogin;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.VerificationVo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.view.MainActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 未登录时的入口：手机号登录或第三方登录
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setupScreen();
        EventBus.getDefault().register(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.weixin:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.weibo:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * Shared by all three platform buttons; as a field initializer, it exists before any click.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            OtherLogin otherLogin = new OtherLogin();
            // WeChat is keyed by unionid, while QQ and every other platform (here Sina) use uid.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                otherLogin.setWxAccount(map.get("unionid"));
            } else if (share_media == SHARE_MEDIA.QQ) {
                otherLogin.setQqAccount(map.get("uid"));
            } else {
                otherLogin.setXlAccount(map.get("uid"));
            }
            loginOther(otherLogin);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancels only show a toast; no login request is sent.
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("授权取消");
        }
    };

    private void loginOther(OtherLogin otherLogin) {
        // The progress dialog is dismissed in both callbacks, so every outcome clears it.
        showProgressDialog(null, true);
        new FxNetClient<VerificationVo>().loginOther(otherLogin, new Callback<FxCommonResult<VerificationVo>>() {
            @Override
            public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                dismissProgressDialog();
                // Success also needs the extra map, which carries the token and the user; a
                // successful body without it falls to the message branch.
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getExtra() != null) {
                    Map<String, Object> resultMap = response.body().getExtra();
                    // The token is stored under the key "tooken" exactly as spelled; readers must
                    // use the same key.
                    CacheUtil.getInstance().putValue(StartActivity.this, "tooken", (String) resultMap.get("session_token_phone"));
                    Gson gson = new Gson();
                    // user_info comes out of an Object-valued map, so a JSON round trip converts
                    // it into UserInfo.
                    UserInfo userInfo = gson.fromJson(gson.toJson(resultMap.get("user_info")), UserInfo.class);
                    ACache.getInstance().put("userinfo", userInfo);
                    ACache.getInstance().put("userid", String.valueOf(userInfo.getId()));
                    //与手机号登录相同：资料完整进入首页，否则补填资料
                    if (userInfo.getSex() != null && userInfo.getBirthday() != null && userInfo.getTags2() != null && userInfo.getTags2().size() != 0) {
                        // Reached only when sex and birthday are set and tags2 has at least one
                        // entry.
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(StartActivity.this, AboutMeActivity.class));
                    }
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<VerificationVo>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what lets the SDK deliver the OAuth outcome to
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        // This is the only event that closes this screen; other actions are ignored.
        if (EventBusMessage.ACTION_FINISH_LOGIN_ACTIVITY.equals(message.getAction())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
