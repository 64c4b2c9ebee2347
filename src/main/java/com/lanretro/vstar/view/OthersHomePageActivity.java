/*
 * Shows another user's profile page, given a string "userId" extra, with a header of profile
 * fields and a grid of up to four of that user's articles. After binding views, initViews starts
 * the profile and article requests side by side; their callbacks fill the shared userInfo field
 * and the articles list that the grid adapter reads. Tapping a grid item opens its detail screen,
 * and the three count areas open list screens for the same user. When the shown user is the
 * viewer, tapping the avatar runs picker, crop, compress, upload and profile update in turn, then
 * refreshes the avatar and the cached "userinfo".
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.HomeStarShowAdapter;
import com.soundcloud.android.crop.Crop;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ImageUtil;
import com.lanretro.vstar.view.me.AttentionActivity;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.lanretro.vstar.view.me.FansActivity;
import com.lanretro.vstar.view.me.LikeOfReceivedActivity;
import com.lanretro.vstar.widget.CircleImageView;
import com.lanretro.vstar.widget.ExtendGridView;
import com.lanretro.vstar.widget.ScrollViewTricksOfMore;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

public class OthersHomePageActivity extends BaseActivity {

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.gridView)
    ExtendGridView gridView;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.scrollView)
    ScrollViewTricksOfMore scrollView;
    @BindView(R.id.pic)
    CircleImageView pic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.star)
    TextView star;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.attentionNum)
    TextView attentionNum;
    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.likeNum)
    TextView likeNum;
    @BindView(R.id.remark)
    TextView remark;
    /**
     * The adapter holds this same list instance, so callbacks change it in place and call
     * notifyDataSetChanged; assigning a new list would leave the grid showing the old one.
     */
    private List<UserArticle> articles;
    private HomeStarShowAdapter adapter;
    /**
     * Stays null when the extra is missing, in which case no request is made and the views keep
     * their layout defaults.
     */
    private String userId;
    /**
     * Set only by the profile response; read by showUserInfo and by the upload callback, which
     * needs its id.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherhomepage);
        // Binding must come before initViews, which uses gridView, layout and remark.
        ButterKnife.bind(this);
        setupScreen();
        initViews();
        setupGridClick();
    }

    private void setupGridClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes articles directly, which is valid because the adapter is
                // built over this same list.
                UserArticle article = articles.get(position);
                Intent intent = new Intent(OthersHomePageActivity.this, ChoicenessShowDetailActivity.class);
                intent.putExtra("article", article);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        gridView.setFocusable(false);
        articles = new ArrayList<>();
        adapter = new HomeStarShowAdapter(this, articles);
        gridView.setAdapter(adapter);
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
            if (userId != null) {
                // The profile request takes the id as a long, while the article query below
                // filters by the string form; neither waits for the other.
                loadUserInfo(Long.parseLong(userId));
                loadArticles();
            }
        }
    }

    private void loadArticles() {
        FxNetClient client = new FxNetClient<>("userarticle");
        Type type = new TypeToken<FxCommonResult<FxPageBean<UserArticle>>>() {
        }.getType();
        // Filters on releaseUserId, type 1 or 2, stutas "1", auditStutas "1" and isDel not 1,
        // asking for page 1 of size 4, so the grid shows at most four articles.
        FxQuery query = new FxQuery(true, FxRange.LIST).eq("releaseUserId", userId)
                .in("type", 1, 2).eq("stutas", "1").eq("auditStutas", "1")
                .ne("isDel", 1).pageNo(1).pageSize(4);
        // The cached "userid" of the viewer is sent along with the query.
        client.fetchQueryTypedWithUserId(query, type, ACache.getInstance().getAsString("userid"), new FxCallback<FxPageBean<UserArticle>>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserArticle>> result) {
                // A non-empty list replaces the grid contents; a result with a null or empty list
                // hides the grid and shows remark with the server message; a null result changes
                // nothing.
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    List<UserArticle> data = result.getData().getList();
                    // Clearing first keeps a repeated load from adding the same articles twice.
                    articles.clear();
                    articles.addAll(data);
                    adapter.notifyDataSetChanged();
                    layout.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.GONE);
                } else if (result != null) {
                    showToast(result.getMsg());
                    layout.setVisibility(View.GONE);
                    remark.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void loadUserInfo(long id) {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(id);
        FxNetClient netClient = new FxNetClient<>();
        netClient.fetchUserInfo(userInfo, new Callback<FxCommonResult<UserInfo>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserInfo>> call, Response<FxCommonResult<UserInfo>> response) {
                // Only a successful HTTP response with a body counts; a null data field keeps any
                // previous userInfo.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().getData() != null) {
                        OthersHomePageActivity.this.userInfo = response.body().getData();
                    }
                    if (OthersHomePageActivity.this.userInfo != null && OthersHomePageActivity.this.userInfo.getNickName() == null) {
                        // Falls back to the numeric id as the display name, so id 42 with no
                        // nickname shows "42".
                        OthersHomePageActivity.this.userInfo.setNickName("" + OthersHomePageActivity.this.userInfo.getId());
                    }
                    // Called even when data was null; showUserInfo then does nothing while
                    // userInfo is still null.
                    showUserInfo();
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserInfo>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * Each text view is overwritten only when its field is non-null, so missing fields keep
     * whatever the layout already shows.
     */
    private void showUserInfo() {
        if (userInfo != null) {
            if (userInfo.getHeadImage() != null) {
                // The head image is a server-relative path, so it is prefixed with
                // FxUrl.serverBaseUrl before loading.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userInfo.getHeadImage(), pic);
            }
            if (userInfo.getNickName() != null) {
                name.setText(userInfo.getNickName());
            }
            if (userInfo.getStartMoney() != null) {
                star.setText("" + userInfo.getStartMoney());
            }
            if (userInfo.getIntroduction() != null) {
                introduce.setText(userInfo.getIntroduction());
            }
            if (userInfo.getFollowNumber() != null) {
                attentionNum.setText("" + userInfo.getFollowNumber());
            }
            if (userInfo.getFansNumber() != null) {
                fansNum.setText("" + userInfo.getFansNumber());
            }
            // The like count shown is likes plus comments, with missing values counted as 0; for
            // example 7 likes and 3 comments show "10", and the text is set even when both are
            // null.
            int num = 0;
            if (userInfo.getLikesNumber() != null) {
                num += userInfo.getLikesNumber().intValue();
            }
            if (userInfo.getCommentNumber() != null) {
                num += userInfo.getCommentNumber().intValue();
            }
            likeNum.setText("" + num);
        }
    }

    /**
     * Every click is dispatched on the view id; the three list screens each get the displayed
     * userId as their "userId" extra.
     */
    @OnClick({R.id.back, R.id.pic, R.id.layoutGuanzhu, R.id.layoutFensi, R.id.layoutZanwo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pic:
                ACache aCache = ACache.getInstance();
                String myUserId = aCache.getAsString("userid");
                // The avatar can only be changed when the shown user matches the viewer id cached
                // under "userid".
                if (userId.equals(myUserId)) {
                    openPhotoPicker();
                }
                break;
            case R.id.layoutGuanzhu:
                Intent guanzhu = new Intent(this, AttentionActivity.class);
                guanzhu.putExtra("userId", userId);
                startActivity(guanzhu);
                break;
            case R.id.layoutFensi:
                Intent fensi = new Intent(this, FansActivity.class);
                fensi.putExtra("userId", userId);
                startActivity(fensi);
                break;
            case R.id.layoutZanwo:
                Intent zanwo = new Intent(this, LikeOfReceivedActivity.class);
                zanwo.putExtra("userId", userId);
                startActivity(zanwo);
                break;
        }
    }

    /**
     * Request code 0 is what onActivityResult matches to read the picker's "select_result"; the
     * extras ask for camera access and a single selection.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, ChangePicActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result intent is ignored; resultCode is not checked, so any returned intent is
        // handled.
        if (intent != null) {
            switch (requestCode) {
                // Second step: the crop screen started below returns here, and its output file
                // path goes to upload.
                case Crop.REQUEST_CROP:
                    Uri output = Crop.getOutput(intent);
                    String data = output.getPath();
                    uploadHeadImage(data);
                    break;
                case 0:
                    List<String> images = intent.getStringArrayListExtra("select_result");
                    // The crop output always goes to the same cache file "headImage.png", so each
                    // new crop overwrites the last.
                    File file = CacheUtil.getCacheFile(this, "headImage.png");
                    // Only the first selected path is used, turned into a file URI for the crop
                    // source.
                    Uri source = Uri.parse("file://" + images.get(0));
                    Uri destination = Uri.fromFile(file);
                    // Starting the square crop with this activity makes its result return here
                    // under Crop.REQUEST_CROP.
                    new Crop(source).output(destination).asSquare().start(this);
                    break;
            }
        }
    }

    private void uploadHeadImage(String path) {
        File file = new File(path);
        File temp;
        try {
            // The image is compressed with the arguments 80 and 80 before upload; if compression
            // throws, the trace is printed and nothing is uploaded or shown.
            temp = ImageUtil.compressImage(this, file.getAbsolutePath(), file.getName(), 80, 80);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FxNetClient client = new FxNetClient<>();
        client.uploadFile(temp, new Callback<FxCommonResult<String>>() {
            @Override
            public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                // On success the server returns the stored image path as data; a fresh UserInfo
                // carrying only the id and that path is sent, taking the id from the profile
                // loaded earlier.
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    String path = response.body().getData();
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(OthersHomePageActivity.this.userInfo.getId());
                    userInfo.setHeadImage(path);
                    updateUserInfo(userInfo, "headImage");
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    /**
     * The modify key picks which local state to sync after a successful update; only "headImage"
     * is handled, and other keys just show the success toast.
     */
    private void updateUserInfo(final UserInfo userInfo, final String modify) {
        if (userInfo != null) {
            // The progress dialog is dismissed in both onResponse and onFailure, so it closes on
            // every outcome.
            showProgressDialog(null, true);
            FxReqBody<UserInfo> reqBody = new FxReqBody<>();
            reqBody.setData(userInfo);
            FxNetClient netClient = new FxNetClient<>();
            netClient.submitUserInfoBody(reqBody, new Callback<FxCommonResult<Integer>>() {
                @Override
                public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                    dismissProgressDialog();
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        showToast("修改成功");
                        switch (modify) {
                            case "headImage":
                                // The new path is written to the field, the avatar view and the
                                // cached "userinfo" object, so later reads of that cache see the
                                // new image.
                                OthersHomePageActivity.this.userInfo.setHeadImage(userInfo.getHeadImage());
                                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userInfo.getHeadImage(), pic);
                                ACache aCache = ACache.getInstance();
                                UserInfo data = (UserInfo) aCache.getAsObject("userinfo");
                                data.setHeadImage(userInfo.getHeadImage());
                                aCache.put("userinfo", data);
                                break;
                        }
                    } else if (response != null && response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                    dismissProgressDialog();
                    showNetworkError();
                }
            });
        }
    }
}
