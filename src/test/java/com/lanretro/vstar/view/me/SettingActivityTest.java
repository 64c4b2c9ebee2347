/*
 * Tests the settings screen reached from the Mine tab of a freshly signed-in user. It binds and
 * unbinds three third-party accounts through stubbed Umeng answers, changes the bound phone
 * through BoundPhoneActivity, and logs out. Each check looks at the screen's row texts, the user
 * stored on the server through TestSupport.serverUser, and the user and token cached by ACache and
 * CacheUtil, with waits polling for the toasts or dialogs the app shows after the server answers.
 * settings() stores MainActivity in main for logOut to check, and tearDown clears every stubbed
 * Umeng answer because those answers are static.
 */
package com.lanretro.vstar.view.me;

import static com.lanretro.vstar.TestSupport.text;
import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.CacheUtil;
import com.lanretro.vstar.view.BoundPhoneActivity;
import com.lanretro.vstar.view.login.StartActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The MainActivity that settings() launched; logOut checks that it finishes.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so TestSupport.server is ready for codes and user reads.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.closeWindows();
        // Every medium is reset because bindAndUnbindAccounts stubs three of them.
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            UMShareAPI.setTestResult(media, null);
        }
    }

    /** Job 4: bind and unbind WeChat, Weibo and QQ; the binding is saved on the server; a cancelled sign-in changes nothing. */
    @Test
    public void bindAndUnbindAccounts() throws Exception {
        Activity setting = settings("13900050011");
        // With no stubbed answer the sign-in is cancelled, and the row stays unbound.
        click(setting, R.id.layoutWx);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals("马上绑定", text(setting, R.id.wxNumber));

        // rows, media and accounts() share one order, so index i names the same account in all
        // three.
        int[][] rows = {{R.id.layoutWx, R.id.wxNumber}, {R.id.layoutXl, R.id.xlNumber}, {R.id.layoutQQ, R.id.qqNumber}};
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        for (int i = 0; i < 3; i++) {
            // The account is a fixed prefix plus the enum's name, so it differs for each medium.
            String account = "issue5-" + media[i];
            // The first medium answers with a unionid key, the other two with uid.
            UMShareAPI.setTestResult(media[i], Collections.singletonMap(i == 0 ? "unionid" : "uid", account));
            click(setting, rows[i][0]);
            waitForToast("绑定成功");
            assertEquals("已绑定", text(setting, rows[i][1]));
            // The bound account is checked both on the server and in the cached user.
            assertEquals(account, accounts(TestSupport.serverUser())[i]);
            assertEquals(account, accounts((UserInfo) ACache.getInstance().getAsObject("userinfo"))[i]);

            // Tapping a bound row asks before unbinding; confirming the dialog sends the unbind.
            click(setting, rows[i][0]);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            waitForToast("解绑成功");
            assertEquals("马上绑定", text(setting, rows[i][1]));
            // After unbinding, only the server's copy is checked for null.
            assertNull(accounts(TestSupport.serverUser())[i]);
        }
    }

    /** Job 4: change the bound phone: a code to the new phone, then saved; its refusals. */
    @Test
    public void changeBoundPhone() throws Exception {
        Activity setting = settings("13900050012");
        assertEquals("13900050012", text(setting, R.id.phoneNumber));
        click(setting, R.id.layoutPhone);
        Activity bound = TestSupport.next(setting);
        assertEquals(BoundPhoneActivity.class, bound.getClass());
        assertEquals("更换手机", text(bound, R.id.title));

        // Ten digits: the wrong-number toast shows at once, before any request.
        type(bound, R.id.phoneNumber, "1390005001");
        click(bound, R.id.getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The phone already bound is refused too, with a toast naming it.
        type(bound, R.id.phoneNumber, "13900050012");
        click(bound, R.id.getCode);
        assertEquals("当前绑定手机号为：13900050012，请输入新的手机号", ShadowToast.getTextOfLatestToast());

        requestCode(bound, "13800000002"); // another account's phone
        // The right code for a phone another account holds: the server refuses the change, and the
        // user's phone stays as it was.
        confirm(bound, TestSupport.server.lastVerifyCode("13800000002"));
        waitForToast("该手机号已被其他账号使用");
        assertEquals("13900050012", TestSupport.serverUser().getPhone());
        // Leaving this screen; the next round opens a fresh one from settings.
        click(bound, R.id.backLayout);

        click(setting, R.id.layoutPhone);
        bound = TestSupport.next(setting);
        requestCode(bound, "13900050013");
        // The server's code with its last digit changed, so the server refuses it.
        type(bound, R.id.etPw, wrong(TestSupport.server.lastVerifyCode("13900050013")));
        click(bound, R.id.confirm);
        waitForToast("验证码错误");
        // Now the right code passes, and the change is confirmed through the dialog.
        confirm(bound, TestSupport.server.lastVerifyCode("13900050013"));
        waitForToast("绑定成功");
        assertEquals("13900050013", TestSupport.serverUser().getPhone());
        // Advancing the main looper's clock by one second runs anything the screen posted with a
        // delay, after which it must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bound.isFinishing());
        // Robolectric does not deliver the result by itself, so the screen's result code and
        // intent are handed to settings here; settings then shows and caches the new phone.
        shadowOf(setting).receiveResult(bound.getIntent(), shadowOf(bound).getResultCode(), shadowOf(bound).getResultIntent());
        assertEquals("13900050013", text(setting, R.id.phoneNumber));
        assertEquals("13900050013", ((UserInfo) ACache.getInstance().getAsObject("userinfo")).getPhone());

        ACache.getInstance().clear(); // the system has cleared the app's cache: no user info, no bound phone to confirm
        click(setting, R.id.layoutPhone);
        bound = TestSupport.next(setting);
        requestCode(bound, "13900050015");
        // Resetting the toasts keeps the earlier success toast from ending the wait below at once.
        ShadowToast.reset();
        type(bound, R.id.etPw, TestSupport.server.lastVerifyCode("13900050015"));
        // Confirm is clicked directly rather than through confirm(), so no confirmation dialog is
        // answered this time.
        click(bound, R.id.confirm);
        waitForToast("绑定成功");
        assertEquals("13900050015", TestSupport.serverUser().getPhone());
    }

    /** Job 4: log out -> the server's log-out, the cache cleared, MainActivity finished, StartActivity shown. */
    @Test
    public void logOut() throws Exception {
        Activity setting = settings("13900050014");
        // The token is kept so it can be put back after logging out.
        String token = CacheUtil.getInstance().getToken();
        click(setting, R.id.exit);
        // Logging out asks first; confirming the dialog runs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Activity start = TestSupport.next(setting);
        assertEquals(StartActivity.class, start.getClass());
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(ACache.getInstance().getAsObject("userinfo"));
        assertNull(CacheUtil.getInstance().getToken());
        // Putting the old token back under the app's token key makes serverUser ask the server
        // with it.
        CacheUtil.getInstance().putValue(setting, "tooken", token);
        assertNull(TestSupport.serverUser()); // the server no longer takes the old token
    }

    /** Signs a new phone in, starts the app again (MainActivity), opens the Mine tab and its settings. */
    private Activity settings(String phone) throws Exception {
        // For a new phone signIn ends on the profile screen, so a second launch is needed to reach
        // MainActivity.
        TestSupport.signIn(TestSupport.launch(), phone);
        main = TestSupport.launch();
        click(main, R.id.tab_mine);
        click(main, R.id.layoutSet);
        Activity setting = TestSupport.next(main);
        assertEquals(SettingActivity.class, setting.getClass());
        return setting;
    }

    private static void requestCode(Activity bound, String phone) throws Exception {
        // Without clearing it, a cookie from an earlier request would end the wait below at once.
        CacheUtil.getInstance().putValue(bound, "cookie", null); // the app caches it again once the server has sent the code
        type(bound, R.id.phoneNumber, phone);
        click(bound, R.id.getCode);
        TestSupport.waitFor(() -> CacheUtil.getInstance().getCookie() != null);
    }

    /** Confirms with the code, then the change when asked. */
    private static void confirm(Activity bound, String code) throws Exception {
        // The latest dialog before the click; once a different one is latest, the app has answered
        // the server's reply.
        Dialog before = ShadowDialog.getLatestDialog();
        type(bound, R.id.etPw, code);
        click(bound, R.id.confirm);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        // The confirm question must be the change-phone prompt before it is accepted.
        assertEquals("确认更换手机号吗？", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    private static String[] accounts(UserInfo u) {
        // Same order as the rows and media arrays in bindAndUnbindAccounts: wx, xl, qq.
        return new String[]{u.getWxAccount(), u.getXlAccount(), u.getQqAccount()};
    }

    /** The code with its last digit changed (the code field takes 6 digits). */
    private static String wrong(String code) {
        // Example: "123459" becomes "123450" and "123454" becomes "123455"; the code needs at
        // least six characters, and anything after the sixth is dropped.
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }

    /**
     * Sets the text straight on the view found by id; the cast fails if that view is not an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) throws Exception {
        // Polls until the latest toast equals text.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
