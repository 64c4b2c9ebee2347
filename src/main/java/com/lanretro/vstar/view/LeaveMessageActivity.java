/*
 * Sends a consultation message typed by the user to the server as a UserConsult and closes the
 * screen once it is saved. sendMessage validates the text, fills in the user id from the cache and
 * posts the message through FxNetClient. The callback hides the keyboard and finishes on success,
 * or shows the error otherwise.
 */
package com.lanretro.vstar.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.StringUtil;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;
import quavevex.fx.core.net.FxUrl;

import java.io.Serializable;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 咨询留言
 */
public class LeaveMessageActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemessage);
        setupScreen();
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("留言");
        editText = (EditText) findViewById(R.id.editText);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // Leading and trailing spaces are trimmed first, so input made only of spaces counts as
        // empty and is rejected.
        String content = editText.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            showToast("请输入留言内容");
            return;
        }
        UserConsult consult = new UserConsult();
        UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        // The cached UserInfo id is tried first, then the "userid" string; if neither is present,
        // the consult is still sent with userId null.
        if (userInfo != null && userInfo.getId() != null) {
            consult.userId = userInfo.getId();
        } else if (StringUtil.isNotEmpty(ACache.getInstance().getAsString("userid"))) {
            consult.userId = Long.valueOf(ACache.getInstance().getAsString("userid"));
        }
        consult.content = content;

        FxNetClient<UserConsult> client = new FxNetClient<>(FxUrl.userConsultPath);
        // The anonymous TypeToken subclass keeps the full generic type
        // FxCommonResult<UserConsult>, which a plain class literal loses to erasure, so the
        // response can be parsed into that type.
        Type type = new TypeToken<FxCommonResult<UserConsult>>() {
        }.getType();
        // Both callback paths dismiss the dialog opened here before doing anything else.
        showProgressDialog("提交中......", true);
        client.createWithType(consult, type, new FxCallback<UserConsult>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<UserConsult> result) {
                dismissProgressDialog();
                if (result != null && result.isSuccess()) {
                    ScreenUtil.hideSoftKeyboard(LeaveMessageActivity.this);
                    showToast("留言成功");
                    finish();
                } else {
                    // With no result object at all, null is handed to showToast.
                    showToast(result == null ? null : result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    /**
     * 用户咨询（userconsult 模块）
     */
    static class UserConsult implements Serializable {
        /**
         * The payload's fields are package-private and set directly by sendMessage; id is left
         * unset on this path.
         */
        private static final long serialVersionUID = 1L;
        //主键
        Long id;
        //留言用户
        Long userId;
        //留言内容
        String content;
    }
}
