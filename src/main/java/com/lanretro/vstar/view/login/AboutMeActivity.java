/*
 * Collects the user's sex, birthday and city and sends them to the server, then opens the main
 * screen. The click handler keeps the chosen sex and city id in fields and writes the picked
 * birthday into its label through a dialog. submitInfo reads those values and the two labels,
 * builds a UserInfoVo from the cached "userinfo" object and posts it. On success it writes the new
 * city and birthday back into that same cache entry. The activity registers on the default
 * EventBus in onCreate, unregisters in onDestroy, and finishes itself when a
 * "finish_login_activity" message arrives.
 */
package com.lanretro.vstar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserInfoVo;
import com.lanretro.vstar.listener.CityDialogListener;
import com.lanretro.vstar.listener.DateDialogListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.MainActivity;
import com.lanretro.vstar.widget.DialogOfCityView;
import com.lanretro.vstar.widget.DialogOfDateView;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutMeActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    RelativeLayout backLayout;

    @BindView(R.id.title2)
    TextView title2;

    @BindView(R.id.title)
    TextView title;

    /**
     * Sex code sent to the server: the female option sets 2 and the male option sets 1. It starts
     * at 2, so submitting without touching either option sends 2.
     */
    private int sex = 2;

    @BindView(R.id.birthday)
    TextView birthday;

    @BindView(R.id.city)
    TextView city;

    /**
     * City id reported by the city dialog. It stays -1 until the dialog reports a selection, and
     * submitInfo sends whatever value it holds at that moment.
     */
    private long cityId = -1;

    @BindView(R.id.img_nv)
    ImageView imgNv;

    @BindView(R.id.img_nan)
    ImageView imgNan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        // Binding must happen before initView, which writes to the bound title views.
        ButterKnife.bind(this);
        initView();
        // Registration is paired with the unregister in onDestroy; the subscriber below lets
        // another screen close this one.
        EventBus.getDefault().register(this);
        setupScreen();
    }

    private void initView() {
        // INVISIBLE hides the back control but keeps its layout space. title2 is relabelled to act
        // as the submit button.
        backLayout.setVisibility(View.INVISIBLE);
        title.setText("我的资料");
        title2.setText("完成");
    }

    @OnClick({R.id.title2, R.id.layout_nv, R.id.layout_nan, R.id.layoutBir, R.id.layoutCity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title2: //完成
                submitInfo();
                break;
            case R.id.layout_nv: //选择女
                // Icons are swapped only when the selection actually changes, so tapping the
                // option already chosen does nothing.
                if (sex!=2){
                    sex = 2;
                    imgNv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sex_nv1));
                    imgNan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sex_nan0));

                }
                break;
            case R.id.layout_nan: //选择男
                if (sex!=1){
                    sex = 1;
                    imgNv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sex_nv0));
                    imgNan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sex_man1));
                }
                break;
            case R.id.layoutBir: //选择生日
                // Only the display string from the dialog is kept, in the birthday label.
                // submitInfo later derives the value it sends from that label's text.
                DialogOfDateView dateView = new DialogOfDateView();
                dateView.showDateDialog(this, birthday, new DateDialogListener() {
                    @Override
                    public void onDateSelected(String date, String showDate) {
                        birthday.setText(showDate);
                    }
                });

                break;
            case R.id.layoutCity: //所在城市
                DialogOfCityView cityView = new DialogOfCityView();
                // Only the id is stored here. The city label, which is passed to the dialog, is
                // read separately by submitInfo as the display text.
                cityView.showCityDialog(this, city, new CityDialogListener() {
                    @Override
                    public void onCitySelected(long provinceId, long cityId1) {
                        cityId = cityId1;
                    }
                });
                break;
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        final String birthdayText =birthday.getText().toString();
        final String cityText = city.getText().toString();

        // Sex always has a value, so only the two labels are checked; an empty birthday or city
        // stops the submit with a toast.
        if (birthdayText.isEmpty() || cityText.isEmpty()) {
            showToast("你还未填写完整");
        } else {
            // Reads the user cached under "userinfo". The same object is updated and put back
            // after a successful save.
            final UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");

            UserInfoVo userInfoVo = new UserInfoVo();
            // The id is copied only when present; otherwise the VO's id is left unset.
            if (userInfo.getId() != null) {
                userInfoVo.setId(userInfo.getId());
            }
            userInfoVo.setSex(sex);
            // The server gets dashes instead of dots: a label of "1990.05.20" is sent as
            // "1990-05-20". The cached copy keeps the label text unchanged.
            userInfoVo.setBirthday(birthdayText.replace(".","-"));
            userInfoVo.setCityId(cityId);
            // The progress dialog is dismissed first in both callbacks, so it closes whether the
            // request succeeds, is rejected or fails.
            showProgressDialog(null,false);
            new FxNetClient<String>().updateUserInfo(userInfoVo, new Callback<FxCommonResult<String>>() {
                @Override
                public void onResponse(Call<FxCommonResult<String>> call, Response<FxCommonResult<String>> response) {
                    dismissProgressDialog();
                    if (response!=null && response.body()!=null) {
                        if (response.body().isSuccess()){
                            userInfo.setCity(cityText);
                            userInfo.setBirthday(birthdayText);
                            // The cache is updated only after the server accepts the change. Then
                            // MainActivity is started; this activity is not finished here.
                            ACache.getInstance().put("userinfo",userInfo);

                            Intent intent = new Intent(AboutMeActivity.this, MainActivity.class);
                            startActivity(intent);
                        }else{
                            showToast(response.body().getMsg());
                        }
                    }else{
                        // A null response or a null body is reported the same way as a transport
                        // failure in onFailure.
                        showNetworkError();
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<String>> call, Throwable t) {
                    dismissProgressDialog();
                    showNetworkError();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        // Only "finish_login_activity" is acted on; any other action is ignored.
        switch (message.getAction()) {
            case "finish_login_activity":
                finish();
                break;
        }
    }

}
