/*
 * Shows every comment on one item whose id arrives as the "id" intent extra, and lets the user
 * post a comment or a reply and toggle likes. loadComments builds a fresh list and adapter,
 * fetches up to 1000 comments as one page, and wires the listeners; fetchComments then fills that
 * shared list in place and notifies the adapter. Tapping a row switches the next post into reply
 * mode through commentType and replyToUserId; sendComment reads both and resets them after a
 * successful post. The cached "userid" string identifies the current user when fetching, posting
 * and liking.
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
import com.lanretro.vstar.adapter.CommentOfSysNewsRedAdapter;
import com.lanretro.vstar.entity.NewsRedsComment;
import com.lanretro.vstar.entity.NewsRedsCommentLikes;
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
import retrofit2.Callback;
import retrofit2.Response;

public class CommentOfNewRedActivity extends BaseActivity {


    /**
     * The generated binding fills these views when ButterKnife.bind runs in onCreate, so they are
     * null before that call.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_input)
    EditText etInput;


    private CommentOfSysNewsRedAdapter adapter;
    /**
     * The adapter holds this same list object, so fetchComments and toggleLike change it in place
     * and then call notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<NewsRedsComment> comments;
    /**
     * Set from the "id" extra; it stays 0 when the extra is absent, in which case no fetch runs,
     * but refresh and send still use the 0.
     */
    private long newsRedsId;

    /**
     * When this is 2, sendComment attaches replyToUserId as the comment object; a successful post
     * sets it back to 1.
     */
    private int commentType = 1; //评论  2回复
    private Long replyToUserId;
    /**
     * Null when no user id is cached, and then the reply check in the row click listener lets any
     * row with a nickname be replied to.
     */
    private Long currentUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the views exist, and bind must run
        // before initViews and loadComments, which touch those views.
        setContentView(R.layout.activity_comment);
        setupScreen();
        ButterKnife.bind(this);
        initViews();
        loadComments(false);
        // This is assigned after the first fetch has started, but only the row click listener
        // reads it, and only when a row is tapped.
        if (ACache.getInstance().getAsString("userid") != null) {
            currentUserId = Long.parseLong(ACache.getInstance().getAsString("userid"));
        }
    }

    private void initViews(){
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // Pauses image loading while the list scrolls and while it flings, so rows are not decoded
        // mid-scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        title.setText("查看全部评论");
    }

    /**
     * Every call replaces the list and adapter and registers the listeners again on the new
     * adapter; ifScrollToBottom is true only after a post, so the view jumps to the last row.
     */
    private void loadComments(Boolean ifScrollToBottom){
        comments = new ArrayList<>();
        adapter = new CommentOfSysNewsRedAdapter(this, comments);
        listView.setAdapter(adapter);

        if(getIntent().hasExtra("id")){
            newsRedsId = getIntent().getLongExtra("id", -1);
            fetchComments(newsRedsId, false,ifScrollToBottom);
        }
        initListeners();
    }

    /**
     * isRefresh marks a swipe-triggered load; only then is the spinner stopped and, on success,
     * the refresh toast shown.
     */
    private void fetchComments(long id, boolean isRefresh,Boolean ifScrollToBottom){
        FxNetClient<NewsRedsComment> client = new FxNetClient<>("newsredscomment");
        Type type = new TypeToken<FxCommonResult<FxPageBean<NewsRedsComment>>>(){}.getType();
        // The id is turned into a string for the filter, and one page of up to 1000 comments is
        // requested, so no further pages are ever loaded.
        FxQuery query = new FxQuery(true, FxRange.LIST)
                .eq("newsRedsId", id + "")
                .pageNo(1)
                .pageSize(1000);
        // May be null when no user is cached; it is passed on unchanged.
        String uid = ACache.getInstance().getAsString("userid");
        client.fetchQueryTypedWithUserId(query, type, uid, new FxCallback<FxPageBean<NewsRedsComment>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<NewsRedsComment>> result) {
                if(result != null && result.getData() != null){
                    FxPageBean<NewsRedsComment> pageBean = result.getData();
                    // A missing or empty list leaves the comments already shown untouched rather
                    // than clearing them.
                    if(pageBean.getList() != null && pageBean.getList().size() > 0){
                        List<NewsRedsComment> lstComments = pageBean.getList();
                        comments.clear();
                        comments.addAll(lstComments);
                        adapter.notifyDataSetChanged();
                        if (ifScrollToBottom){
                            // The size check above ensures at least one row; with 5 comments this
                            // selects index 4.
                            listView.setSelection(comments.size() - 1);
                        }
                    }
                }
                // The spinner is stopped on both success and error, so a failed refresh does not
                // leave it spinning.
                if(isRefresh){
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("刷新成功");
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
                if(isRefresh){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Input is trimmed first; empty input is ignored without a message, and more than 120
     * characters is rejected with a toast, so 120 characters is accepted and 121 is not.
     */
    private void sendComment(){
        String commentContent = etInput.getText().toString().trim();
        if(commentContent.isEmpty()){
            return;
        }else{
            int length=commentContent.length();
            if(length>120){
                showToast("评论字数不能超过120");
                return;
            }
        }
        FxNetClient<NewsRedsComment> client = new FxNetClient<>("newsredscomment");
        Type type = new TypeToken<FxCommonResult<NewsRedsComment>>(){}.getType();
        NewsRedsComment comment = new NewsRedsComment();
        comment.setNewsRedsId(newsRedsId);
        comment.setContent(commentContent);
        comment.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        comment.setCommentType(commentType);
        // Only a reply carries a comment object; a plain comment leaves it unset.
        if(commentType == 2){
            comment.setCommentObject(replyToUserId);
        }
        // Both callbacks dismiss this dialog, whatever the outcome.
        showProgressDialog("发送中......",true);
        client.createWithType(comment, type, new FxCallback<NewsRedsComment>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<NewsRedsComment> result) {
                dismissProgressDialog();
                ScreenUtil.hideSoftKeyboard(CommentOfNewRedActivity.this);
                // A post counts as sent only when the result exists, reports success and carries
                // data.
                if(result != null
                        && result.isSuccess()
                        && result.getData() != null){
                    // The list is reloaded with a scroll to the bottom, then the input, the reply
                    // hint and the reply mode are all cleared.
                    loadComments(true);
                    etInput.setText("");
                    etInput.setHint("");
                    showToast("评论成功");
                    commentType = 1;
                    replyToUserId = null;
                }else{
                    // A null result leads to a toast with a null message.
                    showToast(result == null ? null : result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    /**
     * These are registered on whichever adapter loadComments just created, so the listeners follow
     * it to each new adapter.
     */
    private void initListeners(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchComments(newsRedsId, true,false);
            }
        });
        // The adapter reports a tap on a row's inner control, and that toggles the like on that
        // row.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleLike(position);
            }
        });
        // Opens the author's home page, comparing ids as strings; tapping one's own comment or a
        // comment with no author id does nothing.
        adapter.setAdapterItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int id, int position) {
                NewsRedsComment userComment = comments.get(position);
                if (userComment.getUserIdTarget() == null || userComment.getUserIdTarget().getId() == null) {
                    return;
                }
                String userId = userComment.getUserIdTarget().getId() + "";
                if(!userId.equals(ACache.getInstance().getAsString("userid"))){
                    Intent intent = new Intent(CommentOfNewRedActivity.this, OthersHomePageActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });


        // A row tap enters reply mode only when the author exists, is not the current user and has
        // a non-empty nickname; otherwise the current mode is left as it is.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo replyToUser = comments.get(position).getUserIdTarget();
                if(replyToUser != null && (currentUserId == null || !currentUserId.equals(replyToUser.getId())) && StringUtil.isNotEmpty(replyToUser.getNickName())){
                    etInput.setHint("回复 " + replyToUser.getNickName() + " ：");
                    commentType = 2;
                    replyToUserId = replyToUser.getId();
                }
            }
        });
    }

    /**
     * Sends one like request, and on success flips the local state: a comment with isLikes 1 and 3
     * likes becomes isLikes 0 with 2 likes, and the reverse adds one.
     */
    private void toggleLike(int index){
        final NewsRedsComment comment = comments.get(index);
        NewsRedsCommentLikes newsRedsCommentLikes = new NewsRedsCommentLikes();
        newsRedsCommentLikes.setCommentId(comment.getId());
        newsRedsCommentLikes.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));

        // Built without a resource name, since this call goes through the dedicated like method
        // rather than a generic create.
        FxNetClient<NewsRedsCommentLikes> netClient = new FxNetClient<>();
        netClient.likeNewsRedsComment(newsRedsCommentLikes, new Callback<FxCommonResult<NewsRedsCommentLikes>>() {
            @Override
            public void onResponse(Call<FxCommonResult<NewsRedsCommentLikes>> call, Response<FxCommonResult<NewsRedsCommentLikes>> response) {
                if(response != null
                        && response.body() != null
                        && response.body().isSuccess()){
                    if(comment.getIsLikes() == 1){
                        comment.setCommentLikesNum(comment.getCommentLikesNum() - 1);
                        comment.setIsLikes(0);
                    }else{
                        comment.setCommentLikesNum(comment.getCommentLikesNum() + 1);
                        comment.setIsLikes(1);
                    }
                    adapter.notifyDataSetChanged();
                }else if(response != null && response.body() != null){
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<NewsRedsCommentLikes>> call, Throwable t) {
                showNetworkError();
            }
        });

    }

    /**
     * The generated binding routes clicks on the back layout and the send button here.
     */
    @OnClick({R.id.backLayout, R.id.bt_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.bt_send:
                sendComment();
                break;
            default:
                break;
        }
    }
}
