/*
 * Shows the signed-in user's published articles in a grid and opens a detail screen for the tapped
 * item. onCreate binds the views, sets both header texts and attaches an adapter over an empty
 * list. Each onResume fetches the list again from the server and swaps in a new list and a new
 * adapter, so returning from another screen shows fresh results. The item click listener reads the
 * articles field, and the load callback replaces that field together with the adapter, so tapped
 * positions match what the grid shows. The "title2" header acts as a button that opens
 * PublishCoverActivity.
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

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.HomeStarShowAdapter;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.publish.PublishCoverActivity;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyPublishActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.title2)
    TextView title2;
    /**
     * Replaced rather than refilled on each successful load; the adapter built in the callback
     * wraps the new instance.
     */
    private List<UserArticle> articles;
    private HomeStarShowAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublish);
        ButterKnife.bind(this);
        setupScreen();
        initView();

    }

    private void initItemClickListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current articles list, which is the one the current adapter
                // was built from.
                UserArticle article = articles.get(position);
                Intent intent;
                // type is a boxed value, so it is checked for null before comparing. Type 2 opens
                // ChoicenessShowDetailActivity; any other value, or null, opens
                // StudentShareDetailActivity.
                if (article.getType() != null && article.getType() == 2) {
                    intent = new Intent(MyPublishActivity.this, ChoicenessShowDetailActivity.class);
                }else{
                    intent = new Intent(MyPublishActivity.this, StudentShareDetailActivity.class);
                }
                // The whole article goes into the extra, which putExtra accepts only for a
                // Serializable or Parcelable value.
                intent.putExtra("article",article);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts with an empty list so the grid has an adapter before the first load returns.
     */
    private void initView() {
        title.setText("我的发布");
        title2.setText("发布");
        articles = new ArrayList<>();
        adapter = new HomeStarShowAdapter(this,articles);
        gridView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadArticles();
        // Setting the listener again on each resume replaces the earlier one, so only one listener
        // is active.
        initItemClickListener();
    }

    private void loadArticles(){
        FxNetClient<UserArticle> client = new FxNetClient<>("userarticle");
        // The anonymous TypeToken subclass keeps the nested generic type, which type erasure would
        // otherwise lose, so it can be handed to the client.
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>(){}.getType();
        // Asks for rows where releaseUserId equals the cached "userid", type is 1 or 2, isDraft is
        // "0" and isDel is not 1. Results are sorted newest cdateTime first and limited to page 1
        // with up to 500 rows.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST).eq("releaseUserId",ACache.getInstance().getAsString("userid"))
                .in("type",1,2).eq("isDraft","0").ne("isDel",1)
                .orderBy("cdateTime","DESC").pageNo(1).pageSize(500);
        client.fetchQueryTypedWithUserId(fxQuery,resultType,ACache.getInstance().getAsString("userid"),new FxCallback<FxPageBean<UserArticle>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                // A null result changes nothing. A failed result, or one with no data or no list,
                // shows the server message instead.
                if(result!=null){
                    if(result.isSuccess()&&result.getData()!=null&&result.getData().getList()!=null){
                        List<UserArticle> tempArticles = result.getData().getList();
                        articles.clear();
                        // A new list copied from the fetched one and a new adapter are set on the
                        // grid, so only the latest fetch is shown.
                        articles = new ArrayList<>();
                        articles.addAll(tempArticles);
                        adapter = new HomeStarShowAdapter(MyPublishActivity.this,articles);
                        gridView.setAdapter(adapter);
                    }else{
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable throwable) {
                // On a network failure the previously shown list stays on screen.
                showNetworkError();
            }
        });
    };

    @OnClick({R.id.backLayout, R.id.title2})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.title2:
                intent = new Intent(this, PublishCoverActivity.class);
                startActivity(intent);
                break;
        }
    }

}
