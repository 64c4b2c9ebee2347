/*
 * Shows the signed-in user's profile and routes the user to the profile sub-screens. The userInfo
 * field is shared by every path: it starts from the "userinfo" cache entry, is refreshed from the
 * server whenever the fragment resumes or is shown again, and is written back to the cache after
 * each change. Edits to the name and introduction come back through onActivityResult. A new head
 * image takes a longer chain: picker, square crop, 80x80 compression, file upload, then
 * updateUserInfo. EventBus messages, delivered on the main thread, either show the new-message dot
 * or redraw the profile from the cache.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseFragment;
import com.lanretro.vstar.R;
import com.soundcloud.android.crop.Crop;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.util.ImageUtil;
import com.lanretro.vstar.view.me.AttentionActivity;
import com.lanretro.vstar.view.me.ChangeIntroduceActivity;
import com.lanretro.vstar.view.me.ChangeNickNameActivity;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.lanretro.vstar.view.me.FansActivity;
import com.lanretro.vstar.view.me.LikeOfReceivedActivity;
import com.lanretro.vstar.view.me.MyDraftsActivity;
import com.lanretro.vstar.view.me.MyFavoriteActivity;
import com.lanretro.vstar.view.me.MyInformationActivity;
import com.lanretro.vstar.view.me.MyMessageActivity;
import com.lanretro.vstar.view.me.MyPublishActivity;
import com.lanretro.vstar.view.me.SettingActivity;
import com.lanretro.vstar.view.order.MyOrderActivity;
import com.lanretro.vstar.view.publish.PublishCoverActivity;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

public class MineFragment extends BaseFragment {
    /**
     * Request codes that tell onActivityResult which launched screen is returning. They share one
     * switch with Crop.REQUEST_CROP, so they must stay distinct from it.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_NICK_NAME = 1;
    private static final int REQUEST_INTRODUCE = 2;
    /**
     * The inflated layout is kept across view recreation, so a later onCreateView returns the same
     * view tree instead of inflating again.
     */
    private View rootView;

    @BindView(R.id.pic)
    CircleImageView pic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.starNum)
    TextView starNum;

    @BindView(R.id.attentionNum)
    TextView attentionNum;
    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.likeNum)
    TextView likeNum;
    @BindView(R.id.pushNum)
    TextView pushNum;
    @BindView(R.id.newMessage)
    ImageView newMessage;

    /**
     * Last known profile, taken from the cache or the server. onClick and onActivityResult
     * dereference it directly, so they assume it has already been filled.
     */
    private UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Because it is inflated with a null
        // parent, layout params from container are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
        }
        // Binding runs on every call, so the fields point at rootView's children even when the
        // tree was reused.
        ButterKnife.bind(this, rootView);

        // onCreateView can run several times for one instance, while unregistering happens only in
        // onDestroy. EventBus rejects a second registration of the same subscriber, hence the
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate the layout for this fragment
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so counts and text changed in child screens show up when the
        // user returns.
        loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment toggled with hide/show gets no onResume, so becoming visible triggers the
        // same reload here.
        if (!hidden){
            loadUserInfo();
        }
    }

    /**
     * Sends the cached profile to fetchUserInfo and merges the reply into it. The view is redrawn
     * only on a successful response with a body; other responses change nothing, and only a
     * transport failure shows the network error.
     */
    private void loadUserInfo() {
        // This may be null when nothing is cached; it is passed on as is.
        userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        FxNetClient client = new FxNetClient<UserInfo>();
        client.fetchUserInfo(userInfo, new Callback<FxCommonResult<UserInfo>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserInfo>> call, Response<FxCommonResult<UserInfo>> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().getData() != null) {
                        // If the reply carries no data, the cached object is kept, so the city
                        // from the extras can still be applied to it.
                        userInfo = response.body().getData();
                    }
                    if (response.body().getExtra() != null) {
                        Map<String, Object> map = response.body().getExtra();
                        // The city name arrives in the extras map rather than in data; the cast
                        // assumes the value is a String.
                        if (map.containsKey("fullCityName")) {
                            String cityName = (String) map.get("fullCityName");
                            if (userInfo != null) {
                                userInfo.setCity(cityName);
                            }
                        }
                    }
                    // Falls back to the id as the nickname. For example, id 1024 with no nickname
                    // displays "1024".
                    if (userInfo != null && userInfo.getNickName() == null) {
                        userInfo.setNickName("" + userInfo.getId());
                    }
                    // The merged object is cached so that "refresh_userinfo" events and later
                    // reloads start from it.
                    if (userInfo != null) {
                        ACache.getInstance().put("userinfo", userInfo);
                    }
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
     * Each text field is set only when its value is non-null, so a missing value leaves the
     * previous text in place. The head image URL is serverBaseUrl followed by the relative path
     * from the profile.
     */
    private void showUserInfo() {

        if (userInfo != null) {
            if (userInfo.getHeadImage() != null)
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userInfo.getHeadImage(), pic);
            if (userInfo.getNickName() != null)
                name.setText(userInfo.getNickName());
            if (userInfo.getIntroduction() != null)
                label.setText(userInfo.getIntroduction());
            if (userInfo.getStartMoney() != null)
                starNum.setText(userInfo.getStartMoney() + "");
            if (userInfo.getFollowNumber() != null)
                attentionNum.setText(userInfo.getFollowNumber() + "");
            if (userInfo.getFansNumber() != null)
                fansNum.setText(userInfo.getFansNumber() + "");
            // Unlike the other counters, the like count starts from 0, so a null value shows "0"
            // rather than keeping older text.
            int totalLikeNumber = 0;
            if (userInfo.getLikesMyNumber() != null)
                totalLikeNumber += userInfo.getLikesMyNumber();
            likeNum.setText(totalLikeNumber + "");

            if (userInfo.getArticleNumber() != null)
                pushNum.setText(userInfo.getArticleNumber() + "");
        }
    }

    /**
     * One handler for every clickable view. The binding class attaches each listed id's listener
     * to this method.
     */
    @OnClick({R.id.pic, R.id.name, R.id.label, R.id.layoutStarMoney, R.id.layoutGuanzhu, R.id.layoutFensi,
            R.id.layoutZanwo, R.id.layoutFabu, R.id.layoutYaoQin, R.id.layoutMyInfor, R.id.layoutMyMessage,
            R.id.layoutMyOrder, R.id.layoutMyFavorite, R.id.layoutMyDrafts, R.id.layoutSet, R.id.toPublish})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pic:
                openImagePicker();
                break;
            case R.id.name:
                intent = new Intent(getActivity(), ChangeNickNameActivity.class);
                // The current nickname is passed as the "text" extra. The edited value returns
                // under REQUEST_NICK_NAME.
                if (userInfo.getNickName() != null) {
                    intent.putExtra("text", userInfo.getNickName());
                }
                startActivityForResult(intent, REQUEST_NICK_NAME);
                break;
            case R.id.label:
                intent = new Intent(getActivity(), ChangeIntroduceActivity.class);
                if (userInfo.getIntroduction()!=null){
                    intent.putExtra("text",userInfo.getIntroduction());
                }
                startActivityForResult(intent,REQUEST_INTRODUCE);
                break;
            case R.id.layoutStarMoney:
                startActivity(new Intent(getActivity(), StarMoneyIntroduceActivity.class));
                break;
            case R.id.layoutGuanzhu:
                intent = new Intent(getActivity(), AttentionActivity.class);
                // The follow, fans and likes screens each receive the user id as a String extra
                // named "userId".
                intent.putExtra("userId", String.valueOf(userInfo.getId()));
                startActivity(intent);
                break;
            case R.id.layoutFensi:
                intent = new Intent(getActivity(), FansActivity.class);
                intent.putExtra("userId", String.valueOf(userInfo.getId()));
                startActivity(intent);
                break;
            case R.id.layoutZanwo:
                intent = new Intent(getActivity(), LikeOfReceivedActivity.class);
                intent.putExtra("userId", String.valueOf(userInfo.getId()));
                startActivity(intent);
                break;
            case R.id.layoutFabu:

                startActivity(new Intent(getActivity(), MyPublishActivity.class));
                break;
            case R.id.layoutYaoQin:
                startActivity(new Intent(getActivity(), CashBackActivity.class));
                break;
            case R.id.layoutMyInfor:
                startActivity(new Intent(getActivity(), MyInformationActivity.class));
                break;
            case R.id.layoutMyMessage:
                // The dot is hidden as the messages screen opens; only a "receive_message" event
                // makes it visible again.
                newMessage.setVisibility(View.INVISIBLE);
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.layoutMyOrder:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.layoutMyFavorite:
                startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                break;
            case R.id.layoutMyDrafts:
                startActivity(new Intent(getActivity(), MyDraftsActivity.class));
                break;
            case R.id.layoutSet:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.toPublish:
                startActivity(new Intent(getActivity(), PublishCoverActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a single image with the camera option enabled. The chosen paths come back in the
     * "select_result" extra under REQUEST_PICK_IMAGE.
     */
    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), ChangePicActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whether a result is handled depends only on data being non-null, which excludes results
        // returned with no intent.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                ArrayList<String> resultImgList = data.getStringArrayListExtra("select_result");

                // 去裁剪图片
                Uri output = Uri.fromFile(CacheUtil.getCacheFile(getContext(), "headImage.png"));
                Uri source = Uri.parse("file://" + resultImgList.get(0));//图片原路径
                Crop crop = new Crop(source);
                // The cropped, squared image is written to headImage.png in the cache directory.
                // Because the crop is started from the activity, its result reaches the activity
                // first; the REQUEST_CROP case below runs only when that result arrives here.
                crop.output(output).asSquare().start(getActivity());
                break;
            case REQUEST_NICK_NAME:
                // The edited nickname comes back under "data", and null means nothing to apply.
                // The label, the field and the cache are updated here directly, and no request is
                // sent from this branch.
                String name=data.getStringExtra("data");
                if (name!=null){
                    this.name.setText(name);
                    userInfo.setNickName(name);
                    ACache.getInstance().put("userinfo",userInfo);
                }
                break;
            case REQUEST_INTRODUCE:
                // Same handling as the nickname branch, applied to the introduction.
                String label=data.getStringExtra("data");
                if (label!=null){
                    this.label.setText(label);
                    userInfo.setIntroduction(label);
                    ACache.getInstance().put("userinfo",userInfo);
                }
                break;
            case Crop.REQUEST_CROP:
                // Hands the cropped file's path to the compress-and-upload step.
                uploadHeadImage(Crop.getOutput(data).getPath());
                break;
            default:
                break;
        }
    }

    /**
     * If compression throws, the stack trace is logged and the upload is dropped with no message
     * to the user. On a successful upload, the server's returned path is submitted as the new head
     * image.
     */
    private void uploadHeadImage(String path) {
        final File file = new File(path);
        File imageFile;
        try {
            // 压缩至80x80
            imageFile = ImageUtil.compressImage(getActivity(), file.getAbsolutePath(), file.getName(), 80, 80);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FxNetClient client = new FxNetClient<String>();
        client.uploadFile(imageFile, new Callback<FxCommonResult<String>>() {

            @Override
            public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                // Success here requires both the success flag and a non-null path. The HTTP status
                // code is not consulted.
                if (response != null && response.body() != null && response.body().isSuccess() &&
                        response.body().getData() != null) {
                    String path = response.body().getData();
                    // The submitted object carries only the id and the new image path, not the
                    // full cached profile.
                    UserInfo userInfo = new UserInfo();
                    // MineFragment.this is needed because the local userInfo shadows the field.
                    userInfo.setId(MineFragment.this.userInfo.getId());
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
     * Shows a progress dialog and dismisses it in both callbacks. On success, way chooses which
     * field is copied from info into the cached profile and its view; for example, "headImage"
     * updates pic from serverBaseUrl plus the new path. A way matching no case still re-caches the
     * unchanged profile.
     */
    private void updateUserInfo(final UserInfo info, final String way) {
        if (info == null)
            return;
        showProgressDialog(null, true);
        FxReqBody<UserInfo> body = new FxReqBody<UserInfo>();
        body.setData(info);
        FxNetClient<Integer> client = new FxNetClient<Integer>();
        client.submitUserInfoBody(body, new Callback<FxCommonResult<Integer>>() {

            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                dismissProgressDialog();
                // A failed response with a body shows the server's message. A response with no
                // body shows nothing beyond closing the dialog.
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("修改成功");
                    switch (way) {
                        case "headImage":
                            userInfo.setHeadImage(info.getHeadImage());
                            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + info.getHeadImage(), pic);
                            break;
                        case "nikeName":
                            userInfo.setNickName(info.getNickName());
                            name.setText(info.getNickName());
                            break;
                        case "introduce":
                            userInfo.setIntroduction(info.getIntroduction());
                            label.setText(info.getIntroduction());
                            break;
                    }

                    // The cache is rewritten after any successful update, so later reloads and
                    // "refresh_userinfo" events see the change.
                    ACache.getInstance().put("userinfo", userInfo);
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

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the views can be touched directly. "refresh_userinfo" redraws
     * from the cache without a network call, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        switch (message.getAction()) {
            case "receive_message":
                newMessage.setVisibility(View.VISIBLE);
                break;
            case "refresh_userinfo":
                userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
                showUserInfo();
                break;
        }
    }
}
