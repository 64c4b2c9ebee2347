/*
 * Shows the comments that the cached current user has sent. onCreate binds views, sets the title
 * and attaches a CommentOfSendAdapter over an empty list, which loadComments() then fills from one
 * network request. It inflates the received-comments layout but uses only the title, list and back
 * button; rows have no click handling, and nothing is filtered out.
 */
package com.lanretro.vstar.view.me;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.CommentOfSendAdapter;
import com.lanretro.vstar.entity.UserCommentVO;
import com.lanretro.vstar.util.ACache;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.net.FxNetClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发送的评论
 */
public class CommentOfSendActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shared with the adapter and only ever cleared and refilled, never reassigned, so the adapter
     * keeps seeing the current data.
     */
    private List<UserCommentVO> comments;
    private CommentOfSendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentofreceived);
        ButterKnife.bind(this);

        setupScreen();

        initViews();
    }


    private void initViews() {

        title.setText("发出的评论");

        comments = new ArrayList<>();
        adapter = new CommentOfSendAdapter(this, comments);
        listView.setAdapter(adapter);

        loadComments();
    }




    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }


    private void loadComments() {

        UserCommentVO comment = new UserCommentVO();
        // One request of up to 300 comments; no further pages are fetched.
        comment.setPageSize(300);
        comment.setUserId(Long.parseLong(ACache.getInstance().getAsString("userid")));

        FxNetClient netCient = new FxNetClient();
        netCient.listSentComments(comment, new retrofit2.Callback<FxCommonResult<FxPageBean<UserCommentVO>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<UserCommentVO>>> call, Response<FxCommonResult<FxPageBean<UserCommentVO>>> response) {

                // A missing response, body, success flag, page or list ends the load with the list
                // left as it was; the server message is toasted only when a body exists.
                if ((response == null) || (response.body() == null) || !response.body().isSuccess()
                        || (response.body().getData() == null) || (response.body().getData().getList() == null)) {
                    if (null != response && (null != response.body()))
                        showToast(response.body().getMsg());
                    return;
                }

                List<UserCommentVO> comments = response.body().getData().getList();

                CommentOfSendActivity.this.comments.clear();
                CommentOfSendActivity.this.comments.addAll(comments);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<UserCommentVO>>> call, Throwable t) {
                showNetworkError();
            }
        });

    }


}
