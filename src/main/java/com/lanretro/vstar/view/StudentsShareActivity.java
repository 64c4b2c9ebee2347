/*
 * Lists shared articles. The activity binds its views and attaches an ArticleAdapter over an
 * initially empty list. On every resume it queries the network for matching articles and replaces
 * the list's contents on success. Tapping a row opens StudentShareDetailActivity with the chosen
 * article as an extra. The articles list is shared between this class and the adapter, so it is
 * changed in place rather than reassigned.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.ArticleAdapter;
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

public class StudentsShareActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    private ArticleAdapter adapter;
    private List<UserArticle> articles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentshare);
        setupScreen();
        ButterKnife.bind(this);
        initTitle();
        initAdapter();
        initListener();
    }
    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into articles because the adapter is built over that
                // same list.
                UserArticle article = articles.get(position);
                Intent intent = new Intent(StudentsShareActivity.this,StudentShareDetailActivity.class);
                // This overload of putExtra needs UserArticle to be Serializable or Parcelable.
                intent.putExtra("article",article);
                startActivity(intent);
            }
        });
    }
    private void initAdapter() {
        articles = new ArrayList<>();
        adapter = new ArticleAdapter(this,articles);
        listView.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground, such as after the detail screen closes.
        loadArticles();
    }
    private void loadArticles(){
        FxNetClient client = new FxNetClient<>("userarticle");
        // The anonymous TypeToken subclass keeps the full nested generic type, which erasure would
        // otherwise lose, so the response can be parsed into a page of UserArticle.
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        }.getType();
        // Matches fixed values on three fields and excludes rows whose isDel is 1. It asks for one
        // page of up to 400 rows, so no more than 400 articles are ever shown.
        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST)
                .eq("type","1")
                .eq("stutas","1")
                .eq("auditStutas","1")
                .ne("isDel",1)
                .pageNo(1).pageSize(400), resultType,
                ACache.getInstance().getAsString("userid"),new FxCallback<FxPageBean<UserArticle>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                        // Only a non-empty page replaces the shown items. An empty or missing list
                        // leaves the previous items on screen and shows the server's message
                        // instead, and a null result does nothing.
                        if(result!=null&&result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0){
                            List<UserArticle> list = result.getData().getList();
                            articles.clear();
                            articles.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else if(result!=null){
                            StudentsShareActivity.this.showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        StudentsShareActivity.this.showNetworkError();
                    }
                });
    }
    private void initTitle() {
        title.setText("学员分享");
    }

    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
