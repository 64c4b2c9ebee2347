/*
 * Logs a user in by phone number and SMS code. requestSmsCode asks the server to send a code and
 * starts a 60-second countdown thread that posts ticks to a main-thread Handler, which redraws the
 * getCode button. When the send succeeds, it remembers the number and stores the Set-Cookie
 * header. verifyCode checks the entered code for that number; on success, registerUser logs in if
 * the agreement box is ticked. It then caches the session token, user info and user id, and opens
 * MainActivity or AboutMeActivity depending on which profile fields are filled. The activity
 * finishes itself on a "finish_login_activity" EventBus message and interrupts the countdown on
 * destroy.
 */
package com.lanretro.vstar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.VerificationVo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.view.MainActivity;
import com.lanretro.vstar.view.ProtocolActivity;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    RelativeLayout backLayout;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;

    @BindView(R.id.etPw)
    EditText etPw;

    @BindView(R.id.getCode)
    TextView getCode;

    @BindView(R.id.box)
    ImageView box;

    /**
     * Number confirmed by a successful code send. verifyCode and registerUser both send it, so
     * before such a send they send null.
     */
    private String phone;

    /**
     * Receives countdown messages from the background thread: what 0 is a tick carrying the
     * seconds left in arg1, and what 1 means the countdown ended.
     */
    private Handler handler;

    private Runnable countdownTask;

    /**
     * Kept so onDestroy can interrupt a countdown still running.
     */
    private Thread countdown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setupViews();
        // initHandlers must run before any click can reach requestSmsCode, which starts a thread
        // from countdownTask.
        initHandlers();
        setupScreen();
    }

    private void initHandlers() {
        EventBus.getDefault().register(this);
        // The no-argument Handler binds to the looper of the thread creating it, here the main
        // thread running onCreate, so the view updates in handleMessage run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int countDown = msg.arg1;
                switch (msg.what) {
                    case 0:
                        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTheme));
                        // A tick with arg1 = 42 shows "42S".
                        getCode.setText(countDown + "S");
                        break;
                    case 1:
                        // Makes the button clickable again after requestSmsCode disabled it for
                        // the countdown.
                        getCode.setClickable(true);
                        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextHint));
                        getCode.setText("发送验证码");
                        break;
                }
            }
        };

        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Sends ticks 60, 59, …, 1 one second apart, then the end message after the last
                // sleep, so the button unlocks about 60 seconds after the first tick.
                for (int i = 60; i > 0; i--) {
                    // A new Message per tick, because a message still waiting in the queue cannot
                    // be sent again.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt during the sleep ends the thread without sending the end
                        // message. onDestroy relies on this to stop ticks reaching a destroyed
                        // screen.
                        return;
                    }
                }
                handler.sendEmptyMessage(1);
            }
        };
    }

    private void setupViews() {
        title.setText("登录");
        // Shows the soft keyboard on the phone field 300 ms after setup rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtil.showSoftInput(phoneNumber, LoginActivity.this);
            }
        }, 300);
    }

    @OnClick({R.id.backLayout, R.id.getCode, R.id.next,R.id.box,R.id.protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout: //返回
                finish();
                break;
            case R.id.getCode: //获取验证码
                requestSmsCode();//让服务器发送短信验证码
                break;
            case R.id.next: //登录
                // The keyboard is hidden before the check starts.
                ScreenUtil.hideSoftKeyboard(this);
                verifyCode();//提交验证码
                break;
            case R.id.box:
                toggleAgreement();
                break;
            case R.id.protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
        }
    }

    /**
     * Starts true, so a user who never touches the box counts as agreeing. It is checked only in
     * registerUser, after the code has been verified.
     */
    private boolean agreed = true;

    private void toggleAgreement() {
        // Flips the flag and swaps the box image to match the new state.
        if (agreed) {
            agreed = false;
            box.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.xuankuang));
        } else {

            agreed = true;
            box.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.xuanzhong));
        }
    }

    /**
     * 验证验证码、校验注册协议、提交注册用户
     */
    private void verifyCode() {
        final String code = etPw.getText().toString().trim();
        // The trimmed code is only checked for being empty; its length and format are left to the
        // server.
        if (code.isEmpty()) {
            showToast("验证码不能为空");
        } else {
            VerificationVo verificationVo = new VerificationVo();
            verificationVo.setVerifyCode(code);
            verificationVo.setPhone(phone);
            new FxNetClient<VerificationVo>().checkVerification(verificationVo, new Callback<FxCommonResult<VerificationVo>>() {
                @Override
                public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                    if (response!=null && response.body()!=null) {
                        FxCommonResult<VerificationVo> result = response.body();
                        if (result.isSuccess()){
                            // A verified code leads straight into the login request; a rejected
                            // one shows the server's message.
                            registerUser();
                        }else{
                            showToast(result.getMsg());
                        }
                    } else {
                        showNetworkError();
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<VerificationVo>> call, Throwable t) {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * 注册用户
     */
    private void registerUser(){
        // An unticked agreement stops the login after the code was already accepted, and no
        // request is sent.
        if (!agreed){
            showToast("请阅读确认用户协议");
        }else{
            VerificationVo verificationVo = new VerificationVo();
            // The login request carries only the phone number, not the code.
            verificationVo.setPhone(phone);

            // The progress dialog is dismissed first in both callbacks.
            showProgressDialog(null,true);
            new FxNetClient<VerificationVo>().loginByPhone(verificationVo,new Callback<FxCommonResult<VerificationVo>>() {
                @Override
                public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                    dismissProgressDialog();
                    // A body reporting failure shows its message. A null response or null body
                    // shows nothing here.
                    if(response != null && response.body()!=null && response.body().isSuccess()){
                        FxCommonResult<VerificationVo> result = response.body();

                        if (result.getExtra()!=null) {
                            Map<String,Object> resultMap = result.getExtra();

                            // The session token is stored through CacheUtil under the key
                            // "tooken", only when the extras contain "session_token_phone".
                            if(resultMap.containsKey("session_token_phone")){
                                String token = (String) resultMap.get("session_token_phone");
                                CacheUtil.getInstance().putValue(LoginActivity.this, "tooken", token);
                            }

                            if (resultMap.containsKey("user_info")){
                                Object user_info = resultMap.get("user_info");
                                Gson gson = new Gson();
                                // user_info arrives as an untyped Object inside the extras map.
                                // Serialising it back to JSON and parsing that as UserInfo turns
                                // it into a typed object.
                                UserInfo userInfo = gson.fromJson(gson.toJson(user_info), UserInfo.class);
                                ACache.getInstance().put("userinfo", userInfo);
                                if (userInfo.getId()!=null) {
                                    // The id is also cached on its own, as a string.
                                    ACache.getInstance().put("userid", String.valueOf(userInfo.getId()));
                                }
                                // MainActivity is opened only when sex and birthday are present
                                // and tags2 is non-empty. Any other case opens AboutMeActivity.
                                // LoginActivity is not finished here either way.
                                if (userInfo.getSex() != null && userInfo.getBirthday()!=null) {
                                    if (userInfo.getTags2() != null && userInfo.getTags2().size() != 0) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));

                                    } else {
                                        startActivity(new Intent(LoginActivity.this, AboutMeActivity.class));
                                    }
                                }//用户没有个人信息则跳转到补填个人信息页面
                                else{
                                    startActivity(new Intent(LoginActivity.this, AboutMeActivity.class));
                                }
                            }
                        }
                    }else if(response != null && response.body()!=null){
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

    }

    /**
     * 向服务器申请验证码、开始倒计时
     */
    private void requestSmsCode() {
        final String phoneText = phoneNumber.getText().toString().trim();
        // An empty or wrong-length number is ignored without a message. Trim only strips the ends,
        // so "138 0000 0000" with inner spaces has length 13 and is rejected.
        if (phoneText.isEmpty()) {
            //没有填写手机
        } else {
            if (phoneText.length() != 11) {
                //手机号不对
            } else {
                VerificationVo verificationVo = new VerificationVo();
                verificationVo.setPhone(phoneText);
                new FxNetClient<VerificationVo>().sendVerification(verificationVo, new Callback<FxCommonResult<VerificationVo>>() {
                    @Override
                    public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                        if (response!=null && response.body()!=null){
                            FxCommonResult<VerificationVo> result = response.body();
                            if (result.isSuccess()) {
                                // The number is recorded only after the server accepts the send,
                                // so verifyCode uses the number the code was actually sent to.
                                phone = phoneText;
                                saveCookie(response);
                            }else{
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FxCommonResult<VerificationVo>> call, Throwable t) {
                        showNetworkError();
                    }
                });
                // The countdown starts as soon as the request is queued, without waiting for its
                // response. Disabling the button keeps a second tap from starting another
                // countdown thread.
                etPw.requestFocus();
                getCode.setClickable(false);
                countdown = new Thread(countdownTask);
                countdown.start();
            }
        }
    }

    /**
     * Stores the response's Set-Cookie header in CacheUtil under "cookie". OkHttp's Headers.get
     * returns the last value when the header appears more than once. A missing header leaves any
     * stored cookie as it was.
     */
    public void saveCookie(Response response){
        if(response!=null){
            Headers headers = response.raw().headers();
            if (headers!=null){
                String cookie = headers.get("Set-Cookie");
                if (cookie!=null){
                    CacheUtil.getInstance().putValue(LoginActivity.this, "cookie", cookie);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Interrupting makes the thread's sleep throw, so it returns without posting more messages
        // to this activity's handler.
        if (countdown != null) {
            countdown.interrupt();
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        // Only "finish_login_activity" is acted on; any other action is ignored.
        switch (message.getAction()) {
            case "finish_login_activity":
                finish();
                break;
        }
    }

}
