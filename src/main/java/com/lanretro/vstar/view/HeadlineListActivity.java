/*
 * Shows a full-screen list of headline entries fetched from the server and opens a detail screen
 * for the tapped one. onCreate binds the views and creates the empty list and its adapter.
 * onResume then fetches the entries each time the screen comes to the foreground, and the callback
 * refills that same list in place. Tapping an item passes the entry at that position to
 * HeadlineDetailActivity, and the back layout closes the screen.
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

public class HeadlineListActivity extends BaseActivity {

    private SysNewRedAdapter adapter;
    /**
     * Backing list given to the adapter in initListView; the fetch callback refills it and item
     * clicks index into it, so it stays the same object for the activity's life.
     */
    private List<SysNewsReds> headlines;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlinelist);
        // Binding must follow setContentView, because it looks up title and listView in the
        // inflated layout, and initListView uses both right after.
        ButterKnife.bind(this);
        setupScreen();
        initListView();
        initItemClick();
    }

    private void initListView() {
        title.setText("最红头条");
        headlines = new ArrayList<>();
        adapter = new SysNewRedAdapter(this, headlines);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list on every return to this screen,
        // for example after coming back from a detail page. onCreate has already created headlines
        // and adapter by this point.
        loadHeadlines();
    }

    private void loadHeadlines() {
        FxNetClient netClient = new FxNetClient<>("sysnewsreds");

        // The Gson TypeToken keeps the full generic type, so the response body can be read as a
        // result wrapping a page of SysNewsReds entries.
        Type type = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>() {
        }.getType();

        // Filters on type 5 and stutas 1 and passes page number 1 with page size 400, so up to 400
        // entries arrive in one request with no paging here.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("type", "5").eq("stutas", "1").pageNo(1).pageSize(400);

        // The user id stored in ACache under the key userid is sent along with the query.
        netClient.fetchQueryTypedWithUserId(query,
                type,
                ACache.getInstance().getAsString("userid"),
                new FxCallback<FxPageBean<SysNewsReds>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> response) {
                        // A null response, null data, null list or empty list leaves the rows
                        // already shown untouched. A non-null response still has its message shown
                        // as a toast.
                        if(response==null||response.getData()==null||response.getData()
                                .getList()==null||response.getData().getList().size()<=0){
                            if (response != null) {
                                HeadlineListActivity.this.showToast(response.getMsg());
                            }
                            return;
                        }
                        List<SysNewsReds> list = response.getData().getList();
                        // Clears and refills the list object handed to the adapter instead of
                        // assigning a new one, then notifies the adapter to redraw.
                        headlines.clear();
                        headlines.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        // A failure only shows the base class's network error, and any rows
                        // already on screen stay.
                        HeadlineListActivity.this.showNetworkError();
                    }
                });
    }


    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HeadlineListActivity.this, HeadlineDetailActivity.class);
                // position comes from the list view and indexes headlines, which backs the
                // adapter's rows. The entry is sent under the key SysNewsReds.
                intent.putExtra("SysNewsReds", headlines.get(position));
                startActivity(intent);
            }
        });
    }


    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
