/*
 * Displays one banner activity. The passed entity's describes text appears first as the heading,
 * then loadContent fetches the matching relation row and showContent swaps in the related
 * content's heading and body. Nothing is requested when the extra is missing or the activity has
 * no id. The WebView is released in onDestroy before the superclass runs.
 */
package com.lanretro.vstar.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.Activity;
import com.lanretro.vstar.entity.ActivityContent;
import com.lanretro.vstar.entity.ContentActivityRelation;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;
import quavevex.fx.core.net.FxUrl;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 首页轮播图-活动详情（传入 extra "activity"：Activity）
 * 活动的图文内容通过 活动-内容关联（contentactivityrelation）取得：themes 为标题，content 为 HTML 或链接
 */
public class BannerActivity extends BaseActivity {

    private TextView activityTitle;
    private WebView webView;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        setupScreen();
        initViews();
        if (getIntent().hasExtra("activity")) {
            activity = (Activity) getIntent().getSerializableExtra("activity");
        }
        if (activity != null) {
            if (activity.getDescribes() != null) {
                activityTitle.setText(activity.getDescribes());
            }
            loadContent();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("活动详情");
        activityTitle = (TextView) findViewById(R.id.activityTitle);
        webView = (WebView) findViewById(R.id.webView);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadContent() {
        if (activity.getId() == null) {
            return;
        }
        FxNetClient<ContentActivityRelation> client = new FxNetClient<>("contentactivityrelation");
        // The TypeToken captures the full generic result type, which a plain Class cannot express,
        // for fetchQueryTyped to parse the response with.
        Type type = new TypeToken<FxCommonResult<FxPageBean<ContentActivityRelation>>>() {
        }.getType();
        // Page size 1 fetches only the first matching relation, so an activity linked to several
        // contents shows just one.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("aid", activity.getId())
                .pageNo(1).pageSize(1);
        client.fetchQueryTyped(query, type, new FxCallback<FxPageBean<ContentActivityRelation>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<ContentActivityRelation>> result) {
                if (result != null && result.isSuccess() && result.getData() != null && result.getData().getList() != null
                        && result.getData().getList().size() > 0) {
                    List<ContentActivityRelation> list = result.getData().getList();
                    ActivityContent content = list.get(0).getCIdTarget();
                    if (content != null) {
                        showContent(content);
                    }
                } else if (result != null && !result.isSuccess()) {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void showContent(ActivityContent content) {
        if (content.getThemes() != null) {
            activityTitle.setText(content.getThemes());
        }
        String html = content.getContent();
        if (html == null) {
            return;
        }
        // Content takes three forms: an absolute http(s) URL loads directly, and a path starting
        // with "/" is resolved against the server base. Anything else is rendered as HTML markup.
        if (html.startsWith("http://") || html.startsWith("https://")) {
            webView.loadUrl(html);
        } else if (html.startsWith("/")) {
            webView.loadUrl(FxUrl.serverBaseUrl + html);
        } else {
            // Using the server base as the base URL lets relative image or link paths inside the
            // markup resolve against the server.
            webView.loadDataWithBaseURL(FxUrl.serverBaseUrl, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's internal resources once the screen is closing.
            webView.destroy();
        }
        super.onDestroy();
    }
}
