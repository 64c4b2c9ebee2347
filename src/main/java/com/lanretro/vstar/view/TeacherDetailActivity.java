/*
 * Shows one teacher's detail screen. initData reads a TeacherIntroduce from the launching Intent,
 * sets the title and loads that teacher's H5 page into the WebView, then fills a list with up to
 * two other teachers and sends a reading record. teacherId is set in initData before
 * loadRecommendTeachers and recordArticleReading run, so both requests use it; when the extra or
 * its id is absent they use the field's default of 0. Tapping a recommended teacher replaces this
 * screen with a new one for that teacher. The share button opens a share dialog, and onShareStatus
 * sends a forwarding record for the same teacherId when the result is "umshare_success".
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.TeacherAdapter;
import com.lanretro.vstar.entity.ArticleForwardingRecord;
import com.lanretro.vstar.entity.ArticleReadingRecord;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.UmShareEntity;
import com.lanretro.vstar.widget.DialogOfUmShare;
import com.lanretro.vstar.widget.ExtendListView;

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
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.listView_teacher)
    ExtendListView listViewTeacher;
    //推荐的老师列表
    private List<TeacherIntroduce> teacherList;
    /**
     * Wraps teacherList. The fetch callback refills that same list object in place and then
     * notifies this adapter, so the adapter and the activity always share one list.
     */
    private TeacherAdapter teacherAdapter;
    /** 当前导师 */
    private long teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherdetail);
        // Must run after setContentView so the bound views exist, and before initData, which reads
        // title, webView and listViewTeacher.
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }

    private void initData() {
        // Without this extra the title stays unset, no page is loaded and teacherId stays 0.
        if (getIntent().hasExtra("TeacherIntroduce")){
            TeacherIntroduce teacherIntroduce = (TeacherIntroduce) getIntent().getSerializableExtra("TeacherIntroduce");
            if (teacherIntroduce.getTeacherName() != null){
                title.setText(teacherIntroduce.getTeacherName());
            }
            // getId is a boxed value, so it is checked for null before being unboxed into the long
            // field; loadWebPage is only reached with a real id.
            if (teacherIntroduce.getId() != null){
                this.teacherId = teacherIntroduce.getId();
                loadWebPage(teacherIntroduce.getId());
            }
        }

        // The list is created and handed to the adapter before the request starts, so the callback
        // only has to fill it and notify.
        teacherList = new ArrayList<>();
        teacherAdapter = new TeacherAdapter(this, teacherList);
        listViewTeacher.setAdapter(teacherAdapter);

        loadRecommendTeachers();

        recordArticleReading();

        listViewTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into teacherList, the list the adapter shows.
                TeacherIntroduce teacherIntroduce = teacherList.get(position);

                Intent intent = new Intent(TeacherDetailActivity.this, TeacherDetailActivity.class);
                intent.putExtra("TeacherIntroduce", teacherIntroduce);
                startActivity(intent);
                // Finishing here means that pressing back after a chain of recommendations skips
                // the teachers already viewed.
                finish();
            }
        });

    }

    /**
     * Sends a reading record with the current teacherId and type 3. Both callbacks are empty, so
     * neither success nor failure has any visible effect.
     */
    private void recordArticleReading() {
        ArticleReadingRecord record = new ArticleReadingRecord();
        record.setArticleId(teacherId);  //文章ID
        record.setType(3);
        new FxNetClient().recordReading(record, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {

            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {

            }
        });


    }

    private void loadRecommendTeachers(){
        FxNetClient fxNetClient = new FxNetClient("teacherintroduce");
        Type type = new TypeToken<FxCommonResult<FxPageBean<TeacherIntroduce>>>() {
        }.getType();
        // The query excludes the current teacher with ne on id, keeps rows matching both eq
        // filters, and asks for page 1 of size 2. For example, with teacherId 7 it returns at most
        // two teachers whose id is not 7.
        FxQuery fxQuery = new FxQuery(true, FxRange.LIST)
                .ne("id", teacherId) //除该导师以外的导师
                .eq("stutas", "1")
                .eq("type", "1")
                .pageNo(1).pageSize(2);
        fxNetClient.fetchQueryTyped(fxQuery, type,  new FxCallback<FxPageBean<TeacherIntroduce>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<TeacherIntroduce>> result) {
                // The list is replaced only when the page has entries, so an empty page keeps what
                // is shown. The server message is shown only when the result reports failure; a
                // successful empty result shows nothing.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
                    List<TeacherIntroduce> teacherList = result.getData().getList();
                    TeacherDetailActivity.this.teacherList.clear();
                    TeacherDetailActivity.this.teacherList.addAll(teacherList);
                    teacherAdapter.notifyDataSetChanged();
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


    @SuppressWarnings("deprecation")
    private void loadWebPage(long teacherId) {
        // On KitKat and later, images load at once. On older versions they are turned off here and
        // turned back on in onPageFinished, so the text renders before the images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true); // 4.4
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is never served from the WebView cache; each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        String port = "http://app.example";
        // For teacherId 12 this gives ".../h5/#/teacher_details/12/1". The shared link in
        // shareTeacher uses the same path but ends in "/2".
        String path = port+"/h5/#/teacher_details/"+teacherId+"/1";
        webView.loadUrl(path);
        // Measures the WebView with unconstrained zero-size specs, so it reports the size it wants
        // rather than a size fitted to a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);
    }

    @OnClick({R.id.backLayout, R.id.searchLayout})
    public void onClick(View view) {
        // Both ids are wired to this method by @OnClick, so the clicked view's id picks the
        // action.
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.searchLayout: //友盟分享
                shareTeacher();
                break;
        }
    }

    private void shareTeacher() {
        UmShareEntity umShareEntity = new UmShareEntity();
        String port = "http://app.example";
        // Same page path as loadWebPage but with the trailing "/2"; with teacherId 12 the target
        // is ".../teacher_details/12/2".
        String path = port+"/h5/#/teacher_details/"+teacherId+"/2";
        umShareEntity.setTargetUrl(path);
        umShareEntity.setText("你以为网红都是天生的吗？No,你太天真了！且看网红教父揭秘那些不为人知的成名心机……");
        new DialogOfUmShare(TeacherDetailActivity.this, umShareEntity, shareListener).showDialog();
    }

    @Override
    public void onShareStatus(String result) {
        // Only these three result strings are handled; any other value does nothing.
        switch (result){
            case "umshare_success":
                recordArticleForwarding();
                break;
            case "umshare_failed":
                showToast("分享失败");
                break;
            case "umshare_cancel":
                showToast("分享取消");
                break;
        }
    }

    /**
     * Runs only after a successful share and reuses type 3 and teacherId, the same values as the
     * reading record.
     */
    private void recordArticleForwarding() {
        ArticleForwardingRecord record = new ArticleForwardingRecord();
        record.setArticleId(teacherId);
        record.setType(3);
        new FxNetClient().recordForward(record, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                // A success toast needs a non-null body that reports success. A failing body shows
                // the server message, and a null body shows nothing.
                if (response != null && response.body() != null && response.body().isSuccess()){
                    showToast("分享成功");
                }else if (response != null && response.body() != null && !response.body().isSuccess()){
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy, while the
        // view is still bound.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

}
