/*
 * Lists the likes received by the user whose id arrives in the "userId" extra, after dropping
 * entries whose userId equals the current user's cached id. onCreate sets the title, then
 * initViews creates likeList and the inner MyAdapter, but only when the extra is present, and
 * starts loadLikes. loadLikes fetches one page and replaces likeList's contents. MyAdapter reads
 * the same list and the activity's userId, so the like text is worded for the viewer's own page or
 * for someone else's. Tapping a row's avatar opens that user's home page unless it is the viewer.
 */
package com.lanretro.vstar.view.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.ArticleAndCommentLikesVO;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.OthersHomePageActivity;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.net.FxNetClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

/**
 * 收到的赞列表
 */
public class LikeOfReceivedActivity extends BaseActivity {
    /**
     * Both adapter and likeList stay null when there is no "userId" extra.
     */
    private MyAdapter adapter;
    private List<ArticleAndCommentLikesVO> likeList;
    private String userId;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivedzan);
        setupScreen();
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    private void initViews() {
        // Without the extra no adapter is set and nothing is loaded, so the list view stays empty.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");

            likeList = new ArrayList<>();
            adapter = new MyAdapter(this, likeList);
            listView.setAdapter(adapter);
            loadLikes();
        }

    }

    /**
     * userId is parsed as a long ("42" becomes 42L), and one page of up to 400 entries is
     * requested.
     */
    private void loadLikes() {
        ArticleAndCommentLikesVO vo = new ArticleAndCommentLikesVO();
        vo.setUserId(Long.parseLong(userId));
        vo.setPageSize(400);
        vo.setPageNum(1);
        new FxNetClient<ArticleAndCommentLikesVO>().listArticleLikes(vo, new Callback<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>>() {
            @Override
            public void onResponse(Call<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> call, Response<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> response) {
                // A null response returns quietly, with no toast.
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().getList() != null) {
                    List<ArticleAndCommentLikesVO> list = response.body().getData().getList();
                    // Read once per response and compared as a decimal string against each entry's
                    // userId.
                    String currentUserId = ACache.getInstance().getAsString("userid");
                    // After a removal the next element moves into index i, so --i makes the loop
                    // check that index again. With [A(me), B(me), C], A is removed and i goes back
                    // to 0, B is removed the same way, and C is kept at index 0.
                    for (int i = 0; i < list.size(); ++i) {
                        ArticleAndCommentLikesVO vo = list.get(i);
                        if (vo.getUserId() != null && (""+vo.getUserId()).equals(currentUserId)) {
                            list.remove(i);
                            --i;
                        }
                    }

                    // The contents are replaced, not appended, so the adapter's list is the
                    // filtered page alone.
                    likeList.clear();
                    likeList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<FxPageBean<ArticleAndCommentLikesVO>>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void initTitle() {
        title.setText("收到的赞");
    }

    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }

    /**
     * Inner, non-static class, so it can use the activity's getLayoutInflater, startActivity and
     * userId. Row positions index items directly, and item ids are the positions.
     */
    private class MyAdapter extends BaseAdapter {
        Context context;
        List<ArticleAndCommentLikesVO> items;

        public MyAdapter(Context context, List<ArticleAndCommentLikesVO> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates item_receivedzan and stores its child views in a ViewHolder tag.
            // A recycled row takes the holder back from its tag instead of searching for the views
            // again.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_receivedzan, null);
                vh.icon = (CircleImageView) convertView.findViewById(R.id.pic);
                vh.nameView = (TextView) convertView.findViewById(R.id.name);
                vh.typeView = (TextView) convertView.findViewById(R.id.type);
                vh.dateView = (TextView) convertView.findViewById(R.id.date);
                vh.imageView = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final ArticleAndCommentLikesVO item = items.get(position);
            // Every branch sets both the avatar and the name, so a recycled row never keeps the
            // previous row's values.
            if (item.getUserInfoTarget() != null) {
                UserInfo userInfo = item.getUserInfoTarget();
                if (userInfo.getHeadImage() != null) {
                    ImageLoader.getInstance().displayImage(
                            FxUrl.serverBaseUrl + userInfo.getHeadImage(), vh.icon);
                } else {
                    vh.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
                }
                if (userInfo.getNickName() != null) {
                    vh.nameView.setText(userInfo.getNickName());
                } else {
                    vh.nameView.setText("");
                }
            } else {
                vh.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
                vh.nameView.setText("");
            }
            // "1" is a like, while "2" and "3" both get the comment wording. When the page's
            // userId equals the cached id (both "42", for example) the text is in second person;
            // otherwise the third-person form is used. A null or unknown type gives empty text.
            if (item.getLikeType() != null) {
                switch (item.getLikeType()) {
                    case "1":
                        if (userId.equals(ACache.getInstance().getAsString("userid"))) {
                            vh.typeView.setText("赞了你");
                        } else {
                            vh.typeView.setText("赞了她");
                        }
                        break;
                    case "2":
                        if (userId.equals(ACache.getInstance().getAsString("userid"))) {
                            vh.typeView.setText("赞了你的评论");
                        } else {
                            vh.typeView.setText("赞了她的评论");
                        }
                        break;
                    case "3":
                        if (userId.equals(ACache.getInstance().getAsString("userid"))) {
                            vh.typeView.setText("赞了你的评论");
                        } else {
                            vh.typeView.setText("赞了她的评论");
                        }
                        break;
                    default:
                        vh.typeView.setText("");
                        break;
                }
            } else {
                vh.typeView.setText("");
            }
            if (item.getCdateTime() != null) {
                vh.dateView.setText(item.getCdateTime().trim());
            } else {
                vh.dateView.setText("");
            }
            // Picture paths are relative and are prefixed with FxUrl.serverBaseUrl.
            if (item.getPicUrl() != null) {
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + item.getPicUrl(), vh.imageView);
            } else {
                ImageLoader.getInstance().displayImage("", vh.imageView);
            }
            // A new listener is set on each bind and captures this row's item, so a recycled view
            // opens the user it is showing now. Taps on the viewer's own id are ignored.
            vh.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getUserId() != null) {
                        String userId = "" + item.getUserId();
                        String currentUserId = ACache.getInstance().getAsString("userid");
                        if (!userId.equals(currentUserId)) {
                            Intent intent = new Intent(LikeOfReceivedActivity.this, OthersHomePageActivity.class);
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so getView does not search for them again on reuse.
         */
        class ViewHolder {
            CircleImageView icon;
            TextView nameView;
            TextView typeView;
            TextView dateView;
            ImageView imageView;
        }
    }
}
