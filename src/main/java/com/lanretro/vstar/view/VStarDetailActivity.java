/*
 * Shows one item passed in through the "SysNewsReds" intent extra. It binds the item's title and
 * counters, loads its page into the WebView, fetches up to three comments and up to two other
 * items, and posts a reading record. Collection, like and comment-like taps each send one request
 * and change the local flags and counters only after the server reports success. Any such success
 * sets hasChanged, and onDestroy then posts a "refresh_vstar" EventBus message. When the extra is
 * absent nothing is loaded and newsRedsId stays 0, which the click handlers then send as is.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.CommentOfSysNewsRedAdapter;
import com.lanretro.vstar.adapter.SysNewRedAdapter;
import com.lanretro.vstar.entity.ArticleForwardingRecord;
import com.lanretro.vstar.entity.ArticleReadingRecord;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.NewsRedsCollection;
import com.lanretro.vstar.entity.NewsRedsComment;
import com.lanretro.vstar.entity.NewsRedsCommentLikes;
import com.lanretro.vstar.entity.NewsRedsLikes;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.UmShareEntity;
import com.lanretro.vstar.listener.AdapterItemClickListener;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VStarDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.listView_show)
    ExtendListView listViewComment;
    @BindView(R.id.listView_vstar)
    ExtendListView listViewVstar;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_dianzan)
    TextView tvDianzan;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.img_dianzan)
    ImageView imgDianzan;
    @BindView(R.id.img_pinglun)
    ImageView imgPinglun;

    private CommentOfSysNewsRedAdapter commentAdapter;
    private List<NewsRedsComment> comments;

    private SysNewRedAdapter vstarAdapter;
    private List<SysNewsReds> vstarList;

    /**
     * Id of the shown item, copied from the extra; it stays 0 when the extra or its id is missing.
     * It is the article id in the reading and share records and in every toggle request, and it is
     * the id excluded from the related list.
     */
    private long newsRedsId;

    /**
     * These flags start from the extra's values in bindNewsReds and are flipped only in success
     * callbacks. They choose the icon and whether a counter goes up or down.
     */
    private boolean isCollected;
    private boolean isLiked;
    private boolean isCommented;
    /**
     * Set by any successful like, collection or comment-like; read only in onDestroy.
     */
    private boolean hasChanged;

    /**
     * setContentView must come before ButterKnife.bind so the views exist to bind. initAdapters
     * must run before loadIntentData, because the load callbacks refill the lists the adapters
     * hold. setListeners comes last because it uses commentAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vstardetail);
        setupScreen();
        ButterKnife.bind(this);
        initAdapters();
        loadIntentData();
        setListeners();
    }

    /**
     * Each adapter holds the same list object that the load callbacks later clear and refill, so
     * these lists are changed in place and never reassigned.
     */
    private void initAdapters() {
        comments = new ArrayList<>();
        commentAdapter = new CommentOfSysNewsRedAdapter(this, comments);
        listViewComment.setAdapter(commentAdapter);

        vstarList = new ArrayList<>();
        vstarAdapter = new SysNewRedAdapter(this, vstarList);
        listViewVstar.setAdapter(vstarAdapter);

        listViewComment.setFocusable(false);
        listViewVstar.setFocusable(false);
    }

    /**
     * newsRedsId is assigned first because setupWebView, loadVstarList and recordReading all read
     * it.
     */
    private void loadIntentData() {
        if (getIntent().hasExtra("SysNewsReds")) {
            SysNewsReds newsReds = (SysNewsReds) getIntent().getSerializableExtra("SysNewsReds");
            // getId is boxed and may be null; then newsRedsId keeps 0 and loadComments is skipped,
            // while the page, the related list and the reading record still run with 0.
            if (newsReds.getId() != null) {
                newsRedsId = newsReds.getId();
            }

            setupWebView();
            bindNewsReds(newsReds);

            if (newsReds.getId() != null) {
                loadComments(newsReds.getId());
            }

            loadVstarList();
            recordReading();
        }
    }

    /**
     * Posts a reading record for newsRedsId with type 4; both the response and the failure are
     * ignored, so the user never sees its outcome.
     */
    private void recordReading() {
        ArticleReadingRecord record = new ArticleReadingRecord();
        record.setArticleId(newsRedsId);
        record.setType(4);

        FxNetClient client = new FxNetClient<>();
        client.recordReading(record, new Callback<FxCommonResult<Integer>>() {

            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches page 1 with size 2 from "sysnewsreds", filtered on type "4" and stutas "1" and
     * excluding newsRedsId, so at most two other items appear. The cached user id goes with the
     * query.
     */
    private void loadVstarList() {
        FxNetClient client = new FxNetClient<>("sysnewsreds");
        // The anonymous TypeToken subclass keeps the full generic type so the paged body can be
        // parsed into SysNewsReds entries.
        Type type = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>() {
        }.getType();
        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST)
                        .eq("type", "4")
                        .eq("stutas", "1")
                        .ne("id", newsRedsId)
                        .pageNo(1)
                        .pageSize(2),
                type, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<SysNewsReds>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> result) {
                        // The list is replaced only by a non-empty page; a null or empty result
                        // leaves the current rows, which are empty on first load. Errors are
                        // ignored.
                        if (result != null && result.getData() != null
                                && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            List<SysNewsReds> entities = result.getData().getList();
                            vstarList.clear();
                            vstarList.addAll(entities);
                            vstarAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }


    private void setListeners() {
        // A row's target-user view opens that user's home page, except when the id equals the
        // cached "userid" string. The id is turned into a String with + "" so that it can be
        // compared with the cached value.
        commentAdapter.setAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int viewId, int position) {
                NewsRedsComment comment = comments.get(position);
                if (comment.getUserIdTarget() != null && comment.getUserIdTarget().getId() != null) {
                    String id = comment.getUserIdTarget().getId() + "";
                    if (!id.equals(ACache.getInstance().getAsString("userid"))) {
                        Intent intent = new Intent(VStarDetailActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId", id);
                        startActivity(intent);
                    }
                }
            }
        });
        // The adapter's item listener likes or unlikes the comment in that row.
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                likeComment(position);
            }
        });
        // Opening a related item starts a new instance of this activity with that item and
        // finishes this one, so onDestroy runs for this instance and may post the refresh event.
        listViewVstar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SysNewsReds reds = vstarList.get(position);
                Intent intent = new Intent(VStarDetailActivity.this, VStarDetailActivity.class);
                intent.putExtra("SysNewsReds", reds);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The same request both likes and unlikes; the comment's isLikes flag decides which way the
     * local count moves. Example: isLikes 1 and a count of 5 become isLikes 0 and 4. The comment
     * is captured as final, so the callback edits the row that was tapped.
     */
    private void likeComment(int position) {
        final NewsRedsComment comment = comments.get(position);
        NewsRedsCommentLikes likes = new NewsRedsCommentLikes();
        likes.setCommentId(comment.getId());
        likes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        FxNetClient client = new FxNetClient<>();
        client.likeNewsRedsComment(likes, new Callback<FxCommonResult<NewsRedsCommentLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<NewsRedsCommentLikes>> call, Response<FxCommonResult<NewsRedsCommentLikes>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    hasChanged = true;
                    if (comment.getIsLikes() == 1) {
                        comment.setCommentLikesNum(comment.getCommentLikesNum() - 1);
                        comment.setIsLikes(0);
                    } else {
                        comment.setCommentLikesNum(comment.getCommentLikesNum() + 1);
                        comment.setIsLikes(1);
                    }
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // A failed body shows the server message; a response with no body shows
                    // nothing.
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<NewsRedsCommentLikes>> call, Throwable t) {

                showNetworkError();
            }
        });
    }


    /**
     * Fetches page 1 with size 3 of "newsredscomment" rows whose newsRedsId matches, sending the
     * cached user id. A non-empty page replaces the shown comments, and an error shows the network
     * message.
     */
    private void loadComments(long newsRedId) {
        FxNetClient client = new FxNetClient<>("newsredscomment");
        Type type = new TypeToken<FxCommonResult<FxPageBean<NewsRedsComment>>>() {
        }.getType();
        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST)
                        .eq("newsRedsId", newsRedId + "")
                        .pageNo(1)
                        .pageSize(3),
                type, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<NewsRedsComment>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<NewsRedsComment>> result) {
                        if (result.getData() != null && result.getData().getList() != null
                                && result.getData().getList().size() > 0) {
                            List<NewsRedsComment> entities = result.getData().getList();
                            comments.clear();
                            comments.addAll(entities);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    /**
     * Null counters show "0" and a null title shows placeholder text. Each flag is true only when
     * its value is exactly 1; null or any other value gives the "no" icon. The counter texts are
     * later parsed as integers by toggleLike and toggleCollection, so they must hold plain
     * numbers.
     */
    private void bindNewsReds(SysNewsReds newsReds) {
        if (newsReds.getTitle() != null) {
            title.setText(newsReds.getTitle());
        } else {
            title.setText("标题");
        }
        if (newsReds.getCollectionNum() != null) {
            tvShoucang.setText(String.valueOf(newsReds.getCollectionNum()));
        } else {
            tvShoucang.setText("0");
        }
        if (newsReds.getIsCollection() != null && newsReds.getIsCollection() == 1) {
            isCollected = true;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shoucang));
        } else {
            isCollected = false;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_noshoucang));
        }

        if (newsReds.getLikesNum() != null) {
            tvDianzan.setText(String.valueOf(newsReds.getLikesNum()));
        } else {
            tvDianzan.setText("0");
        }
        if (newsReds.getIsLikes() != null && newsReds.getIsLikes() == 1) {
            isLiked = true;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dianzan3));
        } else {
            isLiked = false;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nodianzan3));
        }

        if (newsReds.getCommentNum() != null) {
            tvPinglun.setText(String.valueOf(newsReds.getCommentNum()));
        } else {
            tvPinglun.setText("0");
        }
        if (newsReds.getIsComment() != null && newsReds.getIsComment() == 1) {
            isCommented = true;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pinglun2));
        } else {
            isCommented = false;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nopinglun3));
        }
    }

    /**
     * The five ids are the click areas attached in VStarDetailActivity_ViewBinding. searchLayout
     * opens the share dialog, and layoutPinglun opens the comment screen with newsRedsId as the
     * long extra "id".
     */
    @OnClick({R.id.backLayout, R.id.searchLayout, R.id.layoutShoucang, R.id.layoutDianzan, R.id.layoutPinglun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.searchLayout:
                share();
                break;

            case R.id.layoutShoucang:
                toggleCollection();
                break;

            case R.id.layoutDianzan:
                toggleLike();
                break;

            case R.id.layoutPinglun:
                Intent intent = new Intent(this, CommentOfNewRedActivity.class);
                intent.putExtra("id", newsRedsId);
                startActivity(intent);
                break;
        }
    }

    /**
     * One request toggles the like on the server. On success isLiked picks the direction, and the
     * shown number is read back from tvDianzan and adjusted. Example: "12" while not liked becomes
     * "13" with the filled icon.
     */
    private void toggleLike() {
        NewsRedsLikes newsRedsLikes = new NewsRedsLikes();
        newsRedsLikes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        newsRedsLikes.setNewsRedsId(newsRedsId);

        FxNetClient client = new FxNetClient<>();
        client.likeNewsReds(newsRedsLikes, new Callback<FxCommonResult<NewsRedsLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<NewsRedsLikes>> call, Response<FxCommonResult<NewsRedsLikes>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    hasChanged = true;
                    if (!isLiked) {
                        isLiked = true;
                        imgDianzan.setImageDrawable(ContextCompat.getDrawable(VStarDetailActivity.this, R.drawable.ic_dianzan3));
                        tvDianzan.setText("" + (Integer.parseInt(tvDianzan.getText().toString()) + 1));
                    } else {
                        isLiked = false;
                        imgDianzan.setImageDrawable(ContextCompat.getDrawable(VStarDetailActivity.this, R.drawable.ic_nodianzan3));
                        tvDianzan.setText("" + (Integer.parseInt(tvDianzan.getText().toString()) - 1));
                    }
                } else {
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<NewsRedsLikes>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * createOrUpdateWithType on "newsredscollection" serves as a toggle. The local isCollected
     * decides the toast, the icon and whether the count rises or falls. Example: "3" while not
     * collected becomes "4".
     */
    private void toggleCollection() {
        FxNetClient client = new FxNetClient<>("newsredscollection");
        Type type = new TypeToken<FxCommonResult<NewsRedsCollection>>() {
        }.getType();
        NewsRedsCollection collection = new NewsRedsCollection();
        collection.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        collection.setNewsRedsId(newsRedsId);
        client.createOrUpdateWithType(collection, type, new FxCallback<NewsRedsCollection>() {
            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<NewsRedsCollection> result) {
                if (result != null && result.isSuccess()) {
                    hasChanged = true;
                    if (!isCollected) {
                        showToast("收藏成功");
                        isCollected = true;
                        tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString()) + 1));
                        imgShoucang.setImageDrawable(ContextCompat.getDrawable(VStarDetailActivity.this, R.drawable.ic_shoucang));
                    } else {
                        showToast("取消收藏成功");
                        isCollected = false;
                        tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString()) - 1));
                        imgShoucang.setImageDrawable(ContextCompat.getDrawable(VStarDetailActivity.this, R.drawable.ic_noshoucang));
                    }
                } else {
                    showToast(result != null ? result.getMsg() : null);
                }
            }
        });
    }


    /**
     * Builds the share entity from a link to the same page as the web view with a different last
     * path segment, plus fixed text, and shows the share dialog.
     */
    private void share() {
        UmShareEntity umShareEntity = new UmShareEntity();
        String targetUrl = "http://app.example/h5/#/vstar_details/" + newsRedsId + "/2";
        umShareEntity.setTargetUrl(targetUrl);
        String content = "这几位网红逆天了，看过的人都神志不清了……";
        umShareEntity.setText(content);
        DialogOfUmShare dialog = new DialogOfUmShare(this, umShareEntity, shareListener);
        dialog.showDialog();
    }

    /**
     * Only "umshare_success" posts a forward record; failure and cancel just show a toast, and any
     * other string is ignored.
     */
    @Override
    public void onShareStatus(String result) {
        switch (result) {
            case "umshare_success": {
                recordShare();
            }
            break;
            case "umshare_failed": {
                showToast("分享失败");
            }
            break;
            case "umshare_cancel": {
                showToast("分享取消");
            }
            break;
        }
    }

    /**
     * Posts a forward record with type 4; the success toast appears only once the server confirms,
     * and a failed body shows its message.
     */
    private void recordShare() {
        ArticleForwardingRecord record = new ArticleForwardingRecord();
        record.setArticleId(newsRedsId);
        record.setType(4);

        FxNetClient client = new FxNetClient<>();
        client.recordForward(record, new Callback<FxCommonResult<Integer>>() {

            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("分享成功");
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * From KitKat on, images load at once. Below it, image loading starts off and onPageFinished
     * turns it back on, so images come after the page has loaded.
     */
    private void setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // 打开js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //设置不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可自适应屏幕，自动调整布局，适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(false);
        // The URL is built from newsRedsId, so this must run after loadIntentData has set it.
        String targetUrl = "http://app.example/h5/#/vstar_details/" + newsRedsId + "/1";
        webView.loadUrl(targetUrl);

        // Both measure specs are UNSPECIFIED with size 0, so the WebView measures itself without a
        // parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);

        // The client is set after loadUrl, and its hook re-enables images whenever a page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * The refresh event is posted before the WebView is torn down and only if a toggle succeeded.
     * Child views are removed before destroy.
     */
    @Override
    protected void onDestroy() {
        if (hasChanged) {
            EventBus.getDefault().post(new EventBusMessage("refresh_vstar"));
        }
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
