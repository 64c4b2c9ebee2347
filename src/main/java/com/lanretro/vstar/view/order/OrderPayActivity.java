/*
 * Lets the user pay for one order passed in through the launching Intent, choosing between an
 * Alipay path and a WeChat Pay path. onClick stores the choice on the order as pay type 1 or 2. On
 * confirm, payByAli or payByWx asks the server through FxNetClient for signed payment data and
 * hands it to the matching SDK. Alipay results return to the main thread through payHandler, while
 * WeChat outcomes arrive as EventBus messages; both success routes end in showPaySuccessDialog,
 * which posts a refresh event and, two seconds later, opens MyOrderActivity. Both the back key and
 * the back row open a confirm dialog before leaving.
 */
package com.lanretro.vstar.view.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.model.PayInfo;
import com.lanretro.vstar.model.WxResult;
import com.lanretro.vstar.util.PayResult;
import com.lanretro.vstar.util.ScreenUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.orderName)
    TextView orderName;
    @BindView(R.id.orderAmount)
    TextView orderAmount;
    @BindView(R.id.checkboxZFB)
    CheckBox checkboxZFB;
    @BindView(R.id.checkboxWX)
    CheckBox checkboxWX;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Null when the Intent carries no "order" extra; every click path checks it first, so confirm
     * then does nothing.
     */
    private UserOrder order;
    /**
     * Cached server reply for WeChat Pay; once it holds a prepay id, payByWx skips the server and
     * resends a request built from the same data.
     */
    private WxResult wxResult;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI wxApi;
    /**
     * Label shown in the exit and success dialogs; it stays null if the order has no label.
     */
    private String orderTitle;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpay);
        setupScreen();
        // Binding must come after setContentView so the views exist, and before initViews and
        // initOrderData, which write to the bound views.
        ButterKnife.bind(this);
        initViews();
        initOrderData();
        initPayHandler();
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        title.setText("支付订单");
        title2.setVisibility(View.INVISIBLE);
        // wxApi is created and registered here, before any confirm click can reach
        // sendWxPayRequest, which uses it.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    private void initOrderData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra("order") != null) {
            order = (UserOrder) intent.getSerializableExtra("order");
            // Pay type starts as 1, the Alipay path, so confirm takes that path until the WeChat
            // row is tapped.
            order.setPayType(1);
            if (order.getLableName() != null) {
                orderTitle = order.getLableName();
                orderName.setText("【" + order.getLableName() + "】");
            }
            if (order.getPayAmount() != null) {
                // Double.parseDouble throws NumberFormatException on a non-numeric amount; "12.5"
                // is shown as "¥12.50" and "3" as "¥3.00".
                String price = "¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getPayAmount()));
                orderAmount.setText(price);
            }
        }
    }

    @OnClick({R.id.layoutZFB, R.id.layoutWX, R.id.confirm,R.id.backLayout})
    public void onClick(View view) {
        // The two rows act as a radio group: each tap checks one box, clears the other and stores
        // pay type 1 (ZFB) or 2 (WX). Confirm dispatches on the stored type, not on the checkbox
        // states.
        switch (view.getId()) {
            case R.id.backLayout:
                showExitDialog(orderTitle);
                break;
            case R.id.layoutZFB:
                checkboxZFB.setChecked(true);
                checkboxWX.setChecked(false);
                if (order != null) {
                    order.setPayType(1);
                }
                break;
            case R.id.layoutWX:
                checkboxZFB.setChecked(false);
                checkboxWX.setChecked(true);
                if (order != null) {
                    order.setPayType(2);
                }
                break;
            case R.id.confirm:
                if (order != null) {
                    if (order.getPayType() == 1) {
                        payByAli();
                    } else if (order.getPayType() == 2) {
                        payByWx();
                    }
                }
                break;
        }
    }

    private void payByWx() {
        // A server round trip is made only while no prepay id is cached.
        if (wxResult == null || wxResult.getPrepayId() == null) {
            showProgressDialog("跳转中...", true);
            new FxNetClient<>().createWxPayOrder(order, new Callback<FxCommonResult<WxResult>>() {
                @Override
                public void onResponse(Call<FxCommonResult<WxResult>> call, Response<FxCommonResult<WxResult>> response) {
                    dismissProgressDialog();
                    // A reply with no body is dropped silently, an unsuccessful body shows its
                    // message, and a successful body with null data does nothing.
                    if (response == null || response.body() == null || !response.body().isSuccess()) {
                        if (response == null || response.body() == null) {
                            return;
                        }
                        showToast(response.body().getMsg());
                    } else {
                        if (response.body().getData() != null) {
                            wxResult = response.body().getData();
                            if (wxResult.getPrepayId() != null) {
                                Log.i("XXXXXXXX", wxResult.getPrepayId());
                                sendWxPayRequest();
                            } else {
                                showToast("订单异常");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<FxCommonResult<WxResult>> call, Throwable e) {
                    dismissProgressDialog();
                    showNetworkError();
                }
            });
        } else {
            sendWxPayRequest();
        }
    }

    private void sendWxPayRequest() {
        PayReq request = new PayReq();
        request.appId = WX_APP_ID;
        // Each field is copied only if present, trimmed of surrounding whitespace; a missing one
        // stays unset in the request.
        if (wxResult.getMchId() != null) {
            request.partnerId = wxResult.getMchId().trim();
        }
        if (wxResult.getPrepayId() != null) {
            request.prepayId = wxResult.getPrepayId().trim();
        }
        request.packageValue = "Sign=WXPay";
        if (wxResult.getNonceStr() != null) {
            request.nonceStr = wxResult.getNonceStr().trim();
        }
        // A timestamp of 0 counts as missing; otherwise, for example, 123 becomes the string
        // "123".
        if (wxResult.getTimeStamp() != 0) {
            request.timeStamp = String.valueOf(wxResult.getTimeStamp());
        }
        if (wxResult.getSign() != null) {
            request.sign = wxResult.getSign().trim();
        }
        wxApi.sendReq(request);
    }

    private Handler payHandler;

    private void initPayHandler() {
        // The handler is built during onCreate on the main thread, so handleMessage runs there and
        // may show dialogs and toasts.
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PAY_RESULT_WHAT:
                        // msg.obj is the map returned by PayTask.payV2. Only result status "9000"
                        // counts as success; any other status, including null, shows the failure
                        // toast.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            showPaySuccessDialog(orderTitle);
                        } else {
                            showToast("支付失败");
                        }

                        break;
                }
            }
        };
    }

    /**
     * Message code shared by the Alipay worker thread and payHandler.
     */
    private static final int PAY_RESULT_WHAT = 0;

    private void payByAli() {
        showProgressDialog("跳转中...", true);
        new FxNetClient<>().createAliPayOrder(order, new Callback<FxCommonResult<PayInfo>>() {

            @Override
            public void onResponse(Call<FxCommonResult<PayInfo>> call, Response<FxCommonResult<PayInfo>> response) {
                dismissProgressDialog();
                // Payment starts only when the reply succeeded, carries data and that data has a
                // non-null sign. A successful reply without a sign ends silently, with the
                // progress dialog already dismissed.
                if (response != null && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                    final PayInfo payInfo = response.body().getData();
                    if (payInfo.getSign() != null) {

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                // The sign string is the whole order argument passed to payV2.
                                Map<String, String> result = alipay.payV2(payInfo.getSign(), true);
                                Message msg = new Message();
                                msg.what = PAY_RESULT_WHAT;
                                msg.obj = result;
                                // Posting to payHandler moves the result back to the main thread
                                // before any UI is touched.
                                payHandler.sendMessage(msg);
                            }
                        };
                        // payV2 blocks, so it runs on a worker thread
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<PayInfo>> call, Throwable e) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog(orderTitle);
    }

    private void showExitDialog(String orderName) {
        // Dialog height is measured from the inflated view through ScreenUtil. "finish" closes the
        // activity, while "cancel" only dismisses the dialog. A null name leaves the layout's
        // default text.
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_confirm_order, null);
        TextView orderNameView = contentView.findViewById(R.id.name);
        if (orderName != null) {
            orderNameView.setText(orderName);
        }
        final Dialog dialog = new Dialog(OrderPayActivity.this, R.style.MyDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ScreenUtil.getViewHeight(contentView);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();

        contentView.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showPaySuccessDialog(String orderName) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_dialog_paysuccess, null);
        TextView orderNameView = contentView.findViewById(R.id.name);
        // Unlike showExitDialog, the name is set even when null, which a TextView shows as empty.
        orderNameView.setText(orderName);
        final Dialog dialog = new Dialog(OrderPayActivity.this, R.style.MyDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ScreenUtil.getViewHeight(contentView);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();

        // This activity is itself registered, so it also receives this event; "refresh_orders"
        // matches no case in onEventMainThread and is ignored here.
        EventBus.getDefault().post(new EventBusMessage("refresh_orders"));

        //two seconds later, dismiss the dialog and open MyOrderActivity
        payHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through payHandler, so the dialog and navigation calls
                // happen on the UI thread.
                dialog.dismiss();
                startActivity(new Intent(OrderPayActivity.this, MyOrderActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        // Clears both an undelivered Alipay result and the delayed navigation from
        // showPaySuccessDialog, so neither runs after the activity is gone.
        payHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage msg) {
        // A String switch needs a non-null action. "pay_success" and "pay_fail" lead to the same
        // outcomes as the Alipay handler, and any other action is ignored.
        switch (msg.getAction()) {
            case "pay_success":
                showPaySuccessDialog(orderTitle);
                break;
            case "pay_fail":
                showToast("支付失败");
                break;
        }
    }
}
