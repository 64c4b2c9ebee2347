/*
 * Shows an account settings screen with the bound phone number, whether WeChat, Sina Weibo and QQ
 * accounts are linked, and a logout action. The status comes from the cached "userinfo" object.
 * Tapping a social row either starts third-party authorization or, when its label reads "已绑定",
 * asks whether to unlink; the auth listener then sends the server a fresh UserInfo on which only
 * the id and the changed account are set. isBinding is set just before each authorize or delete
 * call and copied when the submit starts, so the reply knows which label and toast to show. The
 * phone row takes its result from BoundPhoneActivity, and logout clears the local caches and opens
 * StartActivity.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.view.BoundPhoneActivity;
import com.lanretro.vstar.view.login.StartActivity;
import com.lanretro.vstar.widget.ConfirmDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.wxNumber)
    TextView wxNumber;
    @BindView(R.id.xlNumber)
    TextView xlNumber;
    @BindView(R.id.qqNumber)
    TextView qqNumber;

    private UMAuthListener authListener;
    /**
     * Taken from the cached user in updateAccountStatus. It stays 0 when no user object is cached,
     * and that value is then sent with every account change.
     */
    private long userId;
    /**
     * 标识微信，微博，qq是否正在绑定
     */
    private boolean isBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupScreen();
        ButterKnife.bind(this);
        updateAccountStatus();
        initAuthListener();

    }

    /**
     * Also sets the header text. When no user object is cached, every label keeps its layout text
     * and userId stays 0.
     */
    private void updateAccountStatus() {
        title.setText("设置");
        UserInfo info = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (info != null) {
            userId = info.getId();
            // A null or empty phone shows "马上绑定" in the hint colour. onClick later compares the
            // label against that exact text to decide whether to pass the "bind" extra.
            if (info.getPhone() != null && !info.getPhone().isEmpty()) {
                phoneNumber.setText(info.getPhone());
            } else {
                phoneNumber.setText("马上绑定");
                phoneNumber.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint));
            }
            // An account counts as linked only when its stored string is non-null and non-empty.
            // Unlinking stores "", so it reads as unlinked here.
            if (info.getWxAccount() != null && !info.getWxAccount().isEmpty()) {
                showBound(wxNumber);
            }else{
                showUnbound(wxNumber);
            }
            if (info.getXlAccount() != null && !info.getXlAccount().isEmpty()) {
                showBound(xlNumber);
            }else{
                showUnbound(xlNumber);
            }
            if (info.getQqAccount() != null && !info.getQqAccount().isEmpty()) {
                showBound(qqNumber);
            }else{
                showUnbound(qqNumber);
            }
        }

    }
    private void initAuthListener(){
        authListener = new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                UserInfo info = new UserInfo();
                info.setId(userId);
                // On an authorize action that has a result map, the account key depends on the
                // platform: "uid" for SINA and QQ, "unionid" for WEIXIN. If the key is missing, or
                // the platform is none of these, a failure toast is shown and nothing is sent.
                if (action == UMAuthListener.ACTION_AUTHORIZE && map != null){
                    String account = null;
                    if(share_media == SHARE_MEDIA.SINA || share_media == SHARE_MEDIA.QQ){
                         account = map.get("uid");
                    }else if(share_media == SHARE_MEDIA.WEIXIN){
                         account = map.get("unionid");
                    }
                    if(account == null){
                        showToast("绑定失败");
                    }else{
                        switch(share_media){
                            case WEIXIN:
                                info.setWxAccount(account);
                                submitAccount(info,SHARE_MEDIA.WEIXIN);
                                break;
                            case SINA:
                                info.setXlAccount(account);
                                submitAccount(info,SHARE_MEDIA.SINA);
                                break;
                            case QQ:
                                info.setQqAccount(account);
                                submitAccount(info,SHARE_MEDIA.QQ);
                                break;
                        }

                    }
                }else{
                    // An authorize action with a null map also ends up here and does nothing. A
                    // delete action sends "" for that platform's field, which marks the account as
                    // unlinked.
                    if(action == UMAuthListener.ACTION_DELETE){
                        switch(share_media){
                            case WEIXIN:
                                info.setWxAccount("");
                                submitAccount(info,SHARE_MEDIA.WEIXIN);
                                break;
                            case SINA:
                                info.setXlAccount("");
                                submitAccount(info,SHARE_MEDIA.SINA);
                                break;
                            case QQ:
                                info.setQqAccount("");
                                submitAccount(info,SHARE_MEDIA.QQ);
                                break;
                        }

                    }

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("取消");
            }
        };
    }

    private void submitAccount(final UserInfo account, final SHARE_MEDIA media){
        FxReqBody<UserInfo> userFxReqBody = new FxReqBody<>();
        userFxReqBody.setData(account);
        // Copied now because isBinding can change if another row is tapped before the server
        // replies; the callback must use the value that belongs to this request.
        final boolean binding = isBinding;
        new FxNetClient<UserInfo>().submitUserInfoBody(userFxReqBody, new retrofit2.Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                if(response!=null&&response.body()!=null){
                    if(response.body().isSuccess()){
                        // Re-reads the cached user so that only the changed account field is
                        // updated on it; the id-only request object is never cached.
                        UserInfo info = (UserInfo) ACache.getInstance().getAsObject("userinfo");
                        switch(media){
                            case WEIXIN:
                                info.setWxAccount(account.getWxAccount());
                                if(binding){
                                    showBound(wxNumber);
                                }else{
                                    showUnbound(wxNumber);
                                }
                                break;
                            case SINA:
                                info.setXlAccount(account.getXlAccount());
                                if(binding){
                                    showBound(xlNumber);
                                }else{
                                    showUnbound(xlNumber);
                                }
                                break;
                            case QQ:
                                info.setQqAccount(account.getQqAccount());
                                if(binding){
                                    showBound(qqNumber);
                                }else{
                                    showUnbound(qqNumber);
                                }
                                break;
                        }
                        // Written back under "userinfo" so updateAccountStatus shows the same
                        // state the next time this screen opens.
                        ACache.getInstance().put("userinfo",info);
                        if(binding){
                            showToast("绑定成功");
                        }else{
                            showToast("解绑成功");
                        }

                    }else{
                        // A reply with success false shows the server message and leaves both the
                        // cache and the labels unchanged. A null response or body does nothing.
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                showNetworkError();
            }
        });
    }
    @OnClick({R.id.backLayout, R.id.layoutPhone, R.id.layoutWx, R.id.layoutXl, R.id.layoutQQ, R.id.exit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.layoutPhone:
                intent = new Intent(this, BoundPhoneActivity.class);
                // "bind" is passed only when the label is not the placeholder, meaning a phone is
                // already shown. Request code 0 matches the branch in onActivityResult.
                if(!phoneNumber.getText().toString().equals("马上绑定")){
                    intent.putExtra("bind",true);
                }

                startActivityForResult(intent,0);
                break;
            case R.id.layoutWx:
                handleAuthClick(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.layoutXl:
                handleAuthClick(SHARE_MEDIA.SINA);
                break;
            case R.id.layoutQQ:
                handleAuthClick(SHARE_MEDIA.QQ);
                break;
            case R.id.exit:
                confirmLogout();
                break;
        }
    }

    /**
     * Decides by label text alone: "已绑定" means linked, so the tap asks to unlink; any other text
     * starts authorization. The labels therefore act as the link state and are set through
     * showBound and showUnbound.
     */
    private void handleAuthClick(SHARE_MEDIA media){
        switch(media){
            case WEIXIN:
                if(wxNumber.getText().toString().equals("已绑定")){
                    confirmUnbind("微信",SHARE_MEDIA.WEIXIN);
                }else{
                    startOauth(SHARE_MEDIA.WEIXIN);
                }
                break;
            case SINA:
                if(xlNumber.getText().toString().equals("已绑定")){
                    confirmUnbind("新浪微博",SHARE_MEDIA.SINA);
                }else{
                    startOauth(SHARE_MEDIA.SINA);
                }
                break;
            case QQ:
                if(qqNumber.getText().toString().equals("已绑定")){
                    confirmUnbind("QQ",SHARE_MEDIA.QQ);
                }else{
                    startOauth(SHARE_MEDIA.QQ);
                }
                break;
        }
    }
    private void startOauth(SHARE_MEDIA media){
        isBinding = true;
        // The result arrives in authListener.onComplete with ACTION_AUTHORIZE, or in onError or
        // onCancel.
        UMShareAPI.get(this).doOauthVerify(this,media,authListener);
    }
    private void confirmUnbind(String accountTitle, final SHARE_MEDIA media){
        new ConfirmDialog(this,"确定要解绑"+accountTitle+"吗？") {
            @Override
            public void onConfirm() {
                // isBinding changes only when the user confirms, so dismissing the dialog leaves
                // it unchanged.
                isBinding = false;
                UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this,media,authListener);
            }
        };
    }
    private void showBound(TextView textView) {
        textView.setText("已绑定");
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextNormal));
    }
    private void showUnbound(TextView textView){
        textView.setText("马上绑定");
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code and result, before the checks below, so the share SDK
        // can deliver authorization results that come back through the activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request 0 is the phone screen. Its "phone" extra replaces the cached phone,
                    // is shown in the normal colour and is saved back under "userinfo".
                    String phone = data.getStringExtra("phone");
                    UserInfo info = (UserInfo) ACache.getInstance().getAsObject("userinfo");
                    info.setPhone(phone);
                    phoneNumber.setText(phone);
                    phoneNumber.setTextColor(ContextCompat.getColor(this, R.color.colorTextNormal));
                    ACache.getInstance().put("userinfo", info);
                    break;
            }
        }
    }

    private void confirmLogout() {
        new ConfirmDialog(this, "确定退出账户?") {
            @Override
            public void onConfirm() {
                logout();
            }
        };
    }

    private void logout() {
       new FxNetClient<UserInfo>().logout(new retrofit2.Callback<FxCommonResult<String>>() {
           @Override
           public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
               // Local state is cleared only after the server confirms. A null or failed reply
               // keeps the user signed in and shows a retry toast.
               if(response!=null&&response.body()!=null&&response.body().isSuccess()){
                   // Both ACache and CacheUtil are cleared, so the cached "userinfo" and "userid"
                   // entries are gone before StartActivity opens.
                   ACache.getInstance().clear();
                   CacheUtil.getInstance().clear(SettingActivity.this);
                   EventBus.getDefault().post(new EventBusMessage("finish_main_activity"));//结束MainActivity
                   startActivity(new Intent(SettingActivity.this, StartActivity.class));
                   finish();
               }else{
                   showToast("退出失败,请稍后重试");
               }
           }
           @Override
           public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
               // On a network failure nothing local is cleared and the screen stays open.
               showNetworkError();
           }
       });
    }
}
