/*
 * Lets the user bind or replace the phone number on their account in three steps.
 * requestVerifyCode checks the typed number and asks the server for a code. submitVerifyCode sends
 * the typed code with the number whose request last succeeded, and submitNewPhone then saves that
 * number to the user record. pendingPhone carries the number between these steps, while
 * boundPhone, loaded from the cached user info, blocks reusing the current number and triggers a
 * confirm dialog. A worker thread counts down 60 seconds on the code button through a main-thread
 * Handler, and on success the number goes back to the caller as a result extra.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.VerificationVo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.widget.ConfirmDialog;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoundPhoneActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView( R.id.phoneNumber)
    EditText phoneNumber;
    @BindView( R.id.etPw)
    EditText etPw;
    @BindView( R.id.getCode)
    TextView getCode;
    private UserInfo userInfo;
    /**
     * Number already on the account, taken from the cached userinfo; it stays null when there is
     * none, which skips the change confirmation.
     */
    private String boundPhone;
    /**
     * Number of the last successful code request; both later steps send this rather than the
     * current text, so editing phoneNumber after requesting a code has no effect on what is
     * submitted.
     */
    private String pendingPhone;
    /**
     * Created in initCountdown on the UI thread, so messages posted from the countdown thread are
     * handled where views may be changed.
     */
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Only the most recently started countdown thread is kept, and only it is interrupted in
     * onDestroy.
     */
    private Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundphone);
        setupScreen();
        // Binding must follow setContentView so the views exist, and precede initTitleAndFocus and
        // initCountdown, which use the bound views.
        ButterKnife.bind(this);
        initTitleAndFocus();
        initCountdown();
    }

    private void initTitleAndFocus() {
        //1、intent中可能包含有bind的true/false
        //2、若为false，则设置界面标题为“手机绑定”；为true，则“更换手机”
        if (getIntent().hasExtra("bind")) {
            boolean reSet = getIntent().getBooleanExtra("bind", false);
            if (reSet) {
                title.setText("更换手机");
            } else {
                title.setText("手机绑定");
            }
        } else {
            title.setText("手机绑定");
        }
        //1、设置获取焦点事件
        //2、调手机键盘的方法
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                ScreenUtil.showSoftInput(phoneNumber, BoundPhoneActivity.this);
            }
        }, 300);
    }

    private void initCountdown() {
        //1、缓存加载userinfo的信息；若不为空，则设置已绑定的号码信息
        userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo != null) {
            if (userInfo.getPhone() != null) {
                boundPhone = userInfo.getPhone();
            }
        }
        //1、设置handler发送消息，在handler中进行处理
        //2、设置条件0和1，倒计时数字和获取验证码
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int second = msg.arg1;
                // what 0 shows the remaining seconds, e.g. arg1 60 gives "60S"; what 1 makes the
                // button clickable again and restores its label.
                switch (msg.what) {
                    case 0:
                        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTheme));
                        getCode.setText(second + "S");
                        break;
                    case 1:
                        getCode.setClickable(true);
                        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextHint));
                        getCode.setText("发送验证码");
                        break;
                }
            }
        };
        //1、设置倒计时的方法，最后发送消息到handler中
        countdownTask = new Runnable() {
            @Override
            public void run() {
                int current = 60;
                // Sends 60 tick messages, 60 down to 1, one second apart, then what 1 about 60
                // seconds after the start.
                while (current > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = current;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the loop without sending what 1, so no
                        // further view update follows.
                        return;
                    }
                    current--;
                }

                handler.sendEmptyMessage(1);
            }
        };
    }

    @OnClick({R.id.confirm, R.id.getCode, R.id.backLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.confirm:
                //验证码数字校验
                submitVerifyCode();
                break;
            case R.id.getCode:
                //请求服务端发送验证码
                requestVerifyCode();
                break;
        }
    }

    //提交验证码的校验
    private void submitVerifyCode() {
        String pw = etPw.getText().toString().trim();
        // An empty code does nothing and shows no message.
        if (!pw.isEmpty()) {
            //提交验证码数字
            VerificationVo vo = new VerificationVo();
            vo.setVerifyCode(pw);
            // pendingPhone is still null here if no code request has succeeded yet.
            vo.setPhone(pendingPhone);
            FxNetClient<VerificationVo> client = new FxNetClient<>();
            client.checkVerification(vo, new Callback<FxCommonResult<VerificationVo>>() {
                @Override
                public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                    //收到服务器响应，返回信息正确后，执行下一步提交更换手机号
                    if (response != null && response.body() != null) {

                        FxCommonResult<VerificationVo> result = response.body();
                        if (result.isSuccess()) {
                            // Without a bound number the new one is submitted directly; with one,
                            // submitNewPhone runs only from the dialog's onConfirm.
                            if (boundPhone != null) {
                                //先要判断是否已绑定过手机；若有，则提示是否确认更换
                                new ConfirmDialog(BoundPhoneActivity.this, "确认更换手机号吗？") {
                                    @Override
                                    public void onConfirm() {
                                        //确认后，直接提交新手机号
                                        submitNewPhone();
                                    }
                                };
                            } else {
                                submitNewPhone();
                            }
                        } else {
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

    //提交新的手机号码
    private void submitNewPhone() {
        // Sends a fresh UserInfo holding only the id, when known, and the new phone, not the whole
        // cached record.
        final UserInfo info = new UserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            info.setId(userInfo.getId());
        }
        info.setPhone(pendingPhone);
        FxReqBody<UserInfo> req = new FxReqBody<>();
        req.setData(info);
        FxNetClient<Integer> client = new FxNetClient<>();
        client.submitUserInfoBody(req, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null) {

                    FxCommonResult<Integer> result = response.body();
                    if (result.isSuccess()) {
                        // The cache is updated only when user info was loaded at start; the result
                        // intent is set either way.
                        if (userInfo != null) {
                            userInfo.setPhone(pendingPhone);
                            ACache.getInstance().put("userinfo", userInfo);
                        }
                        showToast("绑定成功");
                        final Intent intent = new Intent();
                        intent.putExtra("phone", pendingPhone);
                        // The caller receives the new number under the "phone" extra with
                        // RESULT_OK, and the screen finishes one second later.
                        setResult(RESULT_OK, intent);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        showToast(result.getMsg());
                    }
                } else {
                    showNetworkError();
                }

            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    //请求验证码
    private void requestVerifyCode() {
        final String phone = phoneNumber.getText().toString().trim();
        // Exactly 11 characters are required; whether they are digits is not checked here.
        if (phone.isEmpty() || phone.length() != 11) {
            showToast("请输入正确的手机号");
        } else {
            // Re-entering the number that is already bound is rejected before any request is made.
            if (boundPhone != null && boundPhone.equals(phone)) {
                showToast("当前绑定手机号为：" + boundPhone + "，请输入新的手机号");
            } else {
                //请求服务端发送验证码
                VerificationVo vo = new VerificationVo();
                vo.setPhone(phone);
                FxNetClient<VerificationVo> client = new FxNetClient<>();
                client.sendVerification(vo, new Callback<FxCommonResult<VerificationVo>>() {
                    @Override
                    public void onResponse(Call<FxCommonResult<VerificationVo>> call, Response<FxCommonResult<VerificationVo>> response) {
                        // A response without a body is ignored here with no message.
                        if (response != null && response.body() != null) {
                            FxCommonResult<VerificationVo> result = response.body();
                            if (result.isSuccess()) {
                                pendingPhone = phone;
                                // Stores the Set-Cookie value from the successful send.
                                saveCookie(response);
                            } else {
                                showToast(result.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<FxCommonResult<VerificationVo>> call, Throwable t) {
                        showNetworkError();
                    }
                });
                //焦点移到验证码输入框中
                etPw.requestFocus();
                // The countdown starts right after the request is queued, without waiting for its
                // result, and the button stays unclickable until what 1 arrives.
                getCode.setClickable(false);
                // Each accepted tap starts a new thread running the same countdownTask.
                countdown = new Thread(countdownTask);
                countdown.start();
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            // Stops the countdown so it sends no more messages after the screen is destroyed.
            countdown.interrupt();
        }
        super.onDestroy();
    }

    public void saveCookie(Response response) {
        if (response != null) {
            Headers headers = response.raw().headers();
            if (headers != null) {
                // OkHttp's Headers.get returns the last value when Set-Cookie appears several
                // times; nothing is saved when the header is absent.
                String cookie = headers.get("Set-Cookie");
                if (cookie != null) {
                    CacheUtil.getInstance().putValue(this, "cookie", cookie);
                }
            }
        }
    }




}
