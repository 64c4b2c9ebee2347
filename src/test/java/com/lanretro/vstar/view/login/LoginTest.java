/*
 * Drives the sign-in screens end to end under Robolectric against the test server reached through
 * TestSupport: phone-code sign-up, its refusals and the agreement screen, the profile pickers, and
 * a third-party sign-in answered by a stubbed Umeng result. Each test launches the app, clicks
 * views by id, and polls with TestSupport.waitFor wherever the app waits on the server. It then
 * checks the screen started next, the toasts, the token and user cached by CacheUtil and ACache,
 * and the user stored on the server. tearDown closes the windows and clears the stubbed WeChat
 * result, which is static and would otherwise reach later tests.
 */
package com.lanretro.vstar.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.lanretro.vstar.view.MainActivity;
import com.lanretro.vstar.view.ProtocolActivity;
import com.lanretro.vstar.widget.WheelView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Robolectric runs these tests on the JVM with a simulated main looper, which idle() drains by
 * hand.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from TestSupport's server set-up; the tests
        // later read TestSupport.server for verification codes.
        TestSupport.server();
    }

    /** Job 1: a new phone signs up with the code the server sent; token and user are kept; the profile is asked for. */
    @Test
    public void newPhoneSignsInAndCompletesProfileNext() throws Exception {
        Activity start = TestSupport.launch();
        // For a phone the server has not seen, signIn ends on the profile screen rather than
        // MainActivity.
        Activity next = TestSupport.signIn(start, "13900050001");
        assertEquals(AboutMeActivity.class, next.getClass());
        assertNotNull(CacheUtil.getInstance().getToken());
        UserInfo user = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        assertEquals("13900050001", user.getPhone());
        // The cached user id is the string form of the cached user's numeric id, so an id of 42 is
        // kept as "42".
        assertEquals(String.valueOf(user.getId()), ACache.getInstance().getAsString("userid"));
    }

    /** Refusals: a phone not 11 digits sends nothing, an empty code, a wrong code (the server's message); the agreement. */
    @Test
    public void refusalsAndAgreement() throws Exception {
        final Activity login = TestSupport.next(start());
        // A ten-digit number, one short of the eleven the screen wants.
        type(login, R.id.phoneNumber, "1390005000");
        TestSupport.click(login, R.id.getCode);
        // Draining the main looper makes anything the click posted visible; the null toast and the
        // still-clickable button then show that nothing was sent.
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.getCode).isClickable());

        type(login, R.id.phoneNumber, "13900050002");
        TestSupport.click(login, R.id.getCode);
        // The app caches a cookie once the server has answered the code request, so this wait
        // ensures a code exists before lastVerifyCode reads it.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CacheUtil.getInstance().getCookie() != null;
            }
        });
        TestSupport.click(login, R.id.next);
        // The empty-code toast is checked at once, without waiting, so this refusal comes before
        // any request.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // wrong() keeps the server's code but changes its last digit, so the refusal comes from
        // the server itself.
        type(login, R.id.etPw, wrong(TestSupport.server.lastVerifyCode("13900050002")));
        TestSupport.click(login, R.id.next);
        waitForToast("验证码错误");
        // A refused code starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        TestSupport.click(login, R.id.protocol);
        final Activity protocol = TestSupport.next(login);
        assertEquals(ProtocolActivity.class, protocol.getClass());
        // The agreement text arrives after the screen opens, so it is polled for before the title
        // is checked.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) protocol.findViewById(R.id.textView)).getText().toString().contains("欢迎使用 VStar");
            }
        });
        assertEquals("VStar 用户协议", ((TextView) protocol.findViewById(R.id.title)).getText().toString());
    }

    /** Job 2: sex, birthday and city through their pickers -> saved on the server (updateAndCreate) -> MainActivity. */
    @Test
    public void aboutMeSavesProfileAndGoesHome() throws Exception {
        Activity about = TestSupport.signIn(TestSupport.launch(), "13900050003");
        TestSupport.click(about, R.id.title2);
        // Saving with nothing picked is refused at once with the incomplete-form toast.
        assertEquals("你还未填写完整", ShadowToast.getTextOfLatestToast());
        // This row sets sex 1, which the server copy is checked for at the end.
        TestSupport.click(about, R.id.layout_nan);
        TestSupport.click(about, R.id.layoutBir);
        // The birthday dialog is confirmed on whatever date it opens with; the chosen value is
        // read back from the screen below.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestSupport.click(about, R.id.layoutCity);
        final Dialog city = ShadowDialog.getLatestDialog();
        // The city wheel fills after the dialog opens, so the test waits for a selected item
        // before confirming.
        TestSupport.waitFor(() -> ((WheelView) city.findViewById(R.id.listViewCity)).getSelectedText() != null);
        city.findViewById(R.id.confirm).performClick();
        // The screen joins province and city with a dot, while the server keeps them with a space,
        // as the last assertion shows.
        assertEquals("广东省.深圳市", ((TextView) about.findViewById(R.id.city)).getText().toString());
        // The shown birthday uses dots; replacing them with dashes gives the form the server
        // keeps, so "a.b.c" becomes "a-b-c".
        String birthday = ((TextView) about.findViewById(R.id.birthday)).getText().toString().replace(".", "-");
        TestSupport.click(about, R.id.title2);
        assertEquals(MainActivity.class, TestSupport.next(about).getClass());
        UserInfo saved = TestSupport.serverUser();
        assertEquals(Integer.valueOf(1), saved.getSex());
        assertEquals(birthday, saved.getBirthday());
        assertEquals("广东省 深圳市", saved.getCity());
    }

    /** Job 3: Umeng's sign-in answers "cancelled" (nothing changes); with an account it signs in through loginOther. */
    @Test
    public void thirdPartySignIn() throws Exception {
        Activity start = TestSupport.launch();
        // No Umeng result is stubbed yet, so the sign-in answers cancelled.
        TestSupport.click(start, R.id.weixin);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        // The looper is drained before checking that no screen started and no token was cached.
        idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(CacheUtil.getInstance().getToken());

        // A WeChat answer carrying only a unionid; the app signs in with it, and the same value
        // ends up as the wx account in the cache and on the server.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-issue5-start"));
        TestSupport.click(start, R.id.weixin);
        assertEquals(AboutMeActivity.class, TestSupport.next(start).getClass());
        assertNotNull(CacheUtil.getInstance().getToken());
        assertEquals("wx-issue5-start", ((UserInfo) ACache.getInstance().getAsObject("userinfo")).getWxAccount());
        assertEquals("wx-issue5-start", TestSupport.serverUser().getWxAccount());
    }

    @After
    public void tearDown() {
        TestSupport.closeWindows();
        // Setting the stub back to null restores the cancelled answer for later tests, because the
        // stub is static state.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Launches the app, which must open StartActivity when nobody is signed in, and taps its login
     * button; callers take the login screen with TestSupport.next.
     */
    private Activity start() throws Exception {
        Activity start = TestSupport.launch();
        assertEquals(StartActivity.class, start.getClass());
        start.findViewById(R.id.login).performClick();
        return start;
    }

    /** The code with its last digit changed (the code field takes 6 digits). */
    private static String wrong(String code) {
        // Example: "123459" ends in 9 and becomes "123450"; "123454" becomes "123455". The code
        // needs at least six characters, and anything after the sixth is dropped.
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }

    /**
     * Sets the text straight on the view found by id; the cast fails if that view is not an
     * EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs the tasks due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until the latest toast equals text; the parameter is final so the anonymous Callable
     * can read it.
     */
    private static void waitForToast(final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
