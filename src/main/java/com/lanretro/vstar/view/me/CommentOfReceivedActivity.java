/*
 * Lists comments that other users left for the current user and lets the user reply to one of
 * them. loadComments() fetches up to 300 received comments for the user id cached in ACache, drops
 * the user's own ones and refills the list shown by a CommentOfSendAdapter. Tapping a row shows
 * the reply box, stores that comment in selectedComment and sets replyToUserId and commentType.
 * onClick then uses commentType to choose between posting an ArticleComment and a NewsRedsComment.
 * A separate adapter callback opens another user's home page for the tapped comment's author.
 */
package com.lanretro.vstar.view.me;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanretro.vstar.adapter.CommentOfSendAdapter;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.NewsRedsComment;
import com.lanretro.vstar.entity.UserCommentVO;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.view.OthersHomePageActivity;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 收到的评论
 */
public class CommentOfReceivedActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_input)
    EditText etInput;

    /**
     * Null when the cache holds no "userid"; in that case every row passes the not-self test in
     * the reply hint check.
     */
    private Long currentUserId;
    private List<UserCommentVO> comments;
    private CommentOfSendAdapter adapter;
    /**
     * Set only by a row tap, so it is non-null whenever commentType is non-zero and a send method
     * runs.
     */
    private UserCommentVO selectedComment;
    /**
     * Sent unchanged as the reply's comment object; it is null when the hint condition fails and
     * after a successful send.
     */
    private Long replyToUserId;
    private int commentType = 0;//文章评论：1，资讯的评论：2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentofreceived);
        ButterKnife.bind(this);

        setupScreen();

        initViews();

        if (ACache.getInstance().getAsString("userid") != null) {
            this.currentUserId = Long.parseLong(ACache.getInstance().getAsString("userid"));
        }
    }


    private void initViews() {

        title.setText("收到的评论");

        comments = new ArrayList<>();
        adapter = new CommentOfSendAdapter(this, comments);
        listView.setAdapter(adapter);

        loadComments();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap reveals the reply box; it is hidden again only after a successful send.
                findViewById(R.id.commentEditBox).setVisibility(View.VISIBLE);

                selectedComment = comments.get(position);
                UserInfo userIdTarget = selectedComment.getUserIdTarget();
                // The "回复 nickname" hint needs a target user with a non-empty nickname and a
                // comment not written by the current user. replyToUserId takes the comment's
                // author id, while the hint shows the target user's nickname.
                if (userIdTarget != null
                        && (currentUserId == null || !currentUserId.equals(selectedComment.getUserId()))
                        && StringUtil.isNotEmpty(userIdTarget.getNickName())) {
                    etInput.setHint("回复 " + userIdTarget.getNickName() + " ：");
                    replyToUserId = selectedComment.getUserId();
                } else {
                    etInput.setHint("");
                    replyToUserId = null;
                }

                // Values other than "1" or "2" leave commentType unchanged, so it keeps the
                // previous row's type, or 0 if no row has set one yet.
                if ("1".equals(selectedComment.getCommentType2())) {
                    //文章评论
                    commentType = 1;
                } else if ("2".equals(selectedComment.getCommentType2())) {
                    //资讯评论
                    commentType = 2;
                }
            }
        });
        //评论的点击事件
        final String userId = ACache.getInstance().getAsString("userid");
        // userId was read from the cache once during set-up and is captured by this listener.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                UserCommentVO comment = comments.get(position);
                Long commenterId = comment.getUserId();
                if (commenterId != null) {
                    // Ids are compared as strings: an author id of 42 becomes "42" and is matched
                    // against the cached text, so tapping one's own comment opens nothing.
                    String id = "" + commenterId;
                    if (!userId.equals(id)) {
                        Intent intent = new Intent(CommentOfReceivedActivity.this, OthersHomePageActivity.class);
                        intent.putExtra("userId", id);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @OnClick({R.id.backLayout, R.id.bt_send})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.bt_send://补充评论
                // While commentType is 0, which lasts until a row of type "1" or "2" is tapped,
                // the send button does nothing.
                if (commentType == 1) {
                    sendArticleComment();
                } else if (commentType == 2) {
                    sendNewsRedsComment();
                }
                break;
        }
    }


    private void sendArticleComment() {

        String content = etInput.getText().toString().trim();
        // The input is trimmed first, so whitespace-only text is dropped silently; 120 characters
        // pass, and 121 are rejected with a toast.
        if (content.isEmpty()) {
            return;
        }

        if (content.length() > 120) {
            showToast("评论字数不能超过120");
            return;
        }

        FxNetClient netCient = new FxNetClient("articlecomment");

        Type returnType = new TypeToken<FxCommonResult<ArticleComment>>() {
        }.getType();

        // 创建请求数据
        ArticleComment comment = new ArticleComment();
        // The article id is copied from the tapped comment's article when there is one; otherwise
        // it stays unset on the new comment.
        if (selectedComment.getArticleIdTarget() != null) {
            comment.setArticleId(selectedComment.getArticleIdTarget().getId());
        }
        // Uses the id cached in onCreate, whereas sendNewsRedsComment parses the cache again.
        comment.setCommentUserId(currentUserId);
        comment.setContent(content);
        comment.setCommentType(2);//评论别人的评论
        comment.setCommentObject(replyToUserId);
        showProgressDialog("发送中......", true);
        // 调用retrofit 编程模式，将特定的数据发送到服务端
        netCient.createOrUpdateWithType(comment, returnType, new FxCallback<ArticleComment>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<ArticleComment> rtnObject) {

                dismissProgressDialog();
                ScreenUtil.hideSoftKeyboard(CommentOfReceivedActivity.this);

                // On success the input, hint and reply target are reset and the box is hidden.
                // selectedComment and commentType stay, so another send goes to the same item, and
                // the list is not reloaded.
                if (rtnObject != null && rtnObject.isSuccess()) {

                    etInput.setText("");
                    etInput.setHint("");
                    showToast("回复成功");
                    replyToUserId = null;
                    findViewById(R.id.commentEditBox).setVisibility(View.GONE);
                } else {
                    // A failed result shows the server's message; a null result passes null to
                    // showToast.
                    showToast(rtnObject != null ? rtnObject.getMsg() : null);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // Network failures dismiss the dialog as well, so it does not stay up after a
                // request ends either way.
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }


    private void sendNewsRedsComment() {

        String content = etInput.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }

        if (content.length() > 120) {
            showToast("评论字数不能超过120");
            return;
        }

        FxNetClient netCient = new FxNetClient("newsredscomment");

        Type returnType = new TypeToken<FxCommonResult<NewsRedsComment>>() {
        }.getType();

        // 创建请求数据
        NewsRedsComment comment = new NewsRedsComment();

        // Mirrors sendArticleComment, but uses the news item's id and sets the author through
        // setUserId.
        if (selectedComment.getNewsRedsIdTarget() != null) {
            comment.setNewsRedsId(selectedComment.getNewsRedsIdTarget().getId());
        }
        comment.setContent(content);
        comment.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));
        comment.setCommentType(2);//评论别人的评论
        comment.setCommentObject(replyToUserId);
        showProgressDialog("发送中......", true);
        // 调用retrofit 编程模式，将特定的数据发送到服务端
        netCient.createOrUpdateWithType(comment, returnType, new FxCallback<NewsRedsComment>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<NewsRedsComment> rtnObject) {

                dismissProgressDialog();
                ScreenUtil.hideSoftKeyboard(CommentOfReceivedActivity.this);

                if (rtnObject != null && rtnObject.isSuccess()) {

                    etInput.setText("");
                    etInput.setHint("");
                    showToast("回复成功");
                    replyToUserId = null;
                    findViewById(R.id.commentEditBox).setVisibility(View.GONE);
                } else {
                    showToast(rtnObject != null ? rtnObject.getMsg() : null);
                }

            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }


    private void loadComments() {

        UserCommentVO comment = new UserCommentVO();
        // One request of up to 300 comments; no further pages are loaded.
        comment.setPageSize(300);
        comment.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));

        FxNetClient netCient = new FxNetClient();
        netCient.listReceivedComments(comment, new retrofit2.Callback<FxCommonResult<FxPageBean<UserCommentVO>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<UserCommentVO>>> call, Response<FxCommonResult<FxPageBean<UserCommentVO>>> response) {

                // An incomplete or unsuccessful response leaves the current list untouched; the
                // server message is toasted only when a body came back.
                if ((response == null) || (response.body() == null) || !response.body().isSuccess()
                        || (response.body().getData() == null) || (response.body().getData().getList() == null)) {
                    if (null != response && (null != response.body()))
                        showToast(response.body().getMsg());
                    return;
                }

                List<UserCommentVO> comments = response.body().getData().getList();
                //去除本人发出的评论
                String userId = ACache.getInstance().getAsString("userid");
                // After each removal i steps back so the element shifted into slot i is still
                // checked: for [own, own, other], index 0 is removed twice and the loop ends with
                // [other].
                for (int i = 0; i < comments.size(); i++) {
                    UserCommentVO comment = comments.get(i);
                    Long id = comment.getUserId();
                    if (id != null) {
                        String theId = "" + id;
                        if (theId.equals(userId)) {
                            comments.remove(i);
                            i--;
                        }
                    }
                }

                // The adapter holds this field's list, so it is cleared and refilled instead of
                // reassigned; notifyDataSetChanged then redraws the rows.
                CommentOfReceivedActivity.this.comments.clear();
                CommentOfReceivedActivity.this.comments.addAll(comments);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<UserCommentVO>>> call, Throwable t) {
                showNetworkError();
            }
        });

    }


}
