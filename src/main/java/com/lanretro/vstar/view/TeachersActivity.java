/*
 * Lists teachers. onCreate binds the views, sets a fixed title, attaches an empty list to a
 * TeacherAdapter and fetches up to 400 teachers matching both eq filters in a single page. Tapping
 * a row opens TeacherDetailActivity with that teacher under the "TeacherIntroduce" extra, the key
 * the detail screen reads. This screen does not finish itself, so back returns to it. The list is
 * loaded only in onCreate and is not refreshed on resume.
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
import com.lanretro.vstar.adapter.TeacherAdapter;
import com.lanretro.vstar.entity.TeacherIntroduce;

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

public class TeachersActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    private TeacherAdapter adapter;
    private List<TeacherIntroduce> teacherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        setupScreen();
        // Binding has to happen before initTitle and initList, which use title and listView.
        ButterKnife.bind(this);

        initTitle();
        initList();

        setItemClickListener();
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // teacherList is the same instance the adapter displays, so the position maps to
                // the tapped row.
                TeacherIntroduce teacherIntroduce = teacherList.get(position);
                Intent intent = new Intent(TeachersActivity.this, TeacherDetailActivity.class);
                intent.putExtra("TeacherIntroduce", teacherIntroduce);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        title.setText("最强星导");
    }


    private void initList() {
        teacherList = new ArrayList<>();
        adapter = new TeacherAdapter(this, teacherList);
        listView.setAdapter(adapter);
        loadTeachers();
    }

    private void loadTeachers() {
        FxNetClient fxNetClient = new FxNetClient("teacherintroduce");
        Type type = new TypeToken<FxCommonResult<FxPageBean<TeacherIntroduce>>>() {
        }.getType();
        // Only page 1 of size 400 is requested, so matches beyond the first 400 are never fetched.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .eq("stutas", "1")
                .eq("type", "1")
                .pageNo(1).pageSize(400);
        fxNetClient.fetchQueryTyped(fxQuery, type, new FxCallback<FxPageBean<TeacherIntroduce>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<TeacherIntroduce>> result) {
                // The list is replaced in place only when the page has entries. The server message
                // is shown only when the result reports failure, and a successful empty page
                // leaves the list unchanged and silent.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
                    List<TeacherIntroduce> teacherList = result.getData().getList();
                    TeachersActivity.this.teacherList.clear();
                    TeachersActivity.this.teacherList.addAll(teacherList);
                    adapter.notifyDataSetChanged();
                }else if (result != null && !result.isSuccess()){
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
     * Wired to backLayout; closes the screen.
     */
    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }
}
