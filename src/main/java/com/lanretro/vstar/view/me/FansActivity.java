/*
 * Shows the followers of the user whose id arrives in the "userId" intent extra, and lets the
 * viewer follow or unfollow each one or open their home page. onCreate binds the views, then
 * initViews builds the list and adapter and starts loadFans, then setListeners wires the adapter's
 * two row callbacks. userList is shared by the adapter, the row callbacks and both network
 * callbacks: a load replaces its contents and a follow toggle changes one item, and each then
 * calls notifyDataSetChanged. setListeners has to run after initViews, because it calls setters on
 * the adapter that initViews creates.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.FansAdapter;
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
 * 我的-粉丝页面
 */
public class FansActivity extends BaseActivity {

    /**
     * Wraps userList itself, so changing that list and then calling notifyDataSetChanged is how
     * the screen refreshes.
     */
    private FansAdapter adapter;
    private List<UserFollowUser> userList;
    /**
     * Stays null when the intent has no "userId" extra; in that case loadFans is never called and
     * the list stays empty.
     */
    private String userId;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // Must come before initViews, which writes to title and listView, the fields filled in by
        // this binding.
        ButterKnife.bind(this);
        setupScreen();

        initViews();
        setListeners();
    }

    private void initViews() {
        title.setText("粉丝");

        userList = new ArrayList<>();
        adapter = new FansAdapter(this, userList);
        listView.setAdapter(adapter);
        // Without the extra no request is made, but the empty adapter is still attached.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
            loadFans();
        }
    }

    private void setListeners() {
        // Read once here and captured by the avatar listener; toggleFollow reads the cache again
        // on each tap.
        final String currentUserId = ACache.getInstance().getAsString("userid");
        adapter.setAttentionListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 点击粉丝的关注按钮
                toggleFollow(position);
            }
        });
        adapter.setAvatarListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UserFollowUser item = userList.get(position);
                if (item.getUserId() != null) {
                    String userId = "" + item.getUserId();
                    // Ids are compared as strings: "" + a Long gives its decimal form, so 42L
                    // becomes "42". Tapping your own avatar does nothing.
                    if (!currentUserId.equals(userId)) {
                        Intent intent = new Intent(FansActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Sends a follow change from the current user to the follower at this position, asking for the
     * opposite state: status 1 sends 2, and any other status sends 1. Nothing happens when the row
     * is the current user.
     */
    private void toggleFollow(int position) {
        final UserFollowUser user = userList.get(position);
        String currentUserId = ACache.getInstance().getAsString("userid");
        if (!currentUserId.equals("" + user.getUserId())) {
            // Captured as final so the callback can tell which way the change went when it applies
            // it locally.
            final int status = user.getStutas();
            UserFollowUser followUser = new UserFollowUser();
            followUser.setUserId(Long.valueOf(currentUserId));
            followUser.setFollowUserId(user.getUserId());
            if (status == 1) {
                followUser.setStutas(2);
            } else {
                followUser.setStutas(1);
            }
            new FxNetClient<String>().followUser(followUser, new Callback<FxCommonResult<String>>() {
                @Override
                public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                    // The local row changes only after the server reports success. A failed body
                    // shows its message, and a null body is ignored.
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        // 1 becomes 2 and 2 becomes 1; any other status leaves the item as it was.
                        switch (status) {
                            case 1:
                                user.setStutas(2);
                                break;
                            case 2:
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

    /**
     * Asks for rows whose followUserId is this page's user and whose stutas is 1, newest
     * followDateTime first, as one page of up to 1000. The current user's id and "2" are passed
     * along to listFollowersFiltered.
     */
    private void loadFans() {
        String currentUserId = ACache.getInstance().getAsString("userid");
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("followUserId", userId)
                .eq("stutas", 1)
                .orderBy("followDateTime", "DESC")
                .pageNo(1).pageSize(1000);

        new FxNetClient<UserFollowUser>().listFollowersFiltered(query, currentUserId,"2", new Callback<FxCommonResult<FxPageBean<UserFollowUser>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<UserFollowUser>>> call, Response<FxCommonResult<FxPageBean<UserFollowUser>>> response) {
                // An unsuccessful or empty response is ignored here without a toast, unlike in
                // toggleFollow.
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().getList() != null) {
                    List<UserFollowUser> list = response.body().getData().getList();
                    // Clearing before adding means a repeated load replaces rows instead of adding
                    // duplicates.
                    userList.clear();
                    userList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<UserFollowUser>>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * The back area closes the screen.
     */
    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
