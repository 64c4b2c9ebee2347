/*
 * Robolectric tests of the order list screen and the screens it leads to, run against the stub
 * server that TestSupport starts. setUp signs in a fresh user, seeds five orders through the
 * server's insert, opens the list from the Mine tab and waits for the list to load asynchronously.
 * The tests then read rows by child index, open details, cancel an order, pay again and use
 * customer service. The rows come newest first and the seeded cancelled order is left out, so four
 * rows show and index 3 is the expired one. reload relies on the screen loading again on resume,
 * and the two order overloads build the inserted rows.
 */
package com.lanretro.vstar.view.order;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.view.LeaveMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The tall-screen qualifier matters because row() and open() use list().getChildAt(position), and
 * a child index equals an adapter position only while every row is laid out and the list sits at
 * its top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // all four orders on the screen
public class MyOrderActivityTest {

    /**
     * It is static so it outlives the new instance JUnit creates for each test. setUp adds it to
     * 1100 and then increments it, so the first setUp signs in with suffix 1100 and the next with
     * 1101. While the class stays loaded, no two tests share a user or its orders.
     */
    private static int users;
    /**
     * The tests pause and resume through this controller to make the list reload;
     * theLastOrderCancelledEmptiesTheList swaps in another user's.
     */
    private ActivityController<MyOrderActivity> controller;
    /**
     * This is the list screen itself; the intents it starts are read from its shadow.
     */
    private Activity orders;

    /** Each test: a new user with one order per state (the app itself makes only unpaid ones), opened from the Mine tab. */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Activity main = TestSupport.signedIn("1390008" + (1100 + users++));
        // The id is read from the cache after sign-in, so the seeded orders belong to the user
        // whose list opens.
        String me = ACache.getInstance().getAsString("userid");
        // The arguments are payStatus, then orderStutas. The assertions show payStatus 0, 1 and 2
        // as unpaid, rest due and done, orderStutas 4 as expired, and orderStutas 5 as the
        // cancelled state that the list leaves out.
        order(me, "S8-UNPAID", 0, 1, "2018-08-04 10:00:00");
        order(me, "S8-DEPOSIT", 1, 1, "2018-08-03 10:00:00");
        order(me, "S8-DONE", 2, 1, "2018-08-02 10:00:00");
        order(me, "S8-EXPIRED", 0, 4, "2018-08-01 10:00:00");
        order(me, "S8-CANCELLED", 0, 5, "2018-08-05 10:00:00");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.layoutMyOrder));
        // The intent that the Mine tab's order entry started is replayed into a fresh controller;
        // setup() runs create through visible so the list can lay out rows.
        controller = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        orders = controller.get();
        // The orders come from the server asynchronously, so rows read at once would come from an
        // empty list.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getCount() > 0;
            }
        });
    }

    @Test
    public void myOrdersListByStateAndOneShowsItsDetails() throws Exception {
        // Every seeded order has a 3580.00 total and 500.00 unpaid. The unpaid row shows 500.00
        // due, the rest-due row shows 3580.00 − 500.00 = 3080.00, and the done row shows the full
        // 3580.00.
        assertEquals(4, list().getCount());
        assertEquals(Arrays.asList("待支付", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "去支付", "预付:", "¥500.00"), row(0));
        assertEquals(Arrays.asList("待付尾款", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "去支付", "尾款:", "¥3080.00"), row(1));
        assertEquals(Arrays.asList("已完成", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "实际支付:", "¥3580.00"), row(2));

        // Position 0 is the unpaid order, so its details carry its sn and the cancel text.
        Activity details = open(0);
        assertEquals(OrderDetailsActivity.class, details.getClass());
        List<String> texts = texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("取消订单", "待支付", "S8-UNPAID", "线下授课", "¥500.00")));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndLeavesTheList() throws Exception {
        Activity details = open(0);
        // On the details screen, title2 opens the cancel dialog, and that dialog's finish button
        // confirms the cancel.
        click(details.findViewById(R.id.title2));
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        // The cancel goes to the server asynchronously, and the toast marks its answer.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "订单已取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(details.isFinishing());
        // The server now holds orderStutas 5, the same state as the seeded cancelled order, so the
        // order drops off the list.
        assertEquals(Integer.valueOf(5), TestSupport.serverRow("userorder", UserOrder.class, "sn", "S8-UNPAID").getOrderStutas());
        // The list does not learn of the cancel by itself; only a pause and resume reloads it,
        // after which the rest-due order tops the list.
        controller.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getCount() == 3;
            }
        });
        assertEquals("待付尾款", row(0).get(0));
    }

    @Test
    public void payAgainOpensThePayScreenWithWhatIsDueButNotForAnExpiredOrder() throws Exception {
        // Child 1 is the rest-due order, so the pay screen receives it with 3080.00 due (a 3580.00
        // total less 500.00).
        click(list().getChildAt(1).findViewById(R.id.bt_pay));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3080.00", ((UserOrder) pay.getSerializableExtra("order")).getPayAmount());

        // Child 3 is the orderStutas 4 order; its pay button gives a toast and starts nothing.
        click(list().getChildAt(3).findViewById(R.id.bt_pay));
        assertEquals("订单已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void customerServiceDialsTheHotlineAndTakesAMessage() throws Exception {
        // Here title2 opens the customer service dialog, whose call and zixun buttons are used in
        // turn.
        click(orders.findViewById(R.id.title2));
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        // Dialling first requests CALL_PHONE, and Robolectric never answers a permission request
        // by itself.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(orders).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded with the application, then the result callback is invoked by hand
        // with a granted result.
        shadowOf(orders.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        orders.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // ACTION_DIAL only opens the dialler with the number filled in; no call is placed.
        Intent dial = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(orders.findViewById(R.id.title2));
        ShadowDialog.getLatestDialog().findViewById(R.id.zixun).performClick();
        Activity message = TestSupport.next(orders);
        assertEquals(LeaveMessageActivity.class, message.getClass());
        // An empty message is refused with a toast, and the screen stays open.
        click(message.findViewById(R.id.bt_send));
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        assertFalse(message.isFinishing());
        ((EditText) message.findViewById(R.id.editText)).setText("八号问：日常班几点上课？");
        click(message.findViewById(R.id.bt_send));
        // The message goes to the server asynchronously; the success toast follows its answer, and
        // then the screen finishes.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "留言成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(message.isFinishing());
        Map<?, ?> saved = TestSupport.serverRow("userconsult", Map.class, "content", "八号问：日常班几点上课？");
        // userId is compared through Number.longValue because the parsed map may hold any numeric
        // type, whose own toString could add a decimal part and miss the cached id string.
        assertEquals(ACache.getInstance().getAsString("userid"), String.valueOf(((Number) saved.get("userId")).longValue()));
    }

    @Test
    public void ordersWithoutADiscountShowTheirAmounts() throws Exception {
        String me = ACache.getInstance().getAsString("userid");
        // This overload takes a raw fields fragment, here with an empty discountAmount. Being
        // newer than every setUp order, these two orders take rows 0 and 1, and reload(6) waits
        // for 4 + 2 rows.
        order(me, "S8-DEPOSIT-ND", "payStatus:1,moneyCategory:1,totalAmount:'3580.00',unpaidAmount:'500.00',discountAmount:''", "2018-08-07");
        order(me, "S8-DONE-ND", "payStatus:2,moneyCategory:1,totalAmount:'3580.00',unpaidAmount:'500.00',discountAmount:''", "2018-08-06");
        reload(6);
        assertEquals(Arrays.asList("待付尾款", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "去支付", "尾款:", "¥3080.00"), row(0));
        assertEquals(Arrays.asList("已完成", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "实际支付:", "¥3580.00"), row(1));
        List<String> details = texts(open(0).getWindow().getDecorView()); // the details of the first, through its pay amount
        assertTrue(details.toString(), details.containsAll(Arrays.asList("S8-DEPOSIT-ND", "¥3080.00")));
    }

    @Test
    public void aRecycledRowShowsNothingOfTheOrderItShowedBefore() throws Exception {
        String me = ACache.getInstance().getAsString("userid");
        // One order lacks payStatus and the other lacks moneyCategory. Newest first, they take
        // positions 0 and 1 and push the setUp orders to positions 2 through 5, so row 2 holds the
        // unpaid order and row 4 the done one.
        order(me, "S8-NOSTATUS", "moneyCategory:1,totalAmount:'3580.00',unpaidAmount:'500.00'", "2018-08-07");
        order(me, "S8-NOCATEGORY", "payStatus:0,totalAmount:'3580.00',unpaidAmount:'500.00'", "2018-08-06");
        reload(6);
        // the unpaid order's row (¥500.00) takes the order without a money category
        list().getAdapter().getView(1, list().getChildAt(2), list());
        assertEquals(Arrays.asList("待支付", "【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼", "去支付", "预付:"), row(2));
        // the completed order's row takes the order without a pay status
        list().getAdapter().getView(0, list().getChildAt(4), list());
        // With no pay status, only the title and address remain; no label, button or amount is
        // carried over from the done order.
        assertEquals(Arrays.asList("【声乐精品班】一日常班", "深圳市南山区科技园星光大厦 8 楼"), row(4));
    }

    @Test
    public void ordersMissingAnAmountShowTheirDetails() throws Exception {
        String me = ACache.getInstance().getAsString("userid");
        // Each new order lacks or empties one amount; reload(8) waits for these four on top of the
        // four setUp orders.
        order(me, "S8-NO-TOTAL", "payStatus:0,moneyCategory:0,unpaidAmount:'500.00'", "2018-08-09");
        order(me, "S8-NO-DEPOSIT", "payStatus:0,moneyCategory:1,totalAmount:'3580.00'", "2018-08-08");
        order(me, "S8-REST-NO-TOTAL", "payStatus:1,moneyCategory:1,unpaidAmount:'500.00'", "2018-08-07");
        order(me, "S8-EMPTY-DEPOSIT", "payStatus:0,moneyCategory:0,totalAmount:'3580.00',unpaidAmount:''", "2018-08-06");
        reload(8);
        // Being newer, positions 0 to 3 hold the four new orders, and each one's details must open
        // and show its sn despite the missing amount.
        for (int i = 0; i < 4; i++) {
            String sn = ((UserOrder) list().getItemAtPosition(i)).getSn();
            assertTrue(sn, texts(open(i).getWindow().getDecorView()).contains(sn));
        }
    }

    @Test
    public void theLastOrderCancelledEmptiesTheList() throws Exception {
        // The server still holds the setUp user's orders, so a second user with a single order is
        // needed to watch the list empty.
        CacheUtil.getInstance().clear(orders); // signed out as the settings screen does it, then a user with one order
        Activity main = TestSupport.signedIn("13900081999");
        order(ACache.getInstance().getAsString("userid"), "S8-ONLY", 0, 1, "2018-08-06 10:00:00");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.layoutMyOrder));
        // Replacing the field makes reload below pause and resume this user's list.
        controller = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        orders = controller.get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getCount() == 1;
            }
        });
        Activity details = open(0);
        click(details.findViewById(R.id.title2));
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "订单已取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A count of 0 after the only order is cancelled shows the list reloads empty rather than
        // keeping the old row.
        reload(0);
    }

    /** Shows the screen again (it reloads on resume) and waits until it lists the given number of orders. */
    private void reload(final int count) throws Exception {
        controller.pause().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list().getCount() == count;
            }
        });
        // Running the main looper's pending work lets the list lay out its new children before
        // row() reads them by index.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return orders.findViewById(R.id.listView);
    }

    /**
     * This returns the texts of the laid-out child at that index, which match the order only while
     * the index equals the position.
     */
    private List<String> row(int position) {
        return texts(list().getChildAt(position));
    }

    private Activity open(int position) throws Exception {
        // The position doubles as the item id; TestSupport.next returns the activity the click
        // started, which is the details screen.
        list().performItemClick(list().getChildAt(position), position, position);
        return TestSupport.next(orders);
    }

    /**
     * The product, course and amounts are fixed (3580.00 total, 500.00 unpaid, money category 1);
     * only the user, sn, both states and the time vary.
     */
    private static void order(String userId, String sn, int payStatus, int orderStutas, String time) {
        TestSupport.server.insert("userorder", "{\"userId\":" + userId + ",\"sn\":\"" + sn + "\",\"pid\":1,\"lableName\":\"声乐精品班\","
                + "\"course\":2,\"courseType\":1,\"moneyCategory\":1,\"priceType\":2,\"totalAmount\":\"3580.00\",\"unpaidAmount\":\"500.00\","
                + "\"payStatus\":" + payStatus + ",\"orderStutas\":" + orderStutas + ",\"orderDateTime\":\"" + time + "\",\"isDel\":0}");
    }

    /** An order with the given state and amounts. */
    private static void order(String userId, String sn, String amounts, String day) {
        // This is relaxed JSON with unquoted keys and single quotes. orderStutas is fixed at 1 so
        // the order stays listed, and the fragment may omit amount fields, which is how the
        // missing-amount tests build their orders.
        TestSupport.server.insert("userorder", "{userId:" + userId + ",sn:'" + sn + "',pid:1,lableName:'声乐精品班',course:2,courseType:1,"
                + "priceType:2," + amounts + ",orderStutas:1,orderDateTime:'" + day + " 10:00:00',isDel:0}");
    }
}
