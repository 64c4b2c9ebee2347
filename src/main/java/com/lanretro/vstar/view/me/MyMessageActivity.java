/*
 * Shows a message menu screen and sends each tapped row to its own screen. onCreate binds the
 * views, sets the header text and then reads the cached "userinfo" object into a field. onClick
 * depends on that field when the liked-items row is tapped, so the cache read must happen before
 * any click is handled. The back row closes this screen, and each other row starts one activity.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.MessageOfSystemActivity;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    /**
     * Replaced in onCreate by the cached object, which can be null when nothing is stored under
     * "userinfo"; onClick checks for that.
     */
    UserInfo userInfo = new UserInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        setupScreen();
        initTitle();
        userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
    }
    private void initTitle() {
        title.setText("我的消息");
    }

    @OnClick({R.id.backLayout, R.id.layoutReceiveComment, R.id.layoutSendComment, R.id.layoutReceiveZan, R.id.layoutSystemMessage})
    public void onClick(View view) {
        Intent intent;
        // Chooses by the id of the clicked view; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.layoutReceiveComment:
                intent = new Intent(this, CommentOfReceivedActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutSendComment:
                intent = new Intent(this, CommentOfSendActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutReceiveZan:
                intent = new Intent(this, LikeOfReceivedActivity.class);
                // The user id is sent as a String. It comes from the cached object's id when that
                // object exists, otherwise from the separate "userid" cache entry. If neither
                // exists, the activity still starts but without a "userId" extra.
                if (userInfo != null) {
                    intent.putExtra("userId", String.valueOf(userInfo.getId()));
                } else if (ACache.getInstance().getAsString("userid") != null) {
                    intent.putExtra("userId", ACache.getInstance().getAsString("userid"));
                }
                startActivity(intent);
                break;
            case R.id.layoutSystemMessage:
                intent = new Intent(this, MessageOfSystemActivity.class);
                startActivity(intent);
                break;
        }
    }

}
