/*
 * Shows the current user's drafts in a grid and reloads them on every onResume, so coming back
 * from a detail or publish screen refreshes the grid. Tapping a draft opens a detail screen chosen
 * by the article's type and passes the article as the "article" extra. The title2 text opens
 * PublishCoverActivity. draftList is shared by the adapter, the load callback and the item click
 * listener.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.MyDraftsAdapter;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.publish.PublishCoverActivity;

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
 * 草稿箱
 */
public class MyDraftsActivity extends BaseActivity {
    /**
     * Wraps draftList itself; loadDrafts refreshes the grid by changing that list and notifying.
     */
    private MyDraftsAdapter draftAdapter;
    private List<UserArticle> draftList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.gridView)
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydrafts);
        setupScreen();
        ButterKnife.bind(this);
        initTitles();
        // The adapter is created in onCreate, which runs before the first onResume, so loadDrafts
        // always has a list to fill.
        initAdapter();
        setItemClickListener();
    }

    private void initTitles() {
        title.setText("我的草稿箱");
        title2.setText("发布");
    }

    private void initAdapter() {
        draftList = new ArrayList<>();
        draftAdapter = new MyDraftsAdapter(this, draftList);
        gridView.setAdapter(draftAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, not only once, so drafts changed on other screens show up.
        loadDrafts();
    }

    private void loadDrafts() {
        // Selects the cached user's articles that have isDraft "1" and isDel not 1, newest
        // cdateTime first, as one page of up to 500.
        FxQuery query = new FxQuery(false, FxRange.LIST)
                .eq("releaseUserId", ACache.getInstance().getAsString("userid"))
                .eq("isDraft", "1")
                .ne("isDel", 1)
                .orderBy("cdateTime", "DESC")
                .pageNo(1).pageSize(500);

        new FxNetClient<UserArticle>().listArticles(query,
                new Callback<FxCommonResult<FxPageBean<UserArticle>>>() {

                    @Override
                    public void onResponse(Call<FxCommonResult<FxPageBean<UserArticle>>> call,
                                           Response<FxCommonResult<FxPageBean<UserArticle>>> response) {
                        if (response == null) return;
                        // A response counts as usable when its HTTP status is successful and its
                        // data list is present; the body's own success flag is not checked here.
                        if (response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getList() != null) {
                            List<UserArticle> list = response.body().getData().getList();

                            // Clearing first keeps repeated resumes from piling up duplicates.
                            draftList.clear();
                            draftList.addAll(list);
                            draftAdapter.notifyDataSetChanged();
                        } else if (response.body() != null) {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<FxCommonResult<FxPageBean<UserArticle>>> call,
                                          Throwable t) {
                        showNetworkError();
                    }

                });

    }

    private void setItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserArticle userArticle = draftList.get(position);
                Intent intent = null;
                // Type 1 opens the student-share detail and type 2 the showcase detail. Any other
                // non-null type leaves intent null, so nothing opens. A null type falls back to
                // the student-share detail.
                if (userArticle.getType() != null) {
                    int type = userArticle.getType();/*帖子类型 1学生分享，2精选展示*/
                    switch (type) {
                        case 1:/*帖子类型 1学生分享*/
                            intent = new Intent(MyDraftsActivity.this, StudentShareDetailActivity.class);
                            break;
                        case 2:/*帖子类型 2精选展示*/
                            intent = new Intent(MyDraftsActivity.this, ChoicenessShowDetailActivity.class);
                            break;
                    }
                } else {
                    intent = new Intent(MyDraftsActivity.this, StudentShareDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("article", userArticle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * One handler serves both ids and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.backLayout, R.id.title2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.title2:
                Intent intent = new Intent(this, PublishCoverActivity.class);
                startActivity(intent);
                break;
        }
    }
}
