/*
 * Shows one news article passed in through the "SysNewsReds" Intent extra: the article body loads
 * in a WebView, and the title and the collection, like and comment counters are filled from the
 * extra. It then fetches up to three comments and two other articles, and posts a reading record.
 * Taps on the footer toggle a like or a collection, open the comment screen, or open a share
 * dialog whose result comes back through onShareStatus; a successful share posts a forwarding
 * record. Each toggle changes the local flags and counters only after the server accepts it, and
 * sets needRefresh. When needRefresh is set, onDestroy posts a "refresh_head" EventBus message
 * before it tears down the WebView.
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
import com.lanretro.vstar.util.StringUtil;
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

public class HeadlineDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.img_dianzan)
    ImageView imgDianzan;
    @BindView(R.id.img_pinglun)
    ImageView imgPinglun;
    @BindView(R.id.listView_comment)
    ExtendListView listViewComment;
    @BindView(R.id.listView_vstar)
    ExtendListView listViewSys;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_dianzan)
    TextView tvDianzan;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;

    /**
     * Backing list handed to commentAdapter; it is refilled in place with clear and addAll, so the
     * adapter keeps seeing the same instance.
     */
    List<NewsRedsComment> commentList;
    private CommentOfSysNewsRedAdapter commentAdapter;
    /**
     * Backing list of sysNewsAdapter, refilled in place the same way; the item click handler
     * indexes it by list position.
     */
    private List<SysNewsReds> sysNewsList;
    private SysNewRedAdapter sysNewsAdapter;

    /**
     * Id of the shown article, taken from the extra. It goes into the WebView and share URLs, the
     * related-news exclusion and every record and toggle request; it stays 0 when the extra is
     * absent.
     */
    private long articleId;
    /**
     * Like state of the article, first set in bindNewsInfo and flipped after each successful
     * toggleLike; it picks the icon and whether the count goes up or down.
     */
    private boolean isLiked;
    private boolean isCommented;
    private boolean isCollected;
    /**
     * Set after any successful like, comment-like or collection toggle, and read only in onDestroy
     * to decide whether to post the refresh message.
     */
    private boolean needRefresh;

    /**
     * The deserialized extra; share() reads its title later, so it must be set before the share
     * button is used.
     */
    private SysNewsReds newsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline);
        setupScreen();
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Adapters are created before loadIntentData starts requests whose callbacks fill
        // commentList and sysNewsList.
        initAdapters();
        loadIntentData();
        setListeners();
    }

    private void initAdapters() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentOfSysNewsRedAdapter(this, commentList);
        listViewComment.setAdapter(commentAdapter);

        sysNewsList = new ArrayList<>();
        sysNewsAdapter = new SysNewRedAdapter(this, sysNewsList);
        listViewSys.setAdapter(sysNewsAdapter);

        // 取消ListView Item的焦点
        listViewComment.setFocusable(false);
        listViewSys.setFocusable(false);
    }

    private void loadIntentData() {
        // Without the extra nothing is loaded or recorded: newsItem stays null and articleId stays
        // 0.
        if (!getIntent().hasExtra("SysNewsReds")) {
            return;
        }

        newsItem = (SysNewsReds) getIntent().getSerializableExtra("SysNewsReds");
        articleId = newsItem.getId();
        // Called after articleId is assigned, because the page URL is built from it.
        setupWebView();
        bindNewsInfo(newsItem);
        // Comments are requested only when the article has an id; the related list and the reading
        // record run either way.
        if (newsItem.getId() != null) {
            loadComments(newsItem.getId());
        }
        loadSysNewsList();
        recordReading();
    }

    /**
     * Posts a reading record for this article with type 5, the same value the related-news query
     * filters on. Both outcomes are ignored, so a failed record shows the user nothing.
     */
    private void recordReading(){
        ArticleReadingRecord record = new ArticleReadingRecord();
        record.setArticleId(articleId);
        record.setType(5);
        FxNetClient<ArticleReadingRecord> client = new FxNetClient<>();
        // An empty onResponse means the server's reply, success or error, is discarded.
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
     * 加载资讯信息列表
     */
    private void loadSysNewsList() {
        // Requests page 1 with page size 2 from the "sysnewsreds" resource, matching type "5" and
        // stutas "1" and leaving out the current article through ne on id. The cached user id is
        // sent along with the query.
        FxNetClient client = new FxNetClient<SysNewsReds>("sysnewsreds");

        // The TypeToken keeps the full generic type, so the reply is parsed as a page of
        // SysNewsReds rather than raw maps.
        Type targetType = new TypeToken<FxCommonResult<FxPageBean<SysNewsReds>>>(){}.getType();

        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST)
                .eq("type", "5")
                .eq("stutas", "1")
                .ne("id", articleId)
                .pageNo(1)
                .pageSize(2),
                targetType,
                ACache.getInstance().getAsString("userid"),
                new FxCallback<FxPageBean<SysNewsReds>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<SysNewsReds>> result) {
                // A missing or empty list leaves the current related items on screen; the server
                // message is shown only when a result object exists.
                if (result == null || result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0){
                    if (result != null) {
                        showToast(result.getMsg());
                    }
                    return;
                }

                List<SysNewsReds> newsList = result.getData().getList();
                // Clearing before addAll replaces the old items instead of appending, and
                // notifyDataSetChanged redraws with the new contents.
                sysNewsList.clear();
                sysNewsList.addAll(newsList);
                sysNewsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Wires three handlers: an avatar tap on a comment, a like tap on a comment, and a tap on a
     * related article.
     */
    private void setListeners(){
        commentAdapter.setAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int parentPosition, int childPosition) {
                // childPosition is used as the index into commentList; parentPosition is not used.
                NewsRedsComment item = commentList.get(childPosition);
                if(item.getUserIdTarget() != null
                        && item.getUserIdTarget().getId() != null){
                    String userId = item.getUserIdTarget().getId()+"";
                    // Compares the target user's id, turned into a string, with the cached
                    // "userid" string, so a tap on one's own avatar does nothing.
                    if(!userId.equals(ACache.getInstance().getAsString("userid"))){//他人头像
                        Intent intent = new Intent(HeadlineDetailActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                }
            }
        });

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleCommentLike(position);
            }
        });

        // A tap on a related article opens a fresh detail screen for it and closes this one.
        listViewSys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 刷新新的资讯
                Intent intent = new Intent(HeadlineDetailActivity.this, HeadlineDetailActivity.class);
                intent.putExtra("SysNewsReds", sysNewsList.get(position));
                startActivity(intent);
                // Finishing makes Back skip this article; its onDestroy still runs and posts the
                // refresh message if a toggle succeeded here.
                finish();
            }
        });
    }

    /**
     * 点赞评论
     */
    private void toggleCommentLike(final int position) {
        // Sends a like request for the comment at this position; the same call serves to like and
        // to unlike. The local state flips only once the server reports success.
        final NewsRedsComment comment = commentList.get(position);
        NewsRedsCommentLikes likes = new NewsRedsCommentLikes();
        likes.setCommentId(comment.getId());
        // The user id is parsed from the cached string into a long for the request.
        likes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));

        FxNetClient<NewsRedsCommentLikes> client = new FxNetClient<>();
        client.likeNewsRedsComment(likes, new Callback<FxCommonResult<NewsRedsCommentLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<NewsRedsCommentLikes>> call, Response<FxCommonResult<NewsRedsCommentLikes>> response) {
                // A failed or empty reply changes nothing locally; a server message is shown when
                // a body exists.
                if (response == null || response.body() == null || !response.body().isSuccess()) {
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                    return;
                }
                needRefresh = true;
                // Flips from the comment's own isLikes value, e.g. isLikes 1 with 7 likes becomes
                // isLikes 0 with 6, and isLikes 0 with 7 becomes isLikes 1 with 8.
                if(comment.getIsLikes() == 1){
                    comment.setCommentLikesNum(comment.getCommentLikesNum()-1);
                    comment.setIsLikes(0);
                }else{
                    comment.setCommentLikesNum(comment.getCommentLikesNum()+1);
                    comment.setIsLikes(1);
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FxCommonResult<NewsRedsCommentLikes>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * On KITKAT and newer, images load immediately; on older versions they stay off until
     * onPageFinished turns them on. JavaScript is enabled and caching is disabled before the page
     * loads.
     */
    private void setupWebView() {
        // 低版本先不自动加载图片,页面加载完成后再开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of using a cached
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 禁止缩放
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This only acts on the older path where images were turned off; on KITKAT and
                // newer the setting is already true.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        // The page URL ends in the article id followed by "/1"; share() builds the same path
        // ending in "/2".
        String url = "http://news-server.example/h5/#/headline_details/" + articleId + "/1";
        webView.loadUrl(url);
        // Measures the WebView with no size limit on either axis right after loadUrl is called.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);
    }

    /**
     * Copies the article's title, counters and per-user flags into the footer. A null count shows
     * "0", which matters because toggleLike and toggleCollection later parse these texts as
     * integers.
     */
    private void bindNewsInfo(SysNewsReds item) {
        // A null title shows the placeholder "标题".
        if (item.getTitle() != null)
            title.setText(item.getTitle());
        else
            title.setText("标题");

        if (item.getCollectionNum() != null)
            tvShoucang.setText(String.valueOf(item.getCollectionNum()));
        else
            tvShoucang.setText("0");

        // Only a flag equal to 1 counts as set; null or any other value shows the empty icon and
        // stores false.
        if (item.getIsCollection() != null && item.getIsCollection() == 1) {
            isCollected = true;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shoucang));
        } else {
            isCollected = false;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_noshoucang));
        }

        if (item.getLikesNum() != null)
            tvDianzan.setText(String.valueOf(item.getLikesNum()));
        else
            tvDianzan.setText("0");

        if (item.getIsLikes() != null && item.getIsLikes() == 1) {
            isLiked = true;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dianzan3));
        } else {
            isLiked = false;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nodianzan3));
        }

        if (item.getCommentNum() != null)
            tvPinglun.setText(String.valueOf(item.getCommentNum()));
        else
            tvPinglun.setText("0");

        if (item.getIsComment() != null && item.getIsComment() == 1) {
            isCommented = true;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pinglun2));
        } else {
            isCommented = false;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nopinglun3));
        }
    }

    /**
     * Requests the first page of three comments for this article from "newsredscomment", using the
     * same typed query call as the related list.
     */
    private void loadComments(long newsId) {
        FxNetClient client = new FxNetClient<NewsRedsComment>("newsredscomment");

        Type targetType = new TypeToken<FxCommonResult<FxPageBean<NewsRedsComment>>>(){}.getType();

        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST)
                .eq("newsRedsId", "" + newsId)
                .pageNo(1)
                .pageSize(3),
                targetType,
                ACache.getInstance().getAsString("userid"),
                new FxCallback<FxPageBean<NewsRedsComment>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<NewsRedsComment>> result) {
                        // An empty or missing list returns early and leaves any comments already
                        // shown.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                            return;
                        }

                        List<NewsRedsComment> comments = result.getData().getList();
                        // The adapter is refilled in place, so a reload replaces the rows instead
                        // of adding to them.
                        commentList.clear();
                        commentList.addAll(comments);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    /**
     * ButterKnife's binding sends taps on these five layouts to this method; the case on the view
     * id picks the action.
     */
    @OnClick({R.id.backLayout,
                R.id.searchLayout,
                R.id.layoutShoucang,
                R.id.layoutDianzan,
                R.id.layoutPinglun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.searchLayout: //转发
                share();
                break;
            case R.id.layoutShoucang://收藏
                toggleCollection();
                break;
            case R.id.layoutDianzan: //点赞
                toggleLike();
                break;
            case R.id.layoutPinglun:
                // The comment screen receives the article id as a long under the key "id".
                Intent intent = new Intent(HeadlineDetailActivity.this, CommentOfNewRedActivity.class);
                intent.putExtra("id",articleId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 点赞
     */
    private void toggleLike() {
        // Sends the like request for the article, which acts as a toggle on the server. On success
        // the local count is recomputed from the counter's current text rather than fetched again.
        NewsRedsLikes likes = new NewsRedsLikes();
        likes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        likes.setNewsRedsId(articleId);

        FxNetClient<NewsRedsLikes> client = new FxNetClient<>();
        client.likeNewsReds(likes, new Callback<FxCommonResult<NewsRedsLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<NewsRedsLikes>> call, Response<FxCommonResult<NewsRedsLikes>> response) {
                if (response == null || response.body() == null || !response.body().isSuccess()) {
                    if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                    return;
                }
                needRefresh = true;
                if (!isLiked) {
                    isLiked = true;
                    imgDianzan.setImageDrawable(ContextCompat.getDrawable(HeadlineDetailActivity.this, R.drawable.ic_dianzan3));
                    // Parses the shown count and adds one, e.g. "12" becomes "13"; the unlike
                    // branch subtracts one.
                    tvDianzan.setText("" + (Integer.parseInt(tvDianzan.getText().toString()) + 1));
                } else {
                    isLiked = false;
                    imgDianzan.setImageDrawable(ContextCompat.getDrawable(HeadlineDetailActivity.this, R.drawable.ic_nodianzan3));
                    tvDianzan.setText("" + (Integer.parseInt(tvDianzan.getText().toString()) - 1));
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<NewsRedsLikes>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * 收藏
     */
    private void toggleCollection() {
        // Toggles the collection through createOrUpdateWithType on "newsredscollection", sending
        // the user and article ids. The reply decides only whether the local flip happens, not
        // which way it goes.
        FxNetClient client = new FxNetClient<NewsRedsCollection>("newsredscollection");
        Type targetType = new TypeToken<FxCommonResult<NewsRedsCollection>>(){}.getType();

        NewsRedsCollection collection = new NewsRedsCollection();
        collection.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        collection.setNewsRedsId(articleId);

        client.createOrUpdateWithType(collection, targetType, new FxCallback<NewsRedsCollection>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<NewsRedsCollection> result) {
                if(result == null || !result.isSuccess()){
                    // With a null result the toast gets null; otherwise it shows the server's
                    // message.
                    showToast(result != null ? result.getMsg() : null);
                    return;
                }
                needRefresh = true;
                if(!isCollected){
                    showToast("收藏成功");
                    isCollected = true;
                    // Like the like counter, the new value comes from the shown text plus one,
                    // e.g. "0" becomes "1".
                    tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString()) + 1));
                    imgShoucang.setImageDrawable(ContextCompat.getDrawable(HeadlineDetailActivity.this, R.drawable.ic_shoucang));
                }else{
                    showToast("取消收藏成功");
                    isCollected = false;
                    tvShoucang.setText("" + (Integer.parseInt(tvShoucang.getText().toString()) - 1));
                    imgShoucang.setImageDrawable(ContextCompat.getDrawable(HeadlineDetailActivity.this, R.drawable.ic_noshoucang));
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable throwable) {
                showNetworkError();
            }
        });
    }

    /**
     * 转发
     */
    private void share() {
        // Builds the share target from the article id, with a URL ending in "/2".
        UmShareEntity umShareEntity = new UmShareEntity();
        umShareEntity.setTargetUrl("http://news-server.example/h5/#/headline_details/" + articleId + "/2");
        // The title becomes the share text only when it is non-empty; otherwise no text is set.
        if(StringUtil.isNotEmpty(newsItem.getTitle()))
            umShareEntity.setText(newsItem.getTitle());
        // Passes the inherited shareListener; the dialog's outcome comes back as a status string
        // in onShareStatus.
        DialogOfUmShare dialog = new DialogOfUmShare(this,umShareEntity,shareListener);
        dialog.showDialog();
    }


    // 分享结果回调
    @Override
    public void onShareStatus(String status) {
        // Maps the three share status strings; any other value is ignored.
        switch (status) {
            case "umshare_success":
                // A successful share is first recorded on the server, and "分享成功" is shown only
                // after that record succeeds.
                recordForwarding();
                break;
            case "umshare_failed":
                showToast("分享失败");
                break;
            case "umshare_cancel":
                showToast("分享取消");
                break;
            default:
                break;
        }
    }

    /**
     * Posts a forwarding record with type 5, matching the reading record; a failure shows the
     * server message or the network error.
     */
    private void recordForwarding(){
        ArticleForwardingRecord record = new ArticleForwardingRecord();
        record.setArticleId(articleId);
        record.setType(5);
        FxNetClient<ArticleForwardingRecord> client = new FxNetClient<>();
        client.recordForward(record, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                if (response == null || response.body() == null || !response.body().isSuccess()) {
                    if(response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                    return;
                }
                showToast("分享成功");
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The refresh message is posted only when a toggle succeeded during this screen's life.
        if(needRefresh){
            EventBus.getDefault().post(new EventBusMessage("refresh_head"));
        }
        // Child views are removed and the WebView destroyed before super.onDestroy, as the last
        // use of the bound view.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
