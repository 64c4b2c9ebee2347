/*
 * Shows the signed-in user's sex, birthday, height and city from the cached UserInfo and lets each
 * be changed through a picker dialog. Each choice is sent as a small update carrying only the user
 * id and the changed value. On success that value is copied into the cached object, written back
 * to ACache and announced over EventBus. Each callback ends by repainting from the cache, and the
 * userInfo field, reloaded on every repaint, guards all edits.
 */
package com.lanretro.vstar.view.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserInfoCity;
import com.lanretro.vstar.listener.CityDialogListener;
import com.lanretro.vstar.listener.DateDialogListener;
import com.lanretro.vstar.listener.HeightDialogListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.widget.DialogOfCityView;
import com.lanretro.vstar.widget.DialogOfDateView;
import com.lanretro.vstar.widget.DialogOfHeightView;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxReqBody;
import quavevex.fx.core.net.FxNetClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的-我的资料（性别、生日、身高、城市）
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 stands for sex code 1 and index 1 for code 2, both when displaying and when
     * choosing.
     */
    private static final String[] SEX_NAMES = {"男", "女"};

    private TextView tvSex;
    private TextView tvBirthday;
    private TextView tvHeight;
    private TextView tvCity;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinformation);
        setupScreen();
        initViews();
        showUserInfo();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("我的资料");
        tvSex = (TextView) findViewById(R.id.sex);
        tvBirthday = (TextView) findViewById(R.id.birthday);
        tvHeight = (TextView) findViewById(R.id.height);
        tvCity = (TextView) findViewById(R.id.city);

        findViewById(R.id.backLayout).setOnClickListener(this);
        findViewById(R.id.layoutSex).setOnClickListener(this);
        findViewById(R.id.layoutBir).setOnClickListener(this);
        findViewById(R.id.layoutHeight).setOnClickListener(this);
        findViewById(R.id.layoutCity).setOnClickListener(this);
    }

    /**
     * 显示缓存中的用户资料
     */
    private void showUserInfo() {
        // The field is reassigned each time, so after a save it holds the object just read back
        // from the cache. A missing cache entry sets it to null, leaves the views as they were,
        // and then blocks every edit in onClick.
        userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo == null) {
            return;
        }
        // Codes other than 1 or 2, and null, show an empty text.
        if (userInfo.getSex() != null && userInfo.getSex() == 1) {
            tvSex.setText(SEX_NAMES[0]);
        } else if (userInfo.getSex() != null && userInfo.getSex() == 2) {
            tvSex.setText(SEX_NAMES[1]);
        } else {
            tvSex.setText("");
        }
        tvBirthday.setText(formatBirthday(userInfo.getBirthday()));
        // For example, 170 shows as "170cm", and null shows an empty text.
        tvHeight.setText(userInfo.getHeight() != null ? userInfo.getHeight() + "cm" : "");
        tvCity.setText(userInfo.getCity() != null ? userInfo.getCity() : "");
    }

    /**
     * yyyy-MM-dd(...) -> yyyy.MM.dd
     */
    private String formatBirthday(String birthday) {
        // Trims, keeps the first ten characters and swaps dashes for dots, so " 1990-05-12
        // 00:00:00" becomes "1990.05.12"; a shorter string is only trimmed and has its dashes
        // replaced.
        if (birthday == null) {
            return "";
        }
        String date = birthday.trim();
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        return date.replace("-", ".");
    }

    @Override
    public void onClick(View v) {
        // Without a cached user id only the back button works, and every other row shows the
        // sign-in toast.
        if (userInfo == null || userInfo.getId() == null) {
            if (v.getId() == R.id.backLayout) {
                finish();
            } else {
                showToast("请先登录");
            }
            return;
        }
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.layoutSex:
                chooseSex();
                break;
            case R.id.layoutBir:
                new DialogOfDateView().showDateDialog(this, tvBirthday, new DateDialogListener() {
                    @Override
                    public void onDateSelected(String date, String showDate) {
                        UserInfo info = new UserInfo();
                        info.setId(userInfo.getId());
                        info.setBirthday(date);
                        submitUserInfo(info, "birthday");
                    }
                });
                break;
            case R.id.layoutHeight:
                new DialogOfHeightView().showHeightDialog(this, tvHeight, new HeightDialogListener() {
                    @Override
                    public void onHeightSelected(String height) {
                        UserInfo info = new UserInfo();
                        info.setId(userInfo.getId());
                        // Integer.valueOf needs the dialog's height string to be a plain decimal
                        // number such as "170"; anything else throws NumberFormatException.
                        info.setHeight(Integer.valueOf(height));
                        submitUserInfo(info, "height");
                    }
                });
                break;
            case R.id.layoutCity:
                new DialogOfCityView().showCityDialog(this, tvCity, new CityDialogListener() {
                    @Override
                    public void onCitySelected(long provinceId, long cityId) {
                        // A cityId of -1 means no city level was chosen, so the province id is
                        // submitted instead; province 11 with city -1 sends 11. The name stored
                        // later is whatever tvCity shows when this callback runs.
                        submitCity(cityId != -1 ? cityId : provinceId, tvCity.getText().toString());
                    }
                });
                break;
            default:
                break;
        }
    }

    private void chooseSex() {
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setItems(SEX_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInfo info = new UserInfo();
                        info.setId(userInfo.getId());
                        // which is the list index, so 男 at 0 is saved as 1 and 女 at 1 as 2.
                        info.setSex(which + 1);
                        submitUserInfo(info, "sex");
                    }
                })
                .show();
    }

    /**
     * 保存资料字段（性别/生日/身高）
     */
    private void submitUserInfo(final UserInfo info, final String field) {
        // The request wraps a fresh UserInfo holding only the id and one field, and field names
        // the member to copy back into the cached object.
        FxReqBody<UserInfo> body = new FxReqBody<>();
        body.setData(info);
        showProgressDialog(null, true);
        new FxNetClient<Integer>().submitUserInfoBody(body, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("修改成功");
                    // A field name not listed here copies nothing, though the cache is still
                    // saved.
                    switch (field) {
                        case "sex":
                            userInfo.setSex(info.getSex());
                            break;
                        case "birthday":
                            userInfo.setBirthday(info.getBirthday());
                            break;
                        case "height":
                            userInfo.setHeight(info.getHeight());
                            break;
                    }
                    saveUserInfo();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                } else {
                    showNetworkError();
                }
                // Runs on every response, so after a failed or rejected update the views are
                // repainted from the unchanged cache.
                showUserInfo();
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
                showUserInfo();
            }
        });
    }

    /**
     * 保存城市
     */
    private void submitCity(long cityId, final String cityName) {
        UserInfoCity city = new UserInfoCity();
        city.setUserId(userInfo.getId());
        city.setCityId(cityId);
        // The city request is wrapped in FxCommonResult, unlike the FxReqBody used by
        // submitUserInfo.
        FxCommonResult<UserInfoCity> body = new FxCommonResult<>();
        body.setData(city);
        showProgressDialog(null, true);
        new FxNetClient<String>().submitCity(body, new Callback<FxCommonResult<String>>() {
            @Override
            public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    showToast("修改成功");
                    // The cache keeps only the city name text; the submitted id is not stored
                    // locally.
                    userInfo.setCity(cityName);
                    saveUserInfo();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                } else {
                    showNetworkError();
                }
                showUserInfo();
            }

            @Override
            public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
                showUserInfo();
            }
        });
    }

    /**
     * 更新缓存并通知"我的"页面刷新
     */
    private void saveUserInfo() {
        // Overwrites the "userinfo" entry that showUserInfo and the other screens read, then posts
        // REFRESH_USERINFO so subscribers can reload.
        ACache.getInstance().put("userinfo", userInfo);
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.REFRESH_USERINFO));
    }
}
