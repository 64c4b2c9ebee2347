/*
 * Shows a grid of articles fetched from the "userarticle" endpoint and opens a detail screen for
 * the one tapped. onCreate inflates the layout, binds views, sets the title and attaches an
 * adapter over the articles list. onResume then calls loadArticles, whose callback refills that
 * same list in place and notifies the adapter. Item clicks index into the same list, so grid
 * positions and list indices stay aligned.
 */
package com.lanretro.vstar.view;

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

public class ChoicenessShowActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Handed to the adapter once and refilled in place, never replaced, so the adapter always
     * reads current data.
     */
    private List<UserArticle> articles;
    private HomeStarShowAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicenessshow);
        setupScreen();
        // Binding must follow setContentView, which creates the views it looks up, and precede
        // setTitleText and initAdapter, which use the bound fields.
        ButterKnife.bind(this);
        setTitleText();
        initAdapter();
        bindItemClick();
    }

    private void bindItemClick(){

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position maps straight onto articles because the adapter was built over this
                // same list.
                UserArticle article = articles.get(position);
                Intent intent = new Intent(ChoicenessShowActivity.this,ChoicenessShowDetailActivity.class);
                intent.putExtra("article",article);
                startActivity(intent);
            }
        });
    }
    private void setTitleText(){
        title.setText("精选星训秀");
    }

    private void initAdapter(){
        articles = new ArrayList<>();
        adapter = new HomeStarShowAdapter(this,articles);
        gridView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again each time the screen returns to the foreground, for
        // example back from the detail screen, so the grid is refetched every time.
        loadArticles();
    }

    private void loadArticles(){
        FxNetClient<UserArticle> client = new FxNetClient<>("userarticle");
        Type type = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>(){}.getType();
        // Fixed filter values, plus isDel not equal to 1; only page 1 with at most 400 items is
        // requested, so anything past 400 is never shown.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("type","2")
                .eq("stutas","1")
                .eq("isTop","1")
                .eq("auditStutas","1")
                .ne("isDel",1)
                .pageNo(1)
                .pageSize(400);
        client.fetchQueryTypedWithUserId(query, type, ACache.getInstance().getAsString("userid"),new FxCallback<FxPageBean<UserArticle>>(){

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                // An empty or missing list falls through and leaves the articles already shown
                // untouched; a null result does nothing at all.
                if(result!=null&&result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0){
                    List<UserArticle> lstArticle = result.getData().getList();
                    articles.clear();
                    articles.addAll(lstArticle);
                    adapter.notifyDataSetChanged();

                }else if(result != null) {
                    showToast(result.getMsg());

                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
