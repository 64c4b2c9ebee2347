/*
 * Lists the signed-in user's system messages, newest first by cdateTime. The messages list is
 * shared with MessageAdapter, so loadMessages refreshes the screen by replacing that list's
 * contents and notifying the adapter. The list's empty view shows until results arrive, or when
 * none come back. One request fetches up to 1000 messages, with no further paging.
 */
package com.lanretro.vstar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;
import quavevex.fx.core.net.FxUrl;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 我的消息-系统消息
 */
public class MessageOfSystemActivity extends BaseActivity {

    /**
     * This is the same list instance the adapter wraps; the adapter only sees changes made to this
     * instance.
     */
    private List<SystemMessage> messages;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageofsystem);
        setupScreen();
        initViews();
        loadMessages();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("系统消息");
        ListView listView = (ListView) findViewById(R.id.listView);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadMessages() {
        // The "userid" string is tried first and the cached profile's id second. If both are
        // missing, userId stays null and is passed to the query as is.
        String userId = ACache.getInstance().getAsString("userid");
        if (userId == null) {
            UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
            if (userInfo != null && userInfo.getId() != null) {
                userId = String.valueOf(userInfo.getId());
            }
        }
        FxNetClient<SystemMessage> client = new FxNetClient<>(FxUrl.systemMessagePath);
        // The TypeToken keeps the generic page type so the response can be parsed into
        // SystemMessage items.
        Type type = new TypeToken<FxCommonResult<FxPageBean<SystemMessage>>>() {
        }.getType();
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("userId", userId)
                .orderBy("cdateTime", "DESC")
                .pageNo(1).pageSize(1000);
        client.fetchQueryTyped(query, type, new FxCallback<FxPageBean<SystemMessage>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SystemMessage>> result) {
                if (result != null && result.isSuccess() && result.getData() != null && result.getData().getList() != null) {
                    messages.clear();
                    messages.addAll(result.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (result != null) {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * 系统消息（systemmessage 模块）
     */
    static class SystemMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        //主键
        Long id;
        //标题
        String title;
        //内容
        String content;
        //发送时间
        String cdateTime;
    }

    /**
     * 系统消息列表：标题 + 内容/时间
     */
    static class MessageAdapter extends ArrayAdapter<SystemMessage> {

        MessageAdapter(Context context, List<SystemMessage> list) {
            // Resource id 0 is never used, because getView inflates its own row layout.
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: only a missing convertView is inflated, and both text views
                // are always rewritten, so no stale text remains.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
            TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
            SystemMessage message = getItem(position);
            // A null title falls back to the generic label.
            String title = message.title != null ? message.title : "系统消息";
            // Detail joins content and time with a newline when both exist: content "A" and time
            // "T" give "A\nT", and either one alone appears by itself.
            StringBuilder detail = new StringBuilder();
            if (message.content != null) {
                detail.append(message.content);
            }
            if (message.cdateTime != null) {
                if (detail.length() > 0) {
                    detail.append("\n");
                }
                detail.append(message.cdateTime);
            }
            text1.setText(title);
            text2.setText(detail.toString());
            return convertView;
        }
    }
}
