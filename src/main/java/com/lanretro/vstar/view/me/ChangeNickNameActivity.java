/*
 * Edits one text field of the user profile and saves it to the server. Subclasses change only
 * pageTitle and apply. saveNickName builds a UserInfo holding the user id, lets apply set the
 * field, and submits it in an FxReqBody. On success the same apply updates the cached profile, a
 * REFRESH_USERINFO event is posted, and the text is returned in the "data" extra.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.StringUtil;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的-修改昵称（ChangeIntroduceActivity 同样修改个人简介）
 * 传入：extra "text" 当前内容（可无）
 * 返回：extra "data" 修改后的内容
 */
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenickname);
        // Binding must follow setContentView and come before initViews, which reads the bound
        // views.
        ButterKnife.bind(this);
        setupScreen();
        initViews();
    }

    private void initViews() {
        title.setText(pageTitle());
        title2.setText("保存");
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the existing text.
            editText.setSelection(editText.getText().length());
        }
    }

    @OnClick({R.id.title2, R.id.backLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.title2:
                saveNickName();
                break;
            default:
                break;
        }
    }

    /**
     * Overridden by subclasses to retitle the page.
     */
    protected String pageTitle() {
        return "修改昵称";
    }

    /** 把修改的内容写入用户信息 */
    protected void apply(UserInfo info, String text) {
        // Called twice per save: on the request object before sending, and on the cached profile
        // after success, so an override changes both.
        info.setNickName(text);
    }

    /**
     * 保存到服务器
     */
    private void saveNickName() {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        final String nickName = editText.getText().toString().trim();
        if (StringUtil.isEmpty(nickName)) {
            showToast("内容不能为空");
            return;
        }
        // The cached profile's id is preferred and the "userid" string is the fallback. With
        // neither, the save stops with a login prompt.
        UserInfo cached = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        Long userId = null;
        if (cached != null && cached.getId() != null) {
            userId = cached.getId();
        } else if (StringUtil.isNotEmpty(ACache.getInstance().getAsString("userid"))) {
            userId = Long.valueOf(ACache.getInstance().getAsString("userid"));
        }
        if (userId == null) {
            showToast("请先登录");
            return;
        }

        // The request object is built from scratch, with only the id and, through apply, the
        // edited field set.
        UserInfo info = new UserInfo();
        info.setId(userId);
        apply(info, nickName);
        FxReqBody<UserInfo> body = new FxReqBody<>();
        body.setData(info);

        showProgressDialog(null, true);
        new FxNetClient<Integer>().submitUserInfoBody(body, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("修改成功");
                    // The cache is re-read inside the callback; if no profile is cached, only the
                    // event and the result carry the change.
                    UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
                    if (userInfo != null) {
                        apply(userInfo, nickName);
                        ACache.getInstance().put("userinfo", userInfo);
                    }
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.REFRESH_USERINFO));
                    Intent data = new Intent();
                    data.putExtra("data", nickName);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (response != null && response.body() != null) {
                    // A failing body shows the server's message; no body counts as a network
                    // error.
                    showToast(response.body().getMsg());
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
}
