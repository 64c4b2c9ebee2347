/*
 * Shows an order passed in the launching intent as "userOrder", offers a star-coin discount based
 * on the user's balance, takes a contact phone number, and submits the order before moving to a
 * payment or order-list screen. onCreate binds the views, then initData fills them from the order
 * through showOrderInfo, which also sets payableAmount, and starts loadUserInfo, which fills
 * starDiscount when the network reply arrives. The switch listener moves payableAmount and the
 * order's pay amount by that discount. submitOrder validates the phone, stamps the star-coin
 * fields and posts the order. If the switch is turned on before the user-info reply arrives,
 * starDiscount is still 0.0, so nothing is subtracted.
 */
package com.lanretro.vstar.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import quavevex.fx.core.net.FxUrl;

/**
 * 订单确认页
 */

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.actualAmount)
    TextView actualAmount;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.checkbox)
    Switch checkbox;
    @BindView(R.id.qty)
    TextView qty;
    @BindView(R.id.starMoney)
    TextView starMoney;
    @BindView(R.id.layoutStar)
    RelativeLayout layoutStar;
    @BindView(R.id.productName)
    TextView productName;
    @BindView(R.id.totalAmount)
    TextView totalAmount;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.promptContent)
    TextView promptContent;
    @BindView(R.id.t2)
    TextView priceTypeLabel;
    @BindView(R.id.prepay)
    TextView prepay;
    @BindView(R.id.pic)
    ImageView pic;
    /**
     * Order being confirmed; it is changed in place by the switch listener and by submitOrder
     * before it is sent.
     */
    private UserOrder userOrder;
    /**
     * Mirrors the switch state; submitOrder reads it to set the order's star-coin flag.
     */
    private boolean useStarCoins;
    /**
     * Currency value of the user's star coins, at 100 coins per unit, capped below the payable
     * amount when loaded.
     */
    private double starDiscount;
    /**
     * Discount actually subtracted when the switch was last turned on, so turning it off adds back
     * the same amount even if starDiscount changed since.
     */
    private double usedStarDiscount;
    /**
     * Current amount to pay, rounded to two decimals when loaded and then reduced or restored by
     * the switch.
     */
    private double payableAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);

        setupScreen();
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes to the bound fields.
        ButterKnife.bind(this);
        initData();
        setListeners();
    }

    private void initData() {
        title.setText("确认订单");
        title2.setVisibility(View.INVISIBLE);
        // A missing extra, or one that deserializes to null, leaves userOrder null, so the screen
        // finishes before loadUserInfo could dereference it.
        if (getIntent().hasExtra("userOrder")) {
            userOrder = (UserOrder) getIntent().getSerializableExtra("userOrder");
            showOrderInfo();
        }
        if (userOrder == null) {
            finish();
            return;
        }
        loadUserInfo();
    }

    private void showOrderInfo() {
        if (userOrder == null) {
            return;
        }
        if (userOrder.getPidTarget() != null) {
            TrainingProduct trainingProduct = userOrder.getPidTarget();
            if (trainingProduct.getImage2() != null) {
                // The product's image path is relative and is appended to the server base URL.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + trainingProduct.getImage2(), pic);
            }
            if (trainingProduct.getLableName() != null)
                productName.setText("【" + trainingProduct.getLableName() + "】");
            if (trainingProduct.getAddress() != null)
                address.setText(trainingProduct.getAddress());
        }

        // The pay amount must be a numeric string, since parseDouble throws on null or non-numeric
        // text.
        String priceStr = userOrder.getPayAmount();
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(Double.parseDouble(priceStr));
        actualAmount.setText("实际支付:¥" + price);
        // Re-parsing the formatted text keeps payableAmount at two decimals, so "99.5" becomes
        // "99.50" and then 99.5.
        this.payableAmount = Double.parseDouble(price);
        prepay.setText("¥" + price);
        totalAmount.setText("¥" + price);


        // A price type of 1 is labelled as full payment; any other value is labelled as a
        // prepayment.
        if (userOrder.getPriceType() == 1) {
            priceTypeLabel.setText("全款:");
        } else {
            priceTypeLabel.setText("预付:");
        }
        if (userOrder.getContactsPhone() != null) {
            phoneNumber.setText(userOrder.getContactsPhone());
        }
    }

    private void loadUserInfo() {

        new FxNetClient<UserInfo>().getUserInfo(userOrder.getUserId(), new Callback<FxCommonResult<UserInfo>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserInfo>> call, Response<FxCommonResult<UserInfo>> response) {
                // If the reply has no body or no data, the views stay as they are and starDiscount
                // stays 0.0.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    UserInfo userInfo = response.body().getData();
                    if (userInfo.getStartMoney() != null) {
                        int starMoney = userInfo.getStartMoney();
                        // 100 coins make one currency unit, so 250 coins give 2.5.
                        starDiscount = starMoney / 100.0;
                        // the discount must leave at least 0.01 to pay
                        if (starDiscount >= OrderConfirmActivity.this.payableAmount) {
                            starDiscount = OrderConfirmActivity.this.payableAmount - 0.01;
                        }
                        OrderConfirmActivity.this.starMoney.setText("本单可使用" + starMoney + "星币，抵扣¥" + new DecimalFormat("0.00").format(starDiscount));
                        // With zero coins the switch is made unclickable and the message replaced;
                        // starDiscount stays 0.0.
                        if (starMoney == 0) {
                            OrderConfirmActivity.this.checkbox.setClickable(false);
                            OrderConfirmActivity.this.starMoney.setText("本单无可使用星币");
                        }
                    } else {
                        OrderConfirmActivity.this.checkbox.setClickable(false);
                        OrderConfirmActivity.this.starMoney.setText("本单无可使用星币");
                    }

                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserInfo>> call, Throwable t) {
                // On failure only an error is shown, and the switch stays clickable with a zero
                // discount.
                OrderConfirmActivity.this.showNetworkError();
            }
        });
    }

    private void setListeners() {
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber.requestFocus();
                // Posting the scroll 100 ms later, rather than running it right away, lets the
                // focus change finish before the view scrolls to the bottom to show the field.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }
        });
        // This also covers focus arriving by means other than a tap, such as moving from another
        // field.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: with 50.00 payable and a 3.20 discount, turning the switch on gives
                // 46.80 and turning it off gives 50.00 again.
                useStarCoins = isChecked;
                if (isChecked) {
                    usedStarDiscount = starDiscount;
                    payableAmount -= usedStarDiscount;
                } else {
                    payableAmount += usedStarDiscount;
                }
                // Writing the formatted amount into the order means submitOrder and the next
                // screen see the discounted price.
                userOrder.setPayAmount(new DecimalFormat("0.00").format(payableAmount));
                actualAmount.setText("实际支付:¥" + new DecimalFormat("0.00").format(payableAmount));

            }
        });
    }

    @OnClick({R.id.backLayout, R.id.confirm, R.id.layoutStar})
    public void onClick(View view) {
        // Back closes the screen and confirm starts submission.
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.confirm:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        String phoneStr = phoneNumber.getText().toString().trim();
        // Example: an empty field on an order that already has a phone skips this branch, then
        // fails the 11-character check with the second message.
        if (userOrder.getContactsPhone() == null && phoneStr.isEmpty()) {
            showToast("请填写联系人电话");
            return;
        } else if (phoneStr.length() != 11 || !StringUtil.isPhoneNumber(phoneStr)) {
            showToast("请输入正确的联系电话");
            return;
        }
        // Validation above has already passed isPhoneNumber, so the typed number is always copied
        // onto the order here.
        if (StringUtil.isPhoneNumber(phoneStr))
            userOrder.setContactsPhone(phoneStr);
        if (useStarCoins) {
            userOrder.setIsStarCoins(1);
            // The value sent is the currency amount of the discount, not the coin count; for
            // example, 2.5 is sent as "2.5".
            userOrder.setStarCoins(usedStarDiscount + "");
        } else {
            userOrder.setIsStarCoins(0);
        }
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog("订单提交中...", true);
        new FxNetClient<UserOrder>().createOrder(userOrder, new Callback<FxCommonResult<UserOrder>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserOrder>> call, Response<FxCommonResult<UserOrder>> response) {
                OrderConfirmActivity.this.dismissProgressDialog();
                if (response != null && response.body() != null && response.body().getData() != null) {
                    UserOrder order = response.body().getData();
                    //补充订单基本信息
                    if (order.getLableName() == null && userOrder.getLableName() != null)
                        order.setLableName(userOrder.getLableName());
                    // The server's order gets the client's already-discounted pay amount; any
                    // server discountAmount is then subtracted, so 46.80 minus "5.00" gives
                    // "41.80".
                    order.setPayAmount(userOrder.getPayAmount());
                    try {
                        if (order.getDiscountAmount() != null) {
                            String discountStr = order.getDiscountAmount();
                            double payAmount = Double.parseDouble(order.getPayAmount());
                            double real = payAmount - Double.parseDouble(discountStr);
                            order.setPayAmount(new DecimalFormat("0.00").format(real));
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged, leaving the copied pay amount unchanged.
                        e.printStackTrace();
                    }
                    Intent intent;
                    // A pay status of 2 goes straight to the order list with no extras; any other
                    // status opens the payment screen with the returned order.
                    if (order.getPayStatus() != null && order.getPayStatus() == 2) {
                        intent = new Intent(OrderConfirmActivity.this, MyOrderActivity.class);
                    } else {
                        intent = new Intent(OrderConfirmActivity.this, OrderPayActivity.class);
                        intent.putExtra("order", order);
                    }
                    startActivity(intent);
                    // Finishing removes this screen, so going back does not return to an
                    // already-submitted order.
                    finish();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                    return;
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserOrder>> call, Throwable t) {
                OrderConfirmActivity.this.dismissProgressDialog();
                OrderConfirmActivity.this.showNetworkError();
            }
        });
    }
}
