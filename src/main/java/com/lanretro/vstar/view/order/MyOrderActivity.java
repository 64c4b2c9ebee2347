/*
 * Shows the signed-in user's orders in a pull-to-refresh list and lets the user open an order's
 * details, start payment or reach customer service. onCreate binds the layout, creates the adapter
 * over the shared orders list and then attaches listeners. loadOrders refills that list from the
 * "userorder" service on every onResume, on each swipe and on a "refresh_orders" EventBus message.
 * Before details or payment open, computePayAmount writes a formatted payAmount onto the chosen
 * order, which is passed in the Intent under "order". The hotline option checks the CALL_PHONE
 * permission on API 23 and above before opening the dialer.
 */
package com.lanretro.vstar.view.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.MyApplication;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.OrderAdapter;
import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.view.LeaveMessageActivity;
import com.lanretro.vstar.widget.DialogOfCustomerService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Description 我的订单列表界面
 */
public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<UserOrder> orders;
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(R.layout.activity_myorder);
        setupScreen();
        ButterKnife.bind(this);
        initViews();
        // initData must run before initListeners, which calls setOnItemClickListener on the
        // adapter created in initData.
        initData();
        initListeners();
    }

    private void initViews() {
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        title.setText("我的订单");
        title2.setText("客服");
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
         orders = new ArrayList<>();
         // The adapter is given this same list object; later loads clear and refill it instead of
         // assigning a new list, and then notify the adapter.
         orderAdapter = new OrderAdapter(this, orders);
        listView.setAdapter(orderAdapter);
        // Image loading pauses while the list is scrolled or flung, which reduces work during fast
        // scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, including the first time after onCreate,
        // so orders changed on another screen are shown again; false keeps this reload free of a
        // toast.
        loadOrders(false);
    }

    /**
     * 加载订单信息
     *
     * @param showTips 是否提示刷新成功
     */
    private void loadOrders(final boolean showTips) {
        // The user id comes from the ACache store under "userid", and the query uses whatever
        // value is stored there.
        String userId = ACache.getInstance().getAsString("userid");
        FxNetClient serviceClient = new FxNetClient("userorder");

        // An anonymous TypeToken subclass keeps the full generic type at runtime, which type
        // erasure would otherwise lose, so the response can be parsed into a page of UserOrder.
        Type pageBeanType = new TypeToken<FxCommonResult<FxPageBean<UserOrder>>>() {
        }.getType();
        // Fetches only page 1 with up to 500 of this user's orders, newest orderDateTime first,
        // excluding orderStutas 5; any orders beyond 500 are not loaded.
        serviceClient.fetchQueryTyped(new FxQuery(true, FxRange.LIST)
                .eq("userId", userId)
                .ne("orderStutas", 5) // 过滤掉已失效
                .orderBy("orderDateTime", "DESC")
                .pageNo(1).pageSize(500), pageBeanType, new FxCallback<FxPageBean<UserOrder>>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<FxPageBean<UserOrder>> response) {
                // The spinner is stopped before the response is examined, so it ends whether the
                // response succeeds, fails or is null.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if (showTips) {
                        showToast("刷新成功");
                    }
                    // A null or empty list clears the rows, so orders no longer returned by the
                    // server disappear instead of lingering on screen.
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        List<UserOrder> result = response.getData().getList();
                        orders.clear();
                        orders.addAll(result);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (response != null) {
                    // A non-null failed response shows the server's message; a null response shows
                    // nothing beyond stopping the spinner.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                showNetworkError();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MyOrderActivity.this, OrderDetailsActivity.class));
            }
        });

        // 支付
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                payOrder(position);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes directly into orders, the list the adapter displays.
                UserOrder order = orders.get(position);
                // Runs before the Intent is built so that the order sent to the details screen
                // carries a current payAmount.
                computePayAmount(order);
                Intent intent = new Intent(MyOrderActivity.this, OrderDetailsActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
            }
        });
    }

    /**
     * The generated binding routes debounced clicks from both views here, and the view id decides
     * the action.
     */
    @OnClick({R.id.backLayout, R.id.title2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.title2:
                showCustomerServiceDialog();
                break;
        }
    }

    /**
     * 显示联系客服窗口
     */
    private void showCustomerServiceDialog() {
        new DialogOfCustomerService(this) {
            @Override
            public void onOptionSelected(String option) {
                // The dialog reports the choice as its label text; any label other than these two
                // does nothing.
                switch (option) {
                    case "热线":
                        requestCallPermissionAndDial();
                        break;
                    case "咨询":
                        startActivity(new Intent(MyOrderActivity.this, LeaveMessageActivity.class));
                        break;
                }
            }
        };
    }

    /**
     * 发起电话权限请求
     */
    private void requestCallPermissionAndDial() {
        // Below API 23, CALL_PHONE is granted at install time, so the dialer opens directly; on 23
        // and above it opens only if the permission is already held, otherwise a request with code
        // 0 is made and this method returns without dialing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                dialPhone("4000000000");
            }
        } else {
            dialPhone("4000000000");
        }
    }

    /**
     * 调用客服热线
     */
    @Override
    public void onCallPhonePermissionGranted() {
        // Overrides the base activity's callback and dials the same hotline number that
        // requestCallPermissionAndDial uses.
        dialPhone("4000000000");
    }

    /**
     * 拨打电话：打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    private void dialPhone(String phoneNum) {
        Intent intent;
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; with an
        // empty number the plain call-button screen opens instead.
        if (!StringUtil.isEmpty(phoneNum)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
        startActivity(intent);
    }


    /**
     * 支付订单
     *
     * @param position 订单在列表中的位置
     */
    private void payOrder(int position) {
        UserOrder userOrder = orders.get(position);
        // A null status skips the expiry check, so such an order still goes on to payment.
        if (userOrder.getOrderStutas() != null) {
            int status = userOrder.getOrderStutas();
            // 状态为4或5的订单视为已过期
            if (status == 4 || status == 5) {
                showToast("订单已过期");
                return;
            }
        }
        // 计算应付金额
        computePayAmount(userOrder);

        // The order passed on carries the payAmount just computed by computePayAmount.
        Intent intent = new Intent(MyOrderActivity.this, OrderPayActivity.class);
        intent.putExtra("order", userOrder);
        startActivity(intent);
    }

    /**
     * 计算订单应付金额，结果不小于0
     *
     * @param userOrder 订单
     */
    private void computePayAmount(UserOrder userOrder) {
        // Only payStatus 0 or 1 sets payAmount; a null or other status leaves whatever payAmount
        // the order already had.
        if (userOrder.getPayStatus() != null) {
            int payStatus = userOrder.getPayStatus();
            if (payStatus == 0) {
                if (userOrder.getMoneyCategory() != null) {
                    int moneyCategory = userOrder.getMoneyCategory();
                    // Category 0 pays the full total, e.g. totalAmount "12.5" becomes payAmount
                    // "12.50".
                    if (moneyCategory == 0) {
                        if (userOrder.getTotalAmount() != null) {
                            double amount = Double.parseDouble(userOrder.getTotalAmount());
                            userOrder.setPayAmount(new DecimalFormat("0.00").format(amount));
                        }
                    } else if (moneyCategory == 1) {
                        if (userOrder.getUnpaidAmount() != null && !userOrder.getUnpaidAmount().isEmpty()) {
                            // Star coins are subtracted and the result is clamped at zero: unpaid
                            // "30" with starCoins "12.5" gives "17.50", while starCoins "45" gives
                            // -15, which is clamped to "0.00".
                            double amount = Double.parseDouble(userOrder.getUnpaidAmount());

                            // 减去星币对等的值（1星币=1元）
                            if (userOrder.getStarCoins() != null) {
                                amount = amount - Double.parseDouble(userOrder.getStarCoins());
                            }

                            if (amount < 0) {
                                amount = 0;
                            }
                            userOrder.setPayAmount(new DecimalFormat("0.00").format(amount));
                        }
                    }
                }
            } else if (payStatus == 1) {
                if (userOrder.getTotalAmount() != null && !userOrder.getTotalAmount().isEmpty()) {
                    // The payable amount is total minus unpaid minus discount, and each
                    // subtraction is skipped when its field is missing: total "100", unpaid "40"
                    // and discount "10" give 50, formatted as "50.00".
                    double totalAmount = Double.parseDouble(userOrder.getTotalAmount());
                    if (userOrder.getUnpaidAmount() != null && !userOrder.getUnpaidAmount().isEmpty()) {
                        totalAmount = totalAmount - Double.parseDouble(userOrder.getUnpaidAmount());
                    }
                    if (userOrder.getDiscountAmount() != null && !userOrder.getDiscountAmount().isEmpty()) {
                        totalAmount = totalAmount - Double.parseDouble(userOrder.getDiscountAmount());
                    }
                    if (totalAmount < 0) { // 差额为负时按0计
                        totalAmount = 0;
                    }
                    // DecimalFormat "0.00" keeps exactly two decimals, using the default locale's
                    // symbols and half-even rounding, so 0.125 becomes "0.12".
                    userOrder.setPayAmount(new DecimalFormat("0.00").format(totalAmount));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering messages to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        // Only the "refresh_orders" action triggers a silent reload; any other action is ignored.
        switch (message.getAction()) {
            case "refresh_orders":
                loadOrders(false);
                break;
        }
    }
}
