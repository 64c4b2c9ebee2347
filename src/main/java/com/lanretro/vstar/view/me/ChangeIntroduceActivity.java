package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * 我的-修改个人简介
 * 传入：extra "text" 当前简介（可无）
 * 返回：extra "data" 修改后的简介
 */
public class ChangeIntroduceActivity extends BaseActivity {

    private TextView title;
    private TextView title2;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeintroduce);
        setupScreen();
        initViews();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        title2 = (TextView) findViewById(R.id.title2);
        editText = (EditText) findViewById(R.id.editText);

        title.setText("个人简介");
        title2.setText("保存");
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }

        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIntroduce();
            }
        });
    }

    /**
     * 保存简介到服务器
     */
    private void saveIntroduce() {
        final String introduce = editText.getText().toString().trim();
        if (StringUtil.isEmpty(introduce)) {
            showToast("简介不能为空");
            return;
        }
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

        UserInfo info = new UserInfo();
        info.setId(userId);
        info.setIntroduction(introduce);
        FxReqBody<UserInfo> body = new FxReqBody<>();
        body.setData(info);

        showProgressDialog(null, true);
        new FxNetClient<Integer>().submitUserInfoBody(body, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("修改成功");
                    UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
                    if (userInfo != null) {
                        userInfo.setIntroduction(introduce);
                        ACache.getInstance().put("userinfo", userInfo);
                    }
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.REFRESH_USERINFO));
                    Intent data = new Intent();
                    data.putExtra("data", introduce);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (response != null && response.body() != null) {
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
