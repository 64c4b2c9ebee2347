/*
 * Lists every comment on one article and lets the user like a comment, open another commenter's
 * page, reply to a commenter and post new comments. The article id comes from the "id" intent
 * extra. setupList creates a fresh list and adapter, starts fetchComments and registers all
 * listeners again, and it runs again after each successful post. commentType and replyObjectId
 * hold the reply state: a row tap sets them, sendComment reads them, and a successful post resets
 * them. Likes are toggled on the server and mirrored locally without a refetch.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.CommentOfArticleAdapter;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.ArticleCommentLikes;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.AdapterItemClickListener;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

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
import retrofit2.Response;

public class CommentOfArticleActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_input)
    EditText etInput;

    private long articleId;
    private CommentOfArticleAdapter commentAdapter;
    private List<ArticleComment> comments;
    /**
     * Stays null when no user id is cached; new comments are then sent without a commenter id, and
     * every commenter is accepted as a reply target.
     */
    private Long currentUserId;
    private Long replyObjectId;
    /**
     * 1 unless a row tap picked a reply target, which makes it 2 until the next successful post.
     */
    private int commentType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setupScreen();
        ButterKnife.bind(this);
        initViews();
        setupList(false);
        if (ACache.getInstance().getAsString("userid") != null) {
            // The cached id is parsed as a long, so a non-numeric value would throw
            // NumberFormatException here.
            currentUserId = Long.parseLong(ACache.getInstance().getAsString("userid"));
        }
    }

    private void initViews() {
        etInput.clearFocus();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // Image loading is paused while the list scrolls or flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        title.setText("查看全部评论");

    }

    private void setupList(final Boolean scrollToBottom) {
        // Each call replaces both list and adapter, which is why setupListeners runs again below
        // for the new adapter.
        comments = new ArrayList<>();
        commentAdapter = new CommentOfArticleAdapter(this,comments);
        listView.setAdapter(commentAdapter);

        // Without the id extra nothing is fetched and articleId keeps its current value, 0 on the
        // first run.
        if (getIntent().hasExtra("id")) {
            articleId = getIntent().getLongExtra("id", -1l);
            fetchComments(articleId, false,scrollToBottom);
        }

        setupListeners();
    }

    private void fetchComments(final long articleIdValue, final boolean refresh,final Boolean scrollToBottomFlag) {
        FxNetClient<ArticleComment> client = new FxNetClient<>("articlecomment");
        Type type = new TypeToken<FxCommonResult<FxPageBean<ArticleComment>>>(){}.getType();
        // Only the first page, with at most 1000 comments, is requested.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("articleId",articleIdValue)
                .pageNo(1)
                .pageSize(1000);
        client.fetchQueryTypedWithUserId(query, type, ACache.getInstance().getAsString("userid"),new FxCallback<FxPageBean<ArticleComment>>(){

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<ArticleComment>> result) {
                if(result != null && result.getData() != null){
                    FxPageBean<ArticleComment> page = result.getData();
                    // An empty page leaves the rows already shown in place.
                    if(page.getList() != null && page.getList().size() > 0){
                        List<ArticleComment> lstComments = page.getList();
                        comments.clear();
                        comments.addAll(lstComments);
                        commentAdapter.notifyDataSetChanged();
                        // Only the success path of sendComment passes true; onCreate and refresh
                        // pass false.
                        if(scrollToBottomFlag) {
                            listView.setSelection(listView.getBottom());
                        }
                    }
                }
                // Once any response arrives, a pull-to-refresh stops the spinner and reports
                // success, even if the page was empty.
                if(refresh){
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("刷新成功");
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
                // The spinner is also stopped on failure, otherwise it would keep spinning.
                if(refresh){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current list and adapter and only replaces their contents.
                fetchComments(articleId, true,false);
            }
        });

        commentAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that the adapter routes here toggle the like on that comment.
                toggleLike(position);
            }
        });

        commentAdapter.setAvatarClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position) {
                // The commenter id is compared as text with the cached id, so tapping one's own
                // avatar does nothing.
                String userId = comments.get(position).getCommentUserId()+"";
                if(!userId.equals(ACache.getInstance().getAsString("userid"))){
                    Intent intent  = new Intent(CommentOfArticleActivity.this,OthersHomePageActivity.class);
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UserInfo userInfo = comments.get(position).getCommentUserIdTarget();
                // A reply target needs commenter info, a nickname and a commenter other than the
                // current user; otherwise the tap leaves the reply state as it was.
                if(userInfo!=null&&(currentUserId==null||!currentUserId.equals(userInfo.getId()))&& StringUtil.isNotEmpty(userInfo.getNickName())){

                    etInput.setHint("回复 "+userInfo.getNickName()+" :");
                    commentType = 2;
                    replyObjectId = userInfo.getId();

                }
            }
        });

    }

    // 切换点赞取消点赞
    private void toggleLike(final int position) {
        // Builds a like record from whichever ids are present and lets the server flip the like.
        // On success the local comment is flipped too, for example isLikes 1 with 5 likes becomes
        // isLikes 0 with 4, and the adapter redraws without a refetch.
        final ArticleComment comment = comments.get(position);
        ArticleCommentLikes likes = new ArticleCommentLikes();
        if (comment.getId() != null) {
            likes.setCommentId(comment.getId());
        }
        if (ACache.getInstance().getAsString("userid") != null) {
            likes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        }
        new FxNetClient<ArticleComment>().likeArticleComment(likes, new retrofit2.Callback<FxCommonResult<ArticleComment>>() {
            @Override
            public void onResponse(Call<FxCommonResult<ArticleComment>> call, Response<FxCommonResult<ArticleComment>> response) {
                // A response with no successful body changes nothing and shows no message.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (comment.getIsLikes() == 1) {
                        comment.setCommentLikesNum(comment.getCommentLikesNum() - 1);
                        comment.setIsLikes(0);
                    } else {
                        comment.setCommentLikesNum(comment.getCommentLikesNum() + 1);
                        comment.setIsLikes(1);
                    }
                    commentAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<ArticleComment>> call, Throwable t) {

                showNetworkError();

            }
        });
    }

    @OnClick({R.id.backLayout, R.id.bt_send})
    public void onClick(View view) {
        // Both ids reach this method through the view binding, which passes the tapped view.
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;

            case R.id.bt_send: // 发表评论
                sendComment();
                break;
        }
    }

    // 发表评论
    private void sendComment() {
        // Trimmed input that is empty is ignored; up to 120 characters are sent, so 121 only
        // produces a toast.
        String strComment = etInput.getText().toString().trim();
        if (!strComment.isEmpty()) {
            if (strComment.length()>120){
                showToast("评论字数不能超过120");
            }else {
                FxNetClient<ArticleComment> client = new FxNetClient<>("articlecomment");
                Type type = new TypeToken<FxCommonResult<ArticleComment>>(){}.getType();
                ArticleComment articleComment = new ArticleComment();
                articleComment.setArticleId(articleId);
                articleComment.setCommentUserId(currentUserId);
                articleComment.setContent(strComment);
                articleComment.setCommentType(commentType);
                // replyObjectId is attached only for replies, so a leftover value is never sent
                // with a top-level comment.
                if (commentType==2){
                    articleComment.setCommentObject(replyObjectId);
                }
                showProgressDialog("发送中......",true);
                client.createWithType(articleComment, type,new FxCallback<ArticleComment>(){
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<ArticleComment> result) {
                        dismissProgressDialog();
                        ScreenUtil.hideSoftKeyboard(CommentOfArticleActivity.this);
                        if(result!=null&&result.isSuccess()&&result.getData()!=null){
                            // Rebuilds the adapter and refetches with scrolling enabled, then
                            // clears the input and returns to top-level comment mode.
                            setupList(true);
                            showToast("评论成功");
                            etInput.setText("");
                            etInput.setHint("");
                            commentType = 1;
                            replyObjectId = null;

                        }else {
                            // Covers both a failed result and one without data; a null result
                            // passes null as the message.
                            showToast(result!=null?result.getMsg():null);
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        // The input text and the reply state are kept, so the user can press send
                        // again.
                        dismissProgressDialog();
                        showNetworkError();
                    }
                });

            }
        }
    }

}
