/*
 * Shows one article passed in through the intent's "article" extra. It binds the title, tags,
 * author and counters, loads the article body into a WebView, and fetches up to three comments and
 * two related articles. The like, collect, follow and comment-like actions each send a request,
 * and local flags and displayed counts change only after the server reports success. A successful
 * article like, comment like or collection change sets hasChanged, and onPause then posts a
 * refresh message on EventBus. Subclasses can change the related-article type and the refresh
 * message by overriding relatedType and refreshAction.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fyales.tagcloud.library.TagArticleAdapter;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.ArticleAdapter;
import com.lanretro.vstar.adapter.CommentOfArticleAdapter;
import com.lanretro.vstar.entity.ArticleCollection;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.ArticleCommentLikes;
import com.lanretro.vstar.entity.ArticleForwardingRecord;
import com.lanretro.vstar.entity.ArticleLikes;
import com.lanretro.vstar.entity.ArticleReadingRecord;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.entity.UmShareEntity;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserFollowUser;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.AdapterItemClickListener;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.view.publish.PublishEditArticleActivity;
import com.lanretro.vstar.widget.CircleImageView;
import com.lanretro.vstar.widget.ConfirmDialog;
import com.lanretro.vstar.widget.DialogOfPublishEdit;
import com.lanretro.vstar.widget.DialogOfUmShare;
import com.lanretro.vstar.widget.ExtendListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.model.FxReqBody;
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
import quavevex.fx.core.net.FxUrl;

/**
 * showToast, showNetworkError, setupScreen, shareListener and the onShareStatus hook are not
 * declared here; they are inherited from BaseActivity or its ancestors.
 */
public class StudentShareDetailActivity extends BaseActivity {

    @BindView(R.id.bt_attention)
    Button addFollowBtn;
    @BindView(R.id.img_dianzan)
    ImageView imgDianzan;
    @BindView(R.id.img_pinglun)
    ImageView imgPinglun;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    /**
     * This list instance is handed to commentAdapter in initAdapters, so callbacks must clear and
     * refill it in place rather than assign a new list, or the adapter would keep showing the old
     * one.
     */
    private List<ArticleComment> commentList;
    private CommentOfArticleAdapter commentAdapter;
    @BindView(R.id.tableLayout)
    TagCloudLayout labelLayout;
    @BindView(R.id.listView_comment)
    ExtendListView listViewComment;
    @BindView(R.id.listView_share)
    ExtendListView listViewShare;
    private List<UserArticle> shareList;
    private ArticleAdapter shareAdapter;
    @BindView(R.id.nikeName)
    TextView nikeName;
    /**
     * Stays 0 until loadArticle finds a non-null article id; the reading, like, collection,
     * comment and share requests all send whatever value it holds.
     */
    private long articleId;
    /**
     * Mirrors whether the current user has liked the article; bindArticle sets it from the server
     * copy and toggleLike flips it only after a successful response.
     */
    private boolean isLiked;
    @BindView(R.id.pic)
    CircleImageView pic;
    private boolean isCommented;
    private boolean isCollected;
    /**
     * Set by any successful article like, comment like or collection toggle and never cleared;
     * onPause reads it to decide whether to post refreshAction().
     */
    private boolean hasChanged;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Author of the shown article, or 0 when the article carries no release user id; used for the
     * follow request, the follow-status query and the avatar click.
     */
    private long releaseUserId;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_dianzan)
    TextView tvDianzan;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    /**
     * True when the author id, as a string, equals the cached "userid"; it switches the top-right
     * button from sharing to the owner menu and disables toggleFollow.
     */
    private boolean isOwner;
    /**
     * The deserialized article from the intent; later used for the related-article filter, the
     * edit intent, deletion and the share text.
     */
    private UserArticle article;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Views must be bound before setupScreen and loadArticle touch them, and the adapters must
     * exist before loadArticle, whose async callbacks write into commentList and shareList.
     * setupListeners comes last because it attaches listeners to commentAdapter and listViewShare.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_studentsharedetail);
        ButterKnife.bind(this);
        setupScreen();

        // 加载数据
        initAdapters();
        loadArticle();
        setupListeners();
    }

    /**
     * Both lists start empty, so the two list views render nothing until loadComments and
     * loadRecommendedShares fill them.
     */
    private void initAdapters() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentOfArticleAdapter(this, commentList);
        listViewComment.setAdapter(commentAdapter);

        shareList = new ArrayList<>();
        shareAdapter = new ArticleAdapter(this, shareList);
        listViewShare.setAdapter(shareAdapter);
    }

    /**
     * 加载文章
     */
    private void loadArticle() {
        // Without an "article" extra nothing is loaded, and the screen shows only its layout
        // defaults.
        if (getIntent().hasExtra("article")) {
            article = (UserArticle) getIntent().getSerializableExtra("article");
            if (article.getReleaseUserId() != null) {
                releaseUserId = article.getReleaseUserId();
            }

            // 自己的文章
            if (String.valueOf(article.getReleaseUserId()).equals(ACache.getInstance().getAsString("userid"))) {
                isOwner = true;
                addFollowBtn.setVisibility(View.INVISIBLE);
                // The owner sees a different icon on the share view, matching the owner menu that
                // onMoreClick opens instead of the share dialog.
                share.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_selector));
            } else {
                addFollowBtn.setVisibility(View.VISIBLE);
                share.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_share));
            }

            // 加载文章内容
            bindArticle(article);
            // The WebView and comments are loaded only when the article has an id; otherwise
            // articleId stays 0 and the remaining calls below still run with that value.
            if (article.getId() != null) {
                articleId = article.getId();

                // 设置WebView
                setupWebView();
                // 加载评论
                loadComments(article.getId());
            }

            loadRecommendedShares();

            // Runs after articleId is set, so the reading record carries the real id when one
            // exists.
            recordReading();

            loadFollowStatus();
        }
    }

    // 记录浏览量
    private void recordReading() {
        // Fire-and-forget: both callbacks are empty, so neither a failure nor a server error is
        // shown to the user.
        ArticleReadingRecord record = new ArticleReadingRecord();
        record.setArticleId(articleId);
        record.setType(1);

        new FxNetClient<>().recordReading(record, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {

            }
        });
    }

    /** 相关文章的类型：学员分享 */
    protected String relatedType() {
        return "1";
    }

    /** 有改动时通知首页刷新的消息 */
    protected String refreshAction() {
        return EventBusMessage.REFRESH_SHARE;
    }

    /**
     * 加载相关分享
     */
    private void loadRecommendedShares() {
        // Asks for page 1 with page size 2, so at most two related articles are shown. They match
        // relatedType(), have stutas and auditStutas of "1" and isDel not equal to 1, and exclude
        // the current article's id.
        FxNetClient client = new FxNetClient<>("userarticle");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        }.getType();

        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST).eq("type", relatedType())
                        .eq("stutas", "1").ne("id", article.getId())
                        .eq("auditStutas", "1").ne("isDel", 1)
                        .pageNo(1).pageSize(2),
                resultType, ACache.getInstance().getAsString("userid"),
                new FxCallback<FxPageBean<UserArticle>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> articleCommonResult) {
                        // An empty or missing page leaves the previous contents of shareList
                        // untouched instead of clearing the list.
                        if (articleCommonResult != null && articleCommonResult.getData() != null) {
                            if (articleCommonResult.getData().getList() != null && articleCommonResult.getData().getList().size() > 0) {
                                List<UserArticle> articleList = articleCommonResult.getData().getList();
                                shareList.clear();
                                shareList.addAll(articleList);
                                shareAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    private void setupWebView() {
        // Before KitKat, automatic image loading is switched off here and back on in
        // onPageFinished, so the page text appears before its images; on KitKat and later, images
        // load from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        //允许使用js代码
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network, so edits to the article
        // show up the next time the screen opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false); // 禁用缩放

        // 监听内容加载完成事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only re-enables images when they were deferred, which happens only on the
                // pre-KitKat path above.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        // 加载内容
        String baseUrl = "http://h5.example/h5/#/share_details/" + articleId + "/1";
        webView.loadUrl(baseUrl);

        // 测量WebView
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        webView.measure(w, h);
    }

    private void setupListeners() {
        // 评论头像点击监听器
        commentAdapter.setAvatarClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int position, int pos) {
                // The adapter passes two indices; the second, pos, is the one used to pick the
                // comment. Tapping your own avatar does nothing.
                String userId = commentList.get(pos).getCommentUserId() + "";

                if (!userId.equals(ACache.getInstance().getAsString("userid"))) {
                    Intent intent = new Intent(StudentShareDetailActivity.this, OthersHomePageActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });

        // 评论点赞监听器
        commentAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes commentList directly, so it must match the adapter's order.
                likeComment(position);
            }
        });

        // 相关分享列表项点击监听器
        listViewShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a fresh instance of the running class, so a subclass opens itself.
                // finish() then closes this screen so repeated taps do not stack detail screens.
                UserArticle article = shareList.get(position);
                Intent intent = new Intent(StudentShareDetailActivity.this, StudentShareDetailActivity.this.getClass());
                intent.putExtra("article", article);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The request carries only the comment id and the user id, so the server decides whether this
     * likes or unlikes. Locally the state flips after success: a comment with 5 likes and isLikes
     * 1 becomes 4 likes with isLikes 0, and one with isLikes 0 becomes 6 with isLikes 1.
     */
    private void likeComment(int position) {
        ArticleComment articleComment = commentList.get(position);
        ArticleCommentLikes artcleCommentLikes = new ArticleCommentLikes();
        if (articleComment.getId() != null) {
            artcleCommentLikes.setCommentId(articleComment.getId());
        }
        // The user id is filled only when a cached id exists; otherwise the request goes out
        // without it.
        if (ACache.getInstance().getAsString("userid") != null) {
            artcleCommentLikes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        }
        FxNetClient articleNetClient = new FxNetClient<>();
        articleNetClient.likeArticleComment(artcleCommentLikes, new Callback<FxCommonResult<ArticleComment>>() {
            @Override
            public void onResponse(Call<FxCommonResult<ArticleComment>> call, Response<FxCommonResult<ArticleComment>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    hasChanged = true;
                    if (articleComment.getIsLikes() == 1) {
                        articleComment.setCommentLikesNum(articleComment.getCommentLikesNum() - 1);
                        articleComment.setIsLikes(0);
                    } else {
                        articleComment.setCommentLikesNum(articleComment.getCommentLikesNum() + 1);
                        articleComment.setIsLikes(1);
                    }
                    commentAdapter.notifyDataSetChanged();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<ArticleComment>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Missing counts are shown as "0", so toggleLike and toggleCollection can always parse the
     * counter text as an integer. Each "is" flag is true only when the server value equals 1; null
     * or any other value counts as false.
     */
    private void bindArticle(UserArticle article) {
        // 文章标题
        if (article.getArticleTitle() != null) {
            title.setText(article.getArticleTitle());
        } else {
            title.setText("标题");
        }

        // 绑定标签数据
        if (article.getTags() != null && article.getTags().size() > 0) {
            List<String> labels = new ArrayList<>();
            for (SysLabel label : article.getTags()) {
                if (label.getTagName() != null) {
                    labels.add(label.getTagName());
                }
            }
            TagArticleAdapter tagAdapter = new TagArticleAdapter(StudentShareDetailActivity.this, labels);
            labelLayout.setAdapter(tagAdapter);
        }

        if (article.getReleaseUserIdTarget() != null) {
            UserInfo userInfo = article.getReleaseUserIdTarget();
            if (userInfo.getHeadImage() != null) {
                // The head image value is a path appended to FxUrl.serverBaseUrl, not a full
                // address.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userInfo.getHeadImage(), pic);
            }
            if (userInfo.getNickName() != null) {
                nikeName.setText(userInfo.getNickName());
            }
        }

        // 是否收藏
        if (article.getCollectionNum() != null) {
            tvShoucang.setText(String.valueOf(article.getCollectionNum()));
        } else {
            tvShoucang.setText("0");
        }
        if (article.getIsCollection() != null && article.getIsCollection() == 1) {
            isCollected = true;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_shoucang));
        } else {
            isCollected = false;
            imgShoucang.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_noshoucang));
        }

        // 是否点赞
        if (article.getLikesNum() != null) {
            tvDianzan.setText(String.valueOf(article.getLikesNum()));
        } else {
            tvDianzan.setText("0");
        }
        if (article.getIsLikes() != null && article.getIsLikes() == 1) {
            isLiked = true;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_dianzan3));
        } else {
            isLiked = false;
            imgDianzan.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_nodianzan3));
        }

        // 评论
        if (article.getCommentNum() != null) {
            tvPinglun.setText(String.valueOf(article.getCommentNum()));
        } else {
            tvPinglun.setText("0");
        }
        // isCommented is set here but not read anywhere else in this class.
        if (article.getIsComment() != null && article.getIsComment() == 1) {
            isCommented = true;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_pinglun2));
        } else {
            isCommented = false;
            imgPinglun.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_nopinglun3));
        }
    }

    /**
     * Fetches page 1 with page size 3 for this article, so at most three comments appear here; the
     * full list is in the screen opened from layoutPinglun.
     */
    private void loadComments(long targetArticleId) {
        FxNetClient client = new FxNetClient<>("articlecomment");
        Type resultType = new TypeToken<FxCommonResult<FxPageBean<ArticleComment>>>() {
        }.getType();

        client.fetchQueryTypedWithUserId(new FxQuery(true, FxRange.LIST).eq("articleId", targetArticleId + "")
                        .pageNo(1).pageSize(3),
                resultType, ACache.getInstance().getAsString("userid"),
                new FxCallback<FxPageBean<ArticleComment>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<ArticleComment>> articleCommentList) {
                        if (articleCommentList != null && articleCommentList.getData() != null) {
                            FxPageBean<ArticleComment> pageBean = articleCommentList.getData();
                            // As with related articles, an empty result leaves the existing
                            // comments in place.
                            if (pageBean.getList() != null && pageBean.getList().size() > 0) {
                                List<ArticleComment> commentList = pageBean.getList();
                                StudentShareDetailActivity.this.commentList.clear();
                                StudentShareDetailActivity.this.commentList.addAll(commentList);
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    /**
     * One handler covers every clickable view listed in the annotation and dispatches on the view
     * id.
     */
    @OnClick({R.id.backLayout, R.id.searchLayout, R.id.bt_attention, R.id.layoutShoucang,
            R.id.layoutDianzan, R.id.layoutPinglun, R.id.pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.searchLayout:
                onMoreClick();
                break;
            case R.id.pic:
                // releaseUserId is 0 when the article had no author id, and that value is passed
                // on as the text "0".
                String userId = releaseUserId + "";
                Intent intent = new Intent(this, OthersHomePageActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.bt_attention:
                toggleFollow();
                break;
            case R.id.layoutShoucang:
                toggleCollection();
                break;
            case R.id.layoutDianzan:
                toggleLike();
                break;
            case R.id.layoutPinglun:
                Intent intent1 = new Intent(this, CommentOfArticleActivity.class);
                // The id extra is put as a long, so the receiving screen must read it as a long.
                intent1.putExtra("id", articleId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 关注处理
     */
    private int followStatus = 2;

    /**
     * followStatus starts at 2, meaning not followed, until loadFollowStatus answers. When it is 1
     * the request sends stutas 2 to unfollow; any other value sends stutas 1 to follow. On success
     * the local state flips between 1 and 2 and the button is repainted, with a toast only when
     * following.
     */
    private void toggleFollow() {
        if (!isOwner) {
            // 关注
            UserFollowUser item = new UserFollowUser();
            item.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));

            item.setFollowUserId(releaseUserId);
            if (followStatus == 1) {
                item.setStutas(2);
            } else {
                item.setStutas(1);
            }
            FxNetClient client = new FxNetClient<>();
            client.followUser(item, new Callback<FxCommonResult<String>>() {
                @Override
                public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        if (followStatus == 1) {
                            followStatus = 2;
                        } else {
                            followStatus = 1;
                            showToast("关注成功");
                        }
                        updateFollowButton();
                    } else if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * The follow flag comes back in the untyped extra map, where Gson stores JSON numbers as
     * Double; intValue turns 1.0 into 1 for comparison with followStatus. A failure is only logged
     * and leaves the button in its default state.
     */
    private void loadFollowStatus() {
        FxNetClient client = new FxNetClient<>();
        client.queryFollowStatus(Long.parseLong(ACache.getInstance().getAsString("userid")), releaseUserId).enqueue(new Callback<FxCommonResult<Object>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Object>> call, Response<FxCommonResult<Object>> response) {
                if (response.body() != null && response.body().getExtra() != null) {
                    Double isFollow = (Double) response.body().getExtra().get("isFollow");
                    if (isFollow != null) {
                        followStatus = isFollow.intValue();
                        updateFollowButton();
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Object>> call, Throwable t) {
                Log.i("", "");
            }
        });
    }

    /**
     * Only the value 1 shows the followed text and hint colour; every other value shows the follow
     * text in the theme colour.
     */
    private void updateFollowButton() {
        // 更新关注状态
        if (followStatus == 1) {
            addFollowBtn.setText("已关注");
            addFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint2));
            addFollowBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_guanzhu2_shape));
        } else {
            addFollowBtn.setText("关注");
            addFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
            addFollowBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_guanzhu1_shape));
        }
    }

    /**
     * As with comments, the request does not say like or unlike; the local state flips on success.
     * The new count is computed from the label text, so "12" becomes "13" on a like and "11" on an
     * unlike. A failed server result shows no message here.
     */
    private void toggleLike() {
        // 点赞
        ArticleLikes item = new ArticleLikes();
        item.setArticleId(articleId);
        item.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        FxNetClient client = new FxNetClient<>();
        client.likeArticle(item, new Callback<FxCommonResult<ArticleLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<ArticleLikes>> call, Response<FxCommonResult<ArticleLikes>> response) {
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    hasChanged = true;
                    if (!isLiked) {
                        isLiked = true;
                        tvDianzan.setText(Integer.parseInt(tvDianzan.getText().toString()) + 1 + "");
                        imgDianzan.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_dianzan3));
                    } else {
                        isLiked = false;
                        tvDianzan.setText(Integer.parseInt(tvDianzan.getText().toString()) - 1 + "");
                        imgDianzan.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_nodianzan3));
                    }
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<ArticleLikes>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Parsing the cached user id is wrapped in a try block: a missing or non-numeric id returns
     * early, so no request is sent.
     */
    private void toggleCollection() {
        FxNetClient client = new FxNetClient<>("articlecollection");
        Type resultType = new TypeToken<FxCommonResult<ArticleCollection>>() {
        }.getType();
        ArticleCollection req = new ArticleCollection();
        try {
            req.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
            req.setArticleId(articleId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        client.createWithType(req, resultType, new FxCallback<ArticleCollection>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<ArticleCollection> articleCollectionRet) {
                // Success requires both the success flag and non-null data; otherwise the server
                // message is toasted, or null when no result came back.
                if (articleCollectionRet != null && articleCollectionRet.isSuccess() && articleCollectionRet.getData() != null) {
                    hasChanged = true;
                    if (!isCollected) {
                        showToast("收藏成功");
                        isCollected = true;
                        // Same text-based counting as toggleLike: a label of "3" becomes "4" when
                        // collecting and "2" when removing.
                        tvShoucang.setText(Integer.parseInt(tvShoucang.getText().toString()) + 1 + "");
                        imgShoucang.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_shoucang));
                    } else {
                        showToast("取消收藏成功");
                        isCollected = false;
                        tvShoucang.setText(Integer.parseInt(tvShoucang.getText().toString()) - 1 + "");
                        imgShoucang.setImageDrawable(ContextCompat.getDrawable(StudentShareDetailActivity.this, R.drawable.ic_noshoucang));
                    }
                } else {
                    showToast(articleCollectionRet != null ? articleCollectionRet.getMsg() : null);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Owners get the edit and delete menu; everyone else gets the share dialog.
     */
    private void onMoreClick() {
        if (isOwner) {
            showOwnerMenu();
        } else {
            shareArticle();
        }
    }

    private void showOwnerMenu() {
        DialogOfPublishEdit dialog = new DialogOfPublishEdit(this) {
            @Override
            public void onActionSelected(String action) {
                // The actions arrive as the dialog's label strings and are matched literally, so
                // the labels here must match the dialog's exactly.
                switch (action) {
                    case "编辑": {
                        // 编辑文章
                        Intent intent = new Intent(StudentShareDetailActivity.this,
                                PublishEditArticleActivity.class);
                        intent.putExtra("article", article);
                        // Request code 0; onActivityResult reacts to any OK result regardless of
                        // the code.
                        startActivityForResult(intent, 0);

                        // Marks this screen's result as OK as soon as editing starts, before the
                        // edit screen returns.
                        setResult(RESULT_OK);
                        break;
                    }
                    case "删除":
                        ConfirmDialog confirmDialog = new ConfirmDialog(StudentShareDetailActivity.this,
                                "确认删除这篇分享吗？") {
                            @Override
                            public void onConfirm() {
                                // The deletion request is sent only from the confirm callback.
                                deleteArticle();
                            }
                        };
                        break;
                }
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result passes OK on to this screen's caller and closes it, so the now-outdated
        // article is not left on screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Deletion is sent as the article's id, release user id and isDel set to 1, wrapped in an
     * FxReqBody; on success the screen reports OK and closes. Server errors are toasted only when
     * their message is non-empty.
     */
    private void deleteArticle() {
        UserArticle pubArticle = new UserArticle();
        pubArticle.setId(article.getId());
        pubArticle.setIsDel(1);
        pubArticle.setReleaseUserId(article.getReleaseUserId());

        FxReqBody<UserArticle> item = new FxReqBody<>();
        item.setData(pubArticle);

        FxNetClient client = new FxNetClient<>();
        client.deleteUserArticle(item).enqueue(new Callback<FxCommonResult<Object>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Object>> call, Response<FxCommonResult<Object>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showToast("删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (response.body() != null && StringUtil.isNotEmpty(response.body().getMsg())) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Object>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void shareArticle() {
        UmShareEntity shareEntity = new UmShareEntity();
        // The shared address ends with the segment 2, while the in-app WebView loads the same path
        // ending in 1. The title is used as the share text only when it is non-empty.
        shareEntity.setTargetUrl("http://h5.example/h5/#/share_details/" + articleId + "/2");
        if (StringUtil.isNotEmpty(article.getArticleTitle())) {
            shareEntity.setText(article.getArticleTitle());
        }

        // shareListener is inherited, and share results come back through onShareStatus below.
        new DialogOfUmShare(this, shareEntity, shareListener).showDialog();
    }

    @Override
    public void onShareStatus(String msg) {
        // Only these three status codes are handled; any other string is ignored.
        switch (msg) {
            case "umshare_success":
                // The success toast is shown only after recordShare gets a successful server
                // response; if recording fails, the server message or a network error is shown
                // instead.
                recordShare();
                break;
            case "umshare_failed":
                showToast("分享失败");
                break;
            case "umshare_cancel":
                showToast("分享取消");
                break;
        }
    }

    private void recordShare() {
        ArticleForwardingRecord req = new ArticleForwardingRecord();
        req.setArticleId(articleId);
        // Type 1 is also the value recordReading sends for its record.
        req.setType(1);

        FxNetClient client = new FxNetClient<>();
        client.recordForward(req, new Callback<FxCommonResult<Integer>>() {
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

    @Override
    protected void onPause() {
        // Because hasChanged is never reset, each pause after the first change posts the refresh
        // message again.
        if (hasChanged) {
            EventBus.getDefault().post(new EventBusMessage(refreshAction()));
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy so its page and
        // resources are released with the activity.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
