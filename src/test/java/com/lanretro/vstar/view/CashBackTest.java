/*
 * Drives the cash back flow end to end under Robolectric, against the server TestSupport runs. A
 * newly signed-in user with two seeded cash back rows opens the cash screen from the mine tab and
 * adds a bank card on the first withdrawal. The user is then refused an over-balance and an
 * under-minimum amount, withdraws, changes and unbinds the card, opens the about page and shares
 * an invite. Child screens are built by hand from the intents the cash screen starts, and their
 * results are handed back with receiveResult, so each step depends on the one before.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserWithdrawal;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.widget.WheelView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Cash back: balance and records from the server, a bank card (added, changed), withdrawals, about, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class CashBackTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // The WeChat share result is static. Clearing it returns later tests to the default, which
        // the first share below reports as a cancel.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void showsTheBalanceWithdrawsToABankCardAndInvites() throws Exception {
        Activity main = TestSupport.signInNewUser("13900090003");
        // The signed-in user's id as cached at login, used as the earner in both cash back rows.
        String me = ACache.getInstance().getAsString("userid");
        long friend = TestSupport.server.insert("userinfo", "{phone:'13900090004',nickName:'好友甲'}");
        // One settled 300 from a known friend and one open 50. From these the screen shows 300.00
        // withdrawable, 50.00 pending, 350.00 in total and 2 invited.
        TestSupport.server.insert("usercashbackdetail", "{retutnUserId:" + me + ",userId:" + friend + ",pid:1,returnAmount:300,stutas:1}");
        TestSupport.server.insert("usercashbackdetail", "{retutnUserId:" + me + ",userId:2,pid:2,returnAmount:50,stutas:0}");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.layoutYaoQin));
        final Activity cash = TestSupport.next(main);
        shows(cash, R.id.tv_ketixian, "300.00");
        shows(cash, R.id.tv_daijiesuan, "待结算:\t\t50.00");
        shows(cash, R.id.tv_daifanxian, "共返现:\t\t350.00");
        shows(cash, R.id.tv_gongyaoqing, "共邀请:\t\t2人");
        ListView invited = cash.findViewById(R.id.listview_yaoqing);
        hasRows(invited, 2);
        View row = invited.getAdapter().getView(0, null, invited);
        // Row 0 is the friend's 300 record: the friend's nick name, the course of pid 1, and the
        // amount with two decimals.
        assertEquals("好友甲 声乐精品班 300.00", text(row, R.id.name) + " " + text(row, R.id.kecheng) + " " + text(row, R.id.amount));

        // With no card saved, confirm opens AddBankCardActivity instead of withdrawing.
        withdraw(cash, "120"); // no card yet: the card screen opens
        Intent add = shadowOf(cash).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        saveCard(cash, add, "张三", "6222 0000 1111 2222", "中国农业银行");

        // 400 exceeds the 300 available and 50 is under the 100 minimum; 120 passes and leaves 300
        // - 120 = 180.
        withdraw(cash, "400");
        assertEquals("你的可提现金额为:300.0，最低提现金额为100", ShadowToast.getTextOfLatestToast());
        withdraw(cash, "50");
        assertEquals("最小提现金额为100", ShadowToast.getTextOfLatestToast());
        withdraw(cash, "120");
        shows(cash, R.id.tv_ketixian, "180.00");
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());

        click(cash.findViewById(R.id.title2)); // manage the card: change it
        Intent manage = shadowOf(cash).getNextStartedActivity();
        // ManagerCardActivity shows the saved card masked down to its last four digits.
        Activity manager = Robolectric.buildActivity(ManagerCardActivity.class, manage).setup().get();
        assertEquals("**** **** **** 2222", ((TextView) manager.findViewById(R.id.tv_bankNo)).getText().toString());
        assertEquals("中国农业银行", ((TextView) manager.findViewById(R.id.tv_bankName)).getText().toString());
        click(manager.findViewById(R.id.bt_change));
        saveCard(manager, shadowOf(manager).getNextStartedActivity(), "张三", "9559980868435669516", "招商银行"); // 19 digits
        // Handing the manager's result back lets the cash screen use the new card for the next
        // withdrawal.
        shadowOf(cash).receiveResult(manage, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        // Withdrawing 100 leaves 180 - 100 = 80. The records list then holds both withdrawals, and
        // the second, made to the new card, keeps all 19 digits.
        withdraw(cash, "100");
        shows(cash, R.id.tv_ketixian, "80.00");
        ListView records = cash.findViewById(R.id.listview_tixian);
        hasRows(records, 2);
        UserWithdrawal second = (UserWithdrawal) records.getAdapter().getItem(1);
        assertEquals("9559980868435669516", String.valueOf(second.getAccount()));

        click(cash.findViewById(R.id.title2)); // manage the card again: unbind it
        final Activity unbinding = Robolectric.buildActivity(ManagerCardActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        // Unbinding asks for confirmation in a dialog; the screen then finishes with a result that
        // carries no bank.
        click(unbinding.findViewById(R.id.bt_unbind));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        TestSupport.waitFor(() -> unbinding.isFinishing());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unbinding).getResultIntent().getSerializableExtra("bank"));

        click(cash.findViewById(R.id.img_question));
        assertEquals(AboutCashBackActivity.class, TestSupport.next(cash).getClass());
        click(cash.findViewById(R.id.bt_yaoqing));
        Activity invite = TestSupport.next(cash);
        // With no share result set, sharing reports a cancel.
        shareInvite(invite);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // A WeChat result with a uid makes the share succeed; the success toast may come later,
        // hence the wait.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx"));
        shareInvite(invite);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "邀请成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void bankCardNeedsNameNumberAndBank() {
        // Confirm checks name, number and bank in that order, and each refusal names the first
        // missing field.
        Activity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        refuses(add, "请输入持卡人姓名");
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        refuses(add, "请输入银行卡号");
        ((EditText) add.findViewById(R.id.et_bankNo)).setText("6222000011112222");
        refuses(add, "请选择银行");
    }

    private static void refuses(Activity add, String toast) {
        click(add.findViewById(R.id.bt_confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void withdraw(Activity cash, String amount) {
        ((EditText) cash.findViewById(R.id.et_amount)).setText(amount);
        click(cash.findViewById(R.id.bt_confirm));
    }

    /** Fills the card screen, picks the bank in the bank picker, saves, and hands the result back to the caller. */
    private static void saveCard(Activity caller, Intent intent, String name, String number, String bank) throws Exception {
        // Built from the intent the caller started, so the result can be delivered back against
        // that same intent.
        final Activity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_bankNo)).setText(number);
        click(add.findViewById(R.id.layoutBank));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = picker.findViewById(R.id.wheelView);
        // Tries at most the first five wheel positions and stops once the wanted bank is selected;
        // the assertion fails if the bank is not among them.
        for (int i = 0; i < 5 && !bank.equals(wheel.getSelectedText()); i++) {
            wheel.setDefault(i); // the user scrolls the wheel
        }
        assertEquals(bank, wheel.getSelectedText());
        click(picker.findViewById(R.id.confirm));
        click(add.findViewById(R.id.bt_confirm));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Delivers the card screen's result to the caller, as the system would when the card
        // screen finishes.
        shadowOf(caller).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static void shareInvite(Activity invite) {
        click(invite.findViewById(R.id.bt_yaoqing));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the exact count, since rows appear only when the server's list reply lands.
     */
    private static void hasRows(final ListView list, final int count) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * Polls until the view shows exactly this text, since these values are filled in from server
     * replies.
     */
    private static void shows(final Activity screen, final int id, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }
}
