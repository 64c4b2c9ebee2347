/*
 * Lists the users that a given user follows and lets the signed-in user follow or unfollow each
 * entry. The target user's id arrives as a string extra, and loadAttentions fetches one page of
 * followings into userList, which the adapter shares. The adapter's two listeners route button
 * taps to toggleFollow and avatar taps to the other user's home page. The cached "userid" string
 * identifies the signed-in user and is compared as text with follow user ids.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.AttentionAdapter;
import com.lanretro.vstar.entity.UserFollowUser;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.OthersHomePageActivity;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxNetClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的-关注页面（传入 extra "userId"：要查看谁的关注）
 */
public class AttentionActivity extends BaseActivity {

    private AttentionAdapter adapter;
    private List<UserFollowUser> userList;
    /**
     * The user whose followings are shown; it stays null without the extra, and then nothing is
     * loaded.
     */
    private String userId;

    private TextView title;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        setupScreen();

        initViews();
        setListeners();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
        title.setText("关注");

        userList = new ArrayList<>();
        // The adapter receives userList, and loadAttentions refills that same object and notifies
        // the adapter.
        adapter = new AttentionAdapter(this, userList);
        listView.setAdapter(adapter);
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
            loadAttentions();
        }
    }

    private void setListeners() {
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setAttentionListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 点击关注按钮：关注/取消关注
                toggleFollow(position);
            }
        });
        adapter.setAvatarListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UserFollowUser item = userList.get(position);
                if (item.getFollowUserId() != null) {
                    String followUserId = "" + item.getFollowUserId();
                    // Tapping your own avatar opens nothing. The id is turned into a string so it
                    // can be compared with the cached one; for example, 42 becomes "42".
                    if (!followUserId.equals(ACache.getInstance().getAsString("userid"))) {
                        Intent intent = new Intent(AttentionActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId", followUserId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void toggleFollow(int position) {
        final UserFollowUser user = userList.get(position);
        String currentUserId = ACache.getInstance().getAsString("userid");
        // Nothing happens when no user is signed in or the entry has no follow user id.
        if (currentUserId == null || user.getFollowUserId() == null) {
            return;
        }
        // A user cannot follow themselves: when the ids match as strings, no request is sent.
        if (!currentUserId.equals("" + user.getFollowUserId())) {
            // A null stutas is treated as 2. The request carries the other value, so 1 sends 2,
            // and 2 or anything else sends 1.
            final int status = user.getStutas() != null ? user.getStutas() : 2;
            UserFollowUser followUser = new UserFollowUser();
            followUser.setUserId(Long.valueOf(currentUserId));
            followUser.setFollowUserId(user.getFollowUserId());
            if (status == 1) {
                followUser.setStutas(2);
            } else {
                followUser.setStutas(1);
            }
            // On success the item is flipped from the status read before the request (for example,
            // 1 becomes 2) and the list redraws. The entry stays in the list until the next load,
            // even though the query fetches only stutas 1.
            new FxNetClient<String>().followUser(followUser, new Callback<FxCommonResult<String>>() {
                @Override
                public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        switch (status) {
                            case 1:
                                user.setStutas(2);
                                break;
                            default:
                                user.setStutas(1);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    } else if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                    showNetworkError();
                }
            });
        }
    }

    private void loadAttentions() {
        // Asks for entries of userId with stutas 1, newest followDateTime first, and only page 1
        // with page size 1000, so entries past the first 1000 are not requested.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("userId", userId)
                .eq("stutas", 1)
                .orderBy("followDateTime", "DESC")
                .pageNo(1).pageSize(1000);

        new FxNetClient<UserFollowUser>().listFollowing(query, new Callback<FxCommonResult<FxPageBean<UserFollowUser>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<UserFollowUser>>> call, Response<FxCommonResult<FxPageBean<UserFollowUser>>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().getList() != null) {
                    List<UserFollowUser> list = response.body().getData().getList();
                    // clear then addAll replaces the contents in place, keeping the list object
                    // the adapter was given.
                    userList.clear();
                    userList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<UserFollowUser>>> call, Throwable t) {
                showNetworkError();
            }
        });
    }
}
