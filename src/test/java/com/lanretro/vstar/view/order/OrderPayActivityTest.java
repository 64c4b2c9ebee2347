/*
 * Robolectric tests of the confirm and pay screens. Each test reaches the pay screen as a user
 * would: course, then confirmScreen, then payScreen, each helper waiting for the asynchronous load
 * the next step needs. Payment is driven through static test switches on the Alipay PayTask and
 * WeChat WXAPIFactory classes. Along the way the tests check star coins, the question asked on
 * back, an order cancelled on the server mid-payment, phone validation, and a confirm screen
 * opened without an order. tearDown resets both switches because, being static, they would carry
 * into the next test.
 */
package com.lanretro.vstar.view.order;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.view.CourseActivity;
import com.lanretro.vstar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /**
     * The tests that need no coins use this user; unlike RICH, it gets no userinfo row inserted
     * here.
     */
    private static final String PHONE = "13900080002";
    /** a user with 500 star coins (= 5.00 yuan), spent by the one test that uses them */
    private static final String RICH = "13900080003";

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // With either switch left true, the next test's first payment would succeed.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    @Test
    public void alipayUnpaidFailsAndLeavesTheOrderUnpaidPaidShowsSuccessThenMyOrders() throws Exception {
        // The order the confirm screen created reaches the pay screen as a serializable extra, and
        // its id finds the server's row.
        Activity pay = payScreen(PHONE);
        UserOrder order = (UserOrder) pay.getIntent().getSerializableExtra("order");
        // With the switch off the payment fails, and the server's payStatus stays 0.
        assertEquals("支付失败", toastAfterClick(pay));
        assertEquals(Integer.valueOf(0), TestSupport.serverRow("userorder", UserOrder.class, "id", order.getId()).getPayStatus());

        // Only the switch changes; the same screen and order now pay, and the success dialog leads
        // on.
        PayTask.setTestPaid(true);
        paidAfterClick(pay);
        assertPaidThenMyOrders(pay);
    }

    @Test
    public void wechatAnswerReachesThePayScreenThroughWXPayEntryActivity() throws Exception {
        Activity pay = payScreen(PHONE);
        // layoutWX selects WeChat before the confirm click.
        click(pay.findViewById(R.id.layoutWX));
        // The answer arrives through WXPayEntryActivity rather than the pay screen's own call, so
        // toastAfterWx checks that entry screen too.
        assertEquals("支付失败", toastAfterWx(pay));

        WXAPIFactory.setTestPaid(true);
        // The toast is ignored here; the success dialog checked next is what matters.
        toastAfterWx(pay);
        assertPaidThenMyOrders(pay);
    }

    @Test
    public void starCoinsLowerWhatIsPaidAndBackAsksBeforeLeaving() throws Exception {
        // At 100 coins to a yuan, 500 coins take 5.00 off the 500.00 deposit, leaving 495.00 due
        // on the pay screen and in the server's order row.
        TestSupport.server.insert("userinfo", "{\"phone\":\"" + RICH + "\",\"sex\":1,\"birthday\":\"1999-01-01\",\"startMoney\":500}");
        Activity pay = payScreen(RICH);
        UserOrder order = (UserOrder) pay.getIntent().getSerializableExtra("order");
        assertTrue(texts(pay.findViewById(R.id.orderAmount)).contains("¥495.00"));
        assertEquals("495.00", TestSupport.serverRow("userorder", UserOrder.class, "id", order.getId()).getPayAmount());

        // Back does not leave at once; it asks first, and the dialog's cancel keeps the screen
        // open.
        pay.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("订单尚未支付，确定要离开吗？"));
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(pay.isFinishing());
        // backLayout asks the same question, and finish confirms leaving.
        click(pay.findViewById(R.id.backLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void bothWaysShowTheServersRefusalOfAnOrderCancelledMeanwhile() throws Exception {
        Activity pay = payScreen(PHONE);
        // A one-element array is used because the anonymous callback can only write through a
        // final reference.
        final boolean[] cancelled = new boolean[1];
        // This cancels the very order the pay screen holds, directly through the network client
        // and outside the screen.
        new FxNetClient<>().cancelOrder((UserOrder) pay.getIntent().getSerializableExtra("order"), new Callback<FxCommonResult<Object>>() {
            public void onResponse(Call<FxCommonResult<Object>> call, Response<FxCommonResult<Object>> response) {
                cancelled[0] = response.body().isSuccess();
            }

            public void onFailure(Call<FxCommonResult<Object>> call, Throwable t) {
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cancelled[0];
            }
        });
        // Both ways of paying get the server's refusal as a toast, and the WeChat entry screen is
        // never started.
        assertEquals("订单已失效", toastAfterClick(pay));
        click(pay.findViewById(R.id.layoutWX));
        assertEquals("订单已失效", toastAfterClick(pay));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void confirmRefusesAWrongPhone() throws Exception {
        Activity confirm = confirmScreen(PHONE);
        ((EditText) confirm.findViewById(R.id.phoneNumber)).setText("1390008");
        // Seven digits are too short, so confirm is refused and nothing starts.
        click(confirm.findViewById(R.id.confirm));
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // Resetting ensures the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        ((EditText) confirm.findViewById(R.id.phoneNumber)).setText("23900080002"); // 11 digits, not a phone number
        click(confirm.findViewById(R.id.confirm));
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmOpenedWithoutAnOrderCloses() {
        // With no intent there is no order extra, and the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(OrderConfirmActivity.class).setup().get().isFinishing());
    }

    @Test
    public void starCoinsSwitchedOnBeforeTheyLoadAndOffAfterKeepThePrice() throws Exception {
        TestSupport.server.insert("userinfo", "{\"phone\":\"13900080004\",\"sex\":1,\"birthday\":\"1999-01-01\",\"startMoney\":500}");
        Activity course = course("13900080004");
        click(course.findViewById(R.id.pay));
        // The screen is taken through create, start, postCreate and resume but not visible, so the
        // checkbox is tapped while the coins are still loading.
        ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class,
                shadowOf(course).getNextStartedActivity()).create().start().postCreate(null).resume();
        final Activity confirm = controller.get();
        confirm.findViewById(R.id.checkbox).performClick(); // before the user's star coins have arrived
        // Making the screen visible lets the pending load finish and fill in the starMoney text.
        controller.visible();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TestSupport.text(confirm, R.id.starMoney).contains("星币");
            }
        });
        // The second tap switches the coins off, so the price must return to the full 500.00
        // deposit.
        click(confirm.findViewById(R.id.checkbox));
        assertEquals("实际支付:¥500.00", TestSupport.text(confirm, R.id.actualAmount));
    }

    /** Course 1 opened as the Home tab opens it, 预付 tapped: the confirm screen the course starts. */
    private static Activity confirmScreen(String phone) throws Exception {
        // Waiting for the starMoney text ensures the user's coins have loaded, which payScreen's
        // checkbox tap depends on.
        Activity course = course(phone);
        click(course.findViewById(R.id.pay));
        final Activity confirm = TestSupport.next(course);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(confirm.findViewById(R.id.starMoney)).toString().contains("星币");
            }
        });
        return confirm;
    }

    /** Course 1 opened as the Home tab opens it, its prices shown. */
    private static Activity course(String phone) throws Exception {
        TestSupport.signedIn(phone);
        // Only id 1 and the label name are set; the prices come from the server.
        TrainingProduct product = new TrainingProduct();
        product.setId(1L);
        product.setLableName("声乐精品班");
        final Activity course = Robolectric.buildActivity(CourseActivity.class,
                new Intent().putExtra("TrainingProduct", product)).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait lasts until the server's deposit price shows, so the pay button has a
                // price to carry on.
                return texts(course.getWindow().getDecorView()).contains("预付：¥500.00");
            }
        });
        return course;
    }

    private static Activity payScreen(String phone) throws Exception {
        Activity confirm = confirmScreen(phone);
        // Only RICH has coins: the screen offers 500 coins as 5.00 off, and applying them gives
        // 495.00 before confirm.
        if (phone.equals(RICH)) {
            assertTrue(texts(confirm.getWindow().getDecorView()).contains("本单可使用500星币，抵扣¥5.00"));
            click(confirm.findViewById(R.id.checkbox));
            assertTrue(texts(confirm.getWindow().getDecorView()).contains("实际支付:¥495.00"));
        }
        click(confirm.findViewById(R.id.confirm));
        Activity pay = TestSupport.next(confirm);
        assertEquals(OrderPayActivity.class, pay.getClass());
        return pay;
    }

    private static String toastAfterClick(Activity pay) throws Exception {
        // Clearing first means the wait below only sees a toast caused by this click, not one left
        // from an earlier step.
        ShadowToast.reset();
        click(pay.findViewById(R.id.confirm));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static void paidAfterClick(Activity pay) throws Exception {
        click(pay.findViewById(R.id.confirm));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The latest dialog is polled until it is both showing and the success dialog.
                return ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功");
            }
        });
    }

    /** WeChat answers by starting WXPayEntryActivity, which hands the answer on to the pay screen. */
    private static String toastAfterWx(Activity pay) throws Exception {
        ShadowToast.reset();
        click(pay.findViewById(R.id.confirm));
        // With WeChat chosen, the click starts WXPayEntryActivity, which must already have
        // finished after passing its answer on.
        Activity entry = TestSupport.next(pay);
        assertEquals(WXPayEntryActivity.class, entry.getClass());
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertPaidThenMyOrders(Activity pay) {
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertTrue(texts(success.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("支付成功", "声乐精品班")));
        // Advancing the looper clock by two seconds runs the delayed close of the success dialog
        // and the move to the order list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(success.isShowing());
        // The pay screen starts the order list and finishes, so back does not return to it.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
