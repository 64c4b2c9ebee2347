/*
 * Lists SysNewsReds items that match type "4" and stutas "1", requested with the value cached
 * under "userid". The adapter and its backing list are created once in onCreate, but loadNews runs
 * in onResume, so the list is refetched and replaced in place each time the screen comes to the
 * foreground, including the first time. Tapping a row opens VStarDetailActivity with that item
 * under the "SysNewsReds" extra.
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
import com.lanretro.vstar.adapter.SysNewRedAdapter;
import com.lanretro.vstar.entity.SysNewsReds;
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

public class VStarActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    private List<SysNewsReds> newsList;
    private SysNewRedAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vstar);
        setupScreen();
        ButterKnife.bind(this);

        initTitle();
        initList();
        setItemClickListener();
    }

    private void initTitle() {
        title.setText("V星大咖");
    }

    /**
     * Only sets up the empty list and adapter. The data arrives from onResume, which runs after
     * onCreate.
     */
    private void initList() {
        newsList = new ArrayList<>();
        adapter = new SysNewRedAdapter(this, newsList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load here refreshes the list after returning from a detail screen, at the
        // cost of one request per resume.
        loadNews();
    }

    private void loadNews() {
        FxNetClient fxNetClient = new FxNetClient("sysnewsreds");
        Type type = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>() {
        }.getType();
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("type", "4")
                .eq("stutas", "1")
                .pageNo(1).pageSize(400);
        // The string cached under "userid" is passed along with the query; it is read fresh on
        // every load.
        fxNetClient.fetchQueryTypedWithUserId(fxQuery, type, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<SysNewsReds>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> result) {
                // Unlike the teacher screens, the else branch shows the server message for any
                // non-null result, including a successful but empty page.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
                    List<SysNewsReds> newsList = result.getData().getList();
                    VStarActivity.this.newsList.clear();
                    VStarActivity.this.newsList.addAll(newsList);
                    adapter.notifyDataSetChanged();
                }else if (result != null){
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VStarActivity.this, VStarDetailActivity.class);
                // Reads newsList at tap time, so the item reflects the most recent load.
                intent.putExtra("SysNewsReds", newsList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Wired to backLayout; closes the screen.
     */
    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
