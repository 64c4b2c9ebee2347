/*
 * Shows the user's saved articles and news items in a grid and opens the matching detail screen
 * when one is tapped. The list is fetched again on every resume, using the user id from the cached
 * profile or the cached id string. The response refills the grid's list in place. Each tapped
 * entry is routed by its collection type and then by the type of its attached article or news
 * object.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.MyFavoriteAdapter;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserCollectionVO;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.HeadlineDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.VStarDetailActivity;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.net.FxNetClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的-我的收藏（文章、资讯）
 */
public class MyFavoriteActivity extends BaseActivity {

    private GridView gridView;
    /**
     * Created once in initViews and handed to the adapter. loadCollections only clears and refills
     * it, so the item click handler indexes into the same list the adapter was given.
     */
    private List<UserCollectionVO> collections;
    private MyFavoriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorite);
        setupScreen();
        // No load starts from onCreate itself; the first loadCollections comes from onResume,
        // which fills the list and adapter created here.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时可能已取消收藏，重新加载
        loadCollections();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
        gridView = (GridView) findViewById(R.id.gridView);
        collections = new ArrayList<>();
        adapter = new MyFavoriteAdapter(this, collections);
        gridView.setAdapter(adapter);

        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(collections.get(position));
            }
        });
    }

    /**
     * 收藏类型 "1" 文章：1学生分享 2精选展示；"2" 资讯：4网红 5头条
     */
    private void openDetail(UserCollectionVO collection) {
        // intent stays null when the collection type is neither "1" nor "2" or the matching target
        // object is missing, and the tap is then ignored.
        Intent intent = null;
        if ("1".equals(collection.getCollectionType()) && collection.getArticleIdTarget() != null) {
            UserArticle article = collection.getArticleIdTarget();
            // A null article type, or any value other than 2, opens the student-share screen; for
            // example, types 1 and 3 both open StudentShareDetailActivity.
            if (article.getType() != null && article.getType() == 2) {
                intent = new Intent(this, ChoicenessShowDetailActivity.class);
            } else {
                intent = new Intent(this, StudentShareDetailActivity.class);
            }
            intent.putExtra("article", article);
        } else if ("2".equals(collection.getCollectionType()) && collection.getNewsRedsIdTarget() != null) {
            SysNewsReds newsReds = collection.getNewsRedsIdTarget();
            // In the same way, only type 4 opens the VStar screen; a null type or any other value,
            // such as 5, opens the headline screen.
            if (newsReds.getType() != null && newsReds.getType() == 4) {
                intent = new Intent(this, VStarDetailActivity.class);
            } else {
                intent = new Intent(this, HeadlineDetailActivity.class);
            }
            intent.putExtra("SysNewsReds", newsReds);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadCollections() {
        UserCollectionVO vo = new UserCollectionVO();
        // The cached profile's id wins. The separately cached "userid" string is parsed with
        // Long.valueOf only when no profile id is available, and if neither exists the query is
        // sent without a user id being set.
        UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo != null && userInfo.getId() != null) {
            vo.setUserId(userInfo.getId());
        } else if (ACache.getInstance().getAsString("userid") != null) {
            vo.setUserId(Long.valueOf(ACache.getInstance().getAsString("userid")));
        }
        // Only the first page is requested, with a size of 300, so no more than that one page of
        // saved items is asked for.
        vo.setPageNum(1);
        vo.setPageSize(300);

        new FxNetClient<UserCollectionVO>().fetchCollections(vo).enqueue(new Callback<FxCommonResult<FxPageBean<UserCollectionVO>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<UserCollectionVO>>> call, Response<FxCommonResult<FxPageBean<UserCollectionVO>>> response) {
                // The list is replaced only when the call succeeded and carries a non-null list; a
                // successful empty list still clears the grid.
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().getList() != null) {
                    collections.clear();
                    collections.addAll(response.body().getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<UserCollectionVO>>> call, Throwable t) {
                // A transport-level failure keeps the existing grid and only shows the network
                // error.
                showNetworkError();
            }
        });
    }
}
