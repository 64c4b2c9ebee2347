/*
 * Shows a user's invitation cash-back summary, the list of invited users' cash-back records and
 * the user's withdrawal records, and submits withdrawal requests against a bound bank card.
 * onCreate binds the views, then initAdapters reads the cached user, wires two ListViews to shared
 * lists and starts the loads; each network callback fills its own list or the summary text views
 * when it succeeds. The available-amount text written by showCashbackDetail is later parsed by
 * submitWithdrawal as the upper limit for a request, so it must stay in plain "0.00" form.
 * bankBinding is shared by the withdrawal path and the bank card screens, and onActivityResult
 * replaces it with the card those screens return.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.CashBackTXAdapter;
import com.lanretro.vstar.adapter.CashBackYQAdapter;
import com.lanretro.vstar.entity.UserBankBinding;
import com.lanretro.vstar.entity.UserCashbackDetail;
import com.lanretro.vstar.entity.UserCashbackDetailVo;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserWithdrawal;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.widget.ConfirmDialog;
import com.umeng.socialize.UMShareAPI;

import quavevex.fx.core.annotation.FxRange;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxPageBean;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请返现
 */

public class CashBackActivity extends BaseActivity {

    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_ketixian)
    TextView tvKetixian;
    @BindView(R.id.tv_daijiesuan)
    TextView tvDaijiesuan;
    @BindView(R.id.tv_daifanxian)
    TextView tvDaifanxian;
    @BindView(R.id.tv_gongyaoqing)
    TextView tvGongyaoqing;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.listview_yaoqing)
    ListView listviewYaoqing;
    @BindView(R.id.layout_Yaoqing)
    LinearLayout layoutYaoqing;
    @BindView(R.id.listview_tixian)
    ListView listviewTixian;
    @BindView(R.id.layout_Tixian)
    LinearLayout layoutTixian;
    /**
     * 邀请的用户
     */
    private List<UserCashbackDetail> cashbackDetails;
    /**
     * Withdrawal records shown by withdrawAdapter; the adapter holds this same list object, so it
     * is only cleared and refilled after initAdapters, never reassigned.
     */
    private List<UserWithdrawal> withdrawals;
    private CashBackYQAdapter inviteAdapter;
    private CashBackTXAdapter withdrawAdapter;
    /**
     * 该变量只保存一张当前正在使用的银行卡。如果没有保存会跳转到添加银行卡界面。
     * 如果有保存跳转到管理银行卡界面
     */
    private UserBankBinding bankBinding;
    /**
     * Id of the cached user, left at 0 when no user info is cached; every query and request in
     * this class sends it.
     */
    private long userId;

    /**
     * Cached user read once in initAdapters; its tags3 list supplies the initial bank card.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        setContentView(R.layout.activity_cashback);
        // ButterKnife.bind has to come after setContentView because it looks the bound views up in
        // the inflated layout; initTitles and initAdapters then use those fields.
        ButterKnife.bind(this);
        initTitles();
        initAdapters();
    }

    /**
     * 初始化标题部分
     */
    private void initTitles() {
        title.setText("邀请返现");
        title2.setText("管理银行卡");
        cashbackDetails = new ArrayList<>();
    }

    private void initAdapters() {
        // Reads the user stored under the "userinfo" key; if none is cached, userId stays 0 and
        // bankBinding stays null.
        userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo != null){
            userId = userInfo.getId();
        }
        // The lists are created before the adapters so that each adapter and the load callbacks
        // share the same list instances.
        cashbackDetails = new ArrayList<>();
        withdrawals = new ArrayList<>();
        inviteAdapter = new CashBackYQAdapter(this, cashbackDetails);
        withdrawAdapter = new CashBackTXAdapter(this, withdrawals);
        listviewYaoqing.setAdapter(inviteAdapter);
        listviewTixian.setAdapter(withdrawAdapter);
        // loadBankBinding only reads the cached user; the three requests after it are independent
        // asynchronous calls whose callbacks may arrive in any order, each updating only its own
        // views or list.
        loadBankBinding();
        //加载返现明细
        loadCashbackDetail();
        //加载邀请列表
        loadInviteList();
        //加载提现记录
        loadWithdrawals();

    }

    /**
     * Asks the server for this user's summary totals and passes them to showCashbackDetail; a
     * failed or empty response leaves the previous texts unchanged, while a transport failure
     * shows the network error.
     */
    private void loadCashbackDetail() {
        UserCashbackDetailVo vo = new UserCashbackDetailVo();
        vo.setUserId(userId);
        FxNetClient<UserCashbackDetailVo> client = new FxNetClient<>();
        client.sumCashback(vo, new Callback<FxCommonResult<UserCashbackDetailVo>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserCashbackDetailVo>> call, Response<FxCommonResult<UserCashbackDetailVo>> response) {
                if (response != null && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    UserCashbackDetailVo detailVo = response.body().getData();
                    showCashbackDetail(detailVo);
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserCashbackDetailVo>> call, Throwable t) {
                showNetworkError();
            }
        });
    }

    private void loadInviteList() {
        // Fetches one page of up to 1000 usercashbackdetail rows matching retutnUserId equal to
        // userId; only page 1 is requested, so rows beyond 1000 are not loaded.
        FxNetClient<UserCashbackDetail> client = new FxNetClient<>("usercashbackdetail");
        // The TypeToken keeps the full generic type FxCommonResult<FxPageBean<UserCashbackDetail>>
        // at run time so the response can be deserialized into it; type erasure would otherwise
        // drop the type arguments.
        Type type = new TypeToken<FxCommonResult<FxPageBean<UserCashbackDetail>>>() {
        }.getType();
        client.fetchQueryTyped(new FxQuery(true, FxRange.LIST)
                        .eq("retutnUserId", userId)
                        .pageNo(1)
                        .pageSize(1000)
                , type, new FxCallback<FxPageBean<UserCashbackDetail>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserCashbackDetail>> response) {
                        // A failed or empty page leaves the current list as it is instead of
                        // clearing it, so earlier rows stay on screen.
                        if (response != null && response.isSuccess() && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            List<UserCashbackDetail> details = response.getData().getList();
                            // clear and addAll change the list the adapter already holds;
                            // notifyDataSetChanged then redraws the ListView.
                            cashbackDetails.clear();
                            cashbackDetails.addAll(details);
                            inviteAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    private void loadWithdrawals() {
        FxNetClient<UserWithdrawal> client = new FxNetClient<>("userwithdrawal");
        Type type = new TypeToken<FxCommonResult<FxPageBean<UserWithdrawal>>>() {
        }.getType();
        // Same paging as the invite list: one page of up to 1000 userwithdrawal rows filtered by
        // userId.
        client.fetchQueryTyped(new FxQuery(true, FxRange.LIST)
                        .eq("userId", userId)
                        .pageNo(1)
                        .pageSize(1000)
                , type, new FxCallback<FxPageBean<UserWithdrawal>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserWithdrawal>> response) {
                        // As with the invite list, a response with no rows keeps the previous
                        // records; this also applies when loadWithdrawals runs again after a
                        // successful withdrawal.
                        if (response != null && response.isSuccess() && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                            List<UserWithdrawal> withdrawal = response.getData().getList();
                            withdrawals.clear();
                            withdrawals.addAll(withdrawal);
                            withdrawAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        showNetworkError();
                    }
                });
    }

    /**
     * Each total is formatted with two fixed decimals, e.g. 12.5 becomes "12.50", and a null value
     * is shown as zero. The available amount is written without a label because submitWithdrawal
     * parses this text back into a number.
     */
    private void showCashbackDetail(UserCashbackDetailVo vo) {
        if (vo.getWithdrawals() != null) {
            tvKetixian.setText(new DecimalFormat("0.00").format(vo.getWithdrawals().doubleValue()));
        }else {
            tvKetixian.setText("0.00");
        }
        if (vo.getPending() != null) {
            tvDaijiesuan.setText("待结算:\t\t" + new DecimalFormat("0.00").format(vo.getPending().doubleValue()));
        }else {
            tvDaijiesuan.setText("待结算:\t\t0.00");
        }
        if (vo.getTotalReturn() != null) {
            tvDaifanxian.setText("共返现:\t\t" + new DecimalFormat("0.00").format(vo.getTotalReturn().doubleValue()));
        }else {
            tvDaifanxian.setText("共返现:\t\t0.00");
        }
        if (vo.getInviteNum() != null) {
            tvGongyaoqing.setText("共邀请:\t\t" + vo.getInviteNum() + "人");
        }else {
            tvGongyaoqing.setText("共邀请:\t\t0人");
        }
    }

    /**
     * Takes only the first card in the cached user's tags3 list; with no user, no list or an empty
     * list, bankBinding stays null, which sends both withdrawal and card management to the
     * add-card screen.
     */
    private void loadBankBinding() {
        if (userInfo != null && userInfo.getTags3() != null && userInfo.getTags3().size() > 0
                ) {
            bankBinding = userInfo.getTags3().get(0);
        }
    }

    /**
     * One handler serves all seven clickable views, dispatching on the view id.
     */
    @OnClick({R.id.backLayout, R.id.t1, R.id.bt_yaoqing, R.id.bt_confirm, R.id.title2, R.id.t2, R.id.img_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_question:
                //进入问题页面
                startActivity(new Intent(this, AboutCashBackActivity.class));
                break;
            case R.id.backLayout:
                finish();
                break;
            case R.id.title2:
                //管理银行卡
                openBankCardManager();
                break;
            case R.id.t1:
                showInviteTab();
                break;
            case R.id.t2:
                showWithdrawTab();
                break;
            case R.id.bt_yaoqing:
                openInviteFriends();
                break;
            case R.id.bt_confirm:
                // Double.parseDouble in submitWithdrawal throws NumberFormatException for text
                // such as "abc" or "1.2.3"; the catch turns that, or any other exception thrown
                // before submitWithdrawal returns, into the invalid-amount toast.
                try {
                    submitWithdrawal();
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("请输入正确的提现金额");
                }
                break;
            default:
                break;
        }
    }

    private void openInviteFriends() {
        startActivity(new Intent(this, InviteFriendsActivity.class));
    }

    /**
     * Handles the share result string passed to this activity; only a successful share triggers
     * the reward request, and unknown strings are ignored.
     */
    @Override
    public void onShareStatus(String result) {
        switch (result){
            case "umshare_success":
                requestShareReward();
                break;
            case "umshare_failed":
                showToast("失败");
                break;
            case "umshare_cancel":
                showToast("取消");
                break;
        }

    }

    /**
     * 分享成功后的请求
     */
    private void requestShareReward(){
        // Reports the share for this userId; only a successful response shows a toast, and a
        // failed call shows nothing.
        FxNetClient<Integer> client = new FxNetClient<>();
        client.inviteFriends(userId, new Callback<FxCommonResult<Integer>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Integer>> call, Response<FxCommonResult<Integer>> response) {
                if (response!=null && response.body()!=null && response.body().isSuccess()){
                    showToast("邀请成功");
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Integer>> call, Throwable t) {

            }
        });
    }

    /**
     * "提现"按钮的点击事件
     */
    private void submitWithdrawal() {
        // Without a card, request code 0 opens the add-card screen; the card it returns arrives
        // through onActivityResult, and the user must press confirm again to withdraw.
        if (bankBinding == null) {
            //没有绑定银行卡
            startActivityForResult(new Intent(this, AddBankCardActivity.class), 0);
        } else {
            //绑定了银行卡
            double keTiXianPrice = 0;
            // The available amount is the text showCashbackDetail wrote, e.g. "150.00" parses to
            // 150.0; before the summary loads it holds whatever the layout set, and an empty text
            // counts as 0.
            if (!tvKetixian.getText().toString().trim().isEmpty()){
                keTiXianPrice = Double.parseDouble(tvKetixian.getText().toString());
            }
            // An empty amount field returns without any message.
            if (etAmount.getText().toString().trim().isEmpty()) {
                //没有填金额
            } else {
                // Checks run in order: with 150.00 available, 200 fails the first check, 80 passes
                // it but fails the 100 minimum, and 120 is submitted. An amount equal to the
                // available total is accepted.
                double amount = Double.parseDouble(etAmount.getText().toString().trim());
                /*
                 * 提现规则：
                 * 1.提现金额不超过可提现金额
                 * 2.最低提现金额100
                 */
                if (keTiXianPrice < amount) {
                    showToast("你的可提现金额为:" + keTiXianPrice + "，最低提现金额为100");
                } else if (amount < 100) {
                    showToast("最小提现金额为100");
                } else {
                    // The request carries the user id, the amount and the card number as account;
                    // a card with a null number is rejected with a toast before any request is
                    // sent.
                    UserWithdrawal withdrawal = new UserWithdrawal();
                    withdrawal.setUserId(userId);
                    withdrawal.setAmount(amount);
                    if (bankBinding.getBankNo() != null) {
                        withdrawal.setAccount(bankBinding.getBankNo());

                        //显示等待框
                        showProgressDialog(null, true);
                        // The progress dialog shown just before is dismissed in both callbacks, so
                        // every way out of the request closes it.
                        FxNetClient<UserWithdrawal> client = new FxNetClient<>();
                        client.requestWithdrawal(withdrawal).enqueue(new Callback<FxCommonResult<UserWithdrawal>>() {
                            @Override
                            public void onResponse(Call<FxCommonResult<UserWithdrawal>> call, Response<FxCommonResult<UserWithdrawal>> response) {
                                dismissProgressDialog();
                                // A response without a body only closes the dialog. On success the
                                // view switches to the withdrawal tab, and both the withdrawal
                                // list and the summary reload, which refreshes the available
                                // amount.
                                if (response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        showToast("提现申请成功");
                                        showWithdrawTab();
                                        loadWithdrawals();
                                        loadCashbackDetail();
                                    } else {
                                        showToast(response.body().getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<FxCommonResult<UserWithdrawal>> call, Throwable t) {
                                dismissProgressDialog();
                                //提交失败
                                new ConfirmDialog(CashBackActivity.this, "申请失败，请重新提交申请" ) {
                                    @Override
                                    public void onConfirm() {
                                        submitWithdrawal();
                                    }
                                };
                            }
                        });
                    } else {
                        //银行卡号为空。
                        showToast("银行卡信息不完整,请更换银行卡后重试");
                    }

                }
            }
        }

    }

    /**
     * 打开管理银行卡页面
     */
    private void openBankCardManager() {
        // With a card, request code 1 opens the management screen and passes the current card
        // under the "bank" extra; without one, the add-card screen opens under the same code.
        if (bankBinding != null) {
            Intent intent = new Intent(this, ManagerCardActivity.class);
            intent.putExtra("bank", bankBinding);
            startActivityForResult(intent, 1);
        } else {
            startActivityForResult(new Intent(this, AddBankCardActivity.class), 1);
        }
    }


    //获取添加或者管理的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the UMeng share API first so the share SDK can process results that belong
        // to it; after that, any RESULT_OK, whatever the request code, is read as a returned bank
        // card.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The "bank" extra replaces the current card; if the extra is absent, the field
            // becomes null.
            bankBinding = (UserBankBinding) data.getSerializableExtra("bank");
        }
    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示提现记录列表
     */
    private void showWithdrawTab() {
        // Runs only when the withdrawal tab is not already active, judged by line2 being visible.
        if (line2.getVisibility() != View.VISIBLE) {
            t2.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
            t1.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint2));
            int[] line1Location = new int[2];
            int[] line2Location = new int[2];
            line1.getLocationOnScreen(line1Location);
            line2.getLocationOnScreen(line2Location);
            // Slides line1 sideways by the screen-x distance between the two underlines, e.g. from
            // x=40 to x=580 moves it 540 pixels; with fillAfter false it snaps back when the
            // animation ends.
            Animation animation = new TranslateAnimation(0, line2Location[0] - line1Location[0], 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(false);
            line1.startAnimation(animation);
            // The visibility swap is posted with the same 300 ms delay as the animation, so line2
            // appears where the sliding line1 stopped and the lists switch at the same moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    line2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.INVISIBLE);
                    layoutYaoqing.setVisibility(View.GONE);
                    layoutTixian.setVisibility(View.VISIBLE);
                    listviewTixian.setVisibility(View.VISIBLE);
                    listviewYaoqing.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    /**
     * 显示邀请返现列表
     */
    private void showInviteTab() {
        // Mirrors showWithdrawTab: line2 slides back by the negative distance, and the invite
        // views become visible after 300 ms.
        if (line1.getVisibility() != View.VISIBLE) {
            t1.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
            t2.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint2));
            int[] line1Location = new int[2];
            int[] line2Location = new int[2];
            line1.getLocationOnScreen(line1Location);
            line2.getLocationOnScreen(line2Location);
            Animation animation = new TranslateAnimation(0, line1Location[0] - line2Location[0], 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(false);
            line2.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                    layoutYaoqing.setVisibility(View.VISIBLE);
                    layoutTixian.setVisibility(View.GONE);
                    listviewTixian.setVisibility(View.GONE);
                    listviewYaoqing.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }
}
