/*
 * Shows one order passed in through the launching Intent and lets the user cancel it, pay for it
 * or reach customer service. onCreate inflates the layout, binds the views and then fills them
 * from the order in bindOrderDetails. bindOrderDetails picks the status text, the header action
 * label and the amount due from the order's pay status and money category. The computed amount is
 * written back into the order, so the pay screen opened by the pay button receives it along with
 * the order. The header action is dispatched by its displayed text, so the labels set while
 * binding must stay equal to the cases in onActionClick.
 */
package com.lanretro.vstar.view.order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.MyApplication;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.view.LeaveMessageActivity;
import com.lanretro.vstar.widget.DialogOfCustomerService;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderStatus)
    TextView orderStatus;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.promptContent)
    TextView promptContent;
    @BindView(R.id.totalAmount)
    TextView totalAmount;
    @BindView(R.id.starMoney)
    TextView starMoney;
    @BindView(R.id.yufuAmount)
    TextView yufuAmount;
    @BindView(R.id.yufuLayout)
    RelativeLayout yufuLayout;
    @BindView(R.id.weikuanAmount)
    TextView weikuanAmount;
    @BindView(R.id.weikuanLayout)
    RelativeLayout weikuanLayout;
    @BindView(R.id.payAmount)
    TextView payAmount;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.shangkeTime)
    TextView shangkeTime;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.shangkeType)
    TextView shangkeType;
    /**
     * payLabel is bound to the t10 id, so the field name and the id name differ.
     */
    @BindView(R.id.t10)
    TextView payLabel;
    @BindView(R.id.payAmount2)
    TextView payAmount2;
    @BindView(R.id.layout_pay)
    RelativeLayout layoutPay;

    /**
     * Set only when the Intent carries an "order" extra; goToPay, onActionClick and cancelOrder
     * all read it, so they rely on that extra being present.
     */
    private UserOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        setupScreen();
        // Binding must follow setContentView so the ids can be found, and must come before
        // bindOrderDetails, which writes to the bound fields.
        ButterKnife.bind(this);
        bindOrderDetails();
    }

    private void bindOrderDetails() {
        title.setText("订单详情");
        // Without the extra only the title is set and the other views keep their layout defaults.
        if (getIntent().hasExtra("order")) {
            order = (UserOrder) getIntent().getSerializableExtra("order");
            if (order.getOrderDateTime() != null) {
                shangkeTime.setText(order.getOrderDateTime());
            }

            if (order.getPayStatus() != null) {
                // Unpaid: the header action becomes cancel and the prepaid and balance rows are
                // hidden. The amount due then depends on the money category, 0 for full payment
                // and 1 for prepayment.
                if (order.getPayStatus() == 0) {//未支付
                    orderStatus.setText("待支付");
                    title2.setText("取消订单");
                    yufuLayout.setVisibility(View.GONE);
                    weikuanLayout.setVisibility(View.GONE);

                    int moneyCategory = order.getMoneyCategory();
                    if (moneyCategory == 0) {//支付全款
                        payLabel.setText("支付:");
                        prompt.setText("全款:");
                        if (order.getTotalAmount() != null && !order.getTotalAmount().isEmpty()) {
                            promptContent.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                            totalAmount.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                            // Due is total minus discount minus star coins, floored at zero. For
                            // example, total "100", discount "10" and star coins "5" give 85.00. A
                            // null or blank discount or star coin value subtracts nothing.
                            double tempAmount = Double.parseDouble(order.getTotalAmount());

                            if (order.getDiscountAmount() != null && !order.getDiscountAmount().isEmpty()) {
                                tempAmount -= Double.parseDouble(order.getDiscountAmount());
                            }
                            if (order.getStarCoins() != null && !order.getStarCoins().isEmpty()) {
                                tempAmount -= Double.parseDouble(order.getStarCoins());
                            }

                            if (tempAmount < 0)
                                tempAmount = 0;
                            payAmount.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                            payAmount2.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                            // Stored on the order as a two-decimal string, so OrderPayActivity
                            // receives the same displayed amount through the "order" extra.
                            order.setPayAmount(new DecimalFormat("0.00").format(tempAmount));
                        }
                    } else if (moneyCategory == 1) {//支付预付金
                        payLabel.setText("预付:");
                        prompt.setText("预付:");
                        // Prepayment due is the prepaid amount from getUnpaidAmount minus star
                        // coins, floored at zero. For example, "30" and "40" give -10, which is
                        // shown as 0.00. In this case the total row shows the prepaid amount, not
                        // the order total.
                        double tempAmount = 0;
                        if (order.getUnpaidAmount() != null && !order.getUnpaidAmount().isEmpty()) {
                            promptContent.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getUnpaidAmount())));
                            totalAmount.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getUnpaidAmount())));
                            tempAmount = Double.parseDouble(order.getUnpaidAmount());
                        }
                        if (order.getStarCoins() != null) {
                            tempAmount -= Double.parseDouble(order.getStarCoins());
                        }
                        if (tempAmount < 0)
                            tempAmount = 0;
                        payAmount.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                        payAmount2.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                        order.setPayAmount(new DecimalFormat("0.00").format(tempAmount));
                    }
                } else if (order.getPayStatus() == 1) {//付了预付金还没付全款
                    orderStatus.setText("待付尾款");
                    title2.setText("客服");
                    payLabel.setText("支付尾款:");
                    prompt.setText("全款:");
                    weikuanLayout.setVisibility(View.GONE);
                    double tempAmount = 0;
                    if (order.getTotalAmount() != null && !order.getTotalAmount().isEmpty()) {
                        promptContent.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                        totalAmount.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                        tempAmount = Double.parseDouble(order.getTotalAmount());
                    }
                    if (order.getUnpaidAmount() != null && !order.getUnpaidAmount().isEmpty()) {
                        tempAmount -= Double.parseDouble(order.getUnpaidAmount());
                    }
                    if (order.getDiscountAmount() != null && !order.getDiscountAmount().isEmpty()) {
                        tempAmount -= Double.parseDouble(order.getDiscountAmount());
                    }
                    if (tempAmount < 0)
                        tempAmount = 0;
                    payAmount.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                    payAmount2.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                    order.setPayAmount(new DecimalFormat("0.00").format(tempAmount));
                } else if (order.getPayStatus() == 2) {//全付
                    title2.setText("客服");
                    orderStatus.setText("已完成");
                    prompt.setText("全款:");
                    promptContent.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                    totalAmount.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount())));
                    orderStatus.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint));

                    layoutPay.setVisibility(View.GONE);
                    if (order.getMoneyCategory() == 0) {
                        yufuLayout.setVisibility(View.GONE);
                        weikuanLayout.setVisibility(View.GONE);
                    }

                    double tempAmount = Double.parseDouble(order.getTotalAmount());
                    if (order.getDiscountAmount() != null && !order.getDiscountAmount().isEmpty()) {
                        tempAmount -= Double.parseDouble(order.getDiscountAmount());
                    }
                    if (order.getStarCoins() != null && !order.getStarCoins().isEmpty()) {
                        tempAmount -= Double.parseDouble(order.getStarCoins());
                    }
                    payAmount.setText("¥" + new DecimalFormat("0.00").format(tempAmount));
                }
            }

            // The rows below are filled for every pay status, even when their layouts were hidden
            // above, so hidden rows still carry values.
            if (order.getStarCoins() != null) {
                starMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getStarCoins())));
            }
            if (order.getUnpaidAmount() != null && !order.getUnpaidAmount().isEmpty()) {
                // The prepaid row shows the prepaid amount minus star coins, floored at zero,
                // which matches the prepayment due computed in the unpaid case.
                double prepaid = Double.parseDouble(order.getUnpaidAmount());
                if (order.getStarCoins() != null && !order.getStarCoins().isEmpty()) {
                    prepaid -= Double.parseDouble(order.getStarCoins());
                }
                if (prepaid < 0)
                    prepaid = 0;
                yufuAmount.setText("¥" + new DecimalFormat("0.00").format(prepaid));
            }
            if (order.getTotalAmount() != null && !order.getTotalAmount().isEmpty()
                    && order.getUnpaidAmount() != null && !order.getUnpaidAmount().isEmpty()) {
                // The balance row is total minus prepaid with no discount taken off. For example,
                // 100 - 30 = 70.00, so it can differ from the balance due shown while the balance
                // is outstanding.
                weikuanAmount.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(order.getTotalAmount()) - Double.parseDouble(order.getUnpaidAmount())));
            }
            if (order.getPidTarget() != null && order.getPidTarget().getImage2() != null) {
                // The image path is appended to the server base URL.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + order.getPidTarget().getImage2(), pic);
            }
            // The label is the bracketed label name followed by the class-type text. Either part
            // may be absent, and a course type other than 1 or 2 adds nothing.
            String temp = "";
            if (order.getLableName() != null) {
                temp = "【" + order.getLableName() + "】";
            }
            if (order.getCourseType() != null) {
                if (order.getCourseType() == 1) {
                    temp += "一日常班";
                } else if (order.getCourseType() == 2) {
                    temp += "一周末班";
                }
            }
            label.setText(temp);
            if (order.getSn() != null) {
                orderNum.setText(order.getSn());
            }
            if (order.getPidTarget() != null && order.getPidTarget().getAddress() != null) {
                address.setText(order.getPidTarget().getAddress());
            }
            if (order.getCourse() != null) {
                // A course value of 1 shows online teaching and 2 shows offline teaching; any
                // other value leaves the layout text.
                if (order.getCourse() == 1) {
                    shangkeType.setText("线上授课");
                } else if (order.getCourse() == 2) {
                    shangkeType.setText("线下授课");
                }
            }
        }
    }

    /**
     * The generated binding class routes taps on the back area, the pay button and the header
     * action here.
     */
    @OnClick({R.id.backLayout, R.id.bt_pay, R.id.title2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout: {
                finish();
                break;
            }
            case R.id.title2: {
                //取消订单或者客服
                onActionClick();
                break;
            }
            case R.id.bt_pay: {
                goToPay();
                break;
            }
        }
    }

    private void goToPay() {
        // An order status of 4 or 5 blocks payment with a toast. Any other status, or a null one,
        // opens the pay screen with the order, including the payAmount set during binding.
        if (order.getOrderStutas() != null && (order.getOrderStutas() == 4 || order.getOrderStutas() == 5)) {//时间过期了
            showToast("订单已过期");
            return;
        }

        Intent intent = new Intent(OrderDetailsActivity.this, OrderPayActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    //客服或者取消订单
    private void onActionClick() {
        // The cancel label opens the confirm dialog, which falls back to a generic course name
        // when the label name is null. The service label opens the service dialog, and any other
        // text, such as when the pay status was null, does nothing.
        switch (title2.getText().toString()) {
            case "取消订单": {
                showCancelDialog(order.getLableName() != null ? order.getLableName() : "课程");
                break;
            }
            case "客服": {
                showCustomerServiceDialog();
                break;
            }
        }
    }

    //显示联系客服弹出框
    private void showCustomerServiceDialog() {
        // The dialog subclass reports the chosen option by its title. The hotline option dials,
        // the consult option opens the message screen, and any other title is ignored.
        new DialogOfCustomerService(this) {
            @Override
            public void onOptionSelected(String title) {
                switch (title) {
                    case "热线": {
                        callHotline();
                        break;
                    }
                    case "咨询": {
                        //跳转到留言页面
                        startActivity(new Intent(OrderDetailsActivity.this, LeaveMessageActivity.class));
                    }
                }
            }
        };
    }

    //拨打热线
    private void callHotline() {
        // From API 23 on, CALL_PHONE is a runtime permission. If it is not yet granted, it is
        // requested with request code 0 and no dialing happens here.
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                dialPhone("4001234567");
            }
        } else {
            dialPhone("4001234567");
        }
    }

    @Override
    public void onCallPhonePermissionGranted() {
        super.onCallPhonePermissionGranted();
        dialPhone("4001234567");
    }

    //唤起系统拨号界面
    private void dialPhone(String phoneNumber) {
        Intent intent;
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. An empty
        // number falls back to opening the dialer without one.
        if (!StringUtil.isEmpty(phoneNumber)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
        startActivity(intent);
    }


    // 显示取消订单提示dialog
    private void showCancelDialog(String goodsName) {
        // The layout's confirm button is relabelled as cancel and its cancel button as think
        // again, so the positive button is the one that cancels the order.
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_confirm_order, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        name.setText(goodsName);
        desc.setText("所剩名额不多，真的要取消订单吗？");
        Button positive = (Button) view.findViewById(R.id.finish);
        Button negative = (Button) view.findViewById(R.id.cancel);
        positive.setText("取消");
        negative.setText("再想想");
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = ScreenUtil.getViewHeight(view);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
        // Confirming closes the dialog before the network cancel starts. The other button only
        // closes it, and back also closes it because the dialog is cancelable.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelOrder();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void cancelOrder() {
        // The call is asynchronous. On success a toast is shown and the screen closes. A failed
        // body with a message shows that message, while a null body or an empty message shows
        // nothing. A transport failure shows the generic network error.
        new FxNetClient<>().cancelOrder(order, new Callback<FxCommonResult<Object>>() {
            @Override
            public void onResponse(Call<FxCommonResult<Object>> call, Response<FxCommonResult<Object>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showToast("订单已取消");
                    finish();
                } else if (response.body() != null && StringUtil.isNotEmpty(response.body().getMsg())) {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<Object>> call, Throwable t) {
                showNetworkError();

            }
        });
    }


}
