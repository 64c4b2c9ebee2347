package com.lanretro.vstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.util.CacheUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Test helper: one stand-in server per test JVM (pointed at through the vstar.server setting before FxUrl is read),
 * a wait that runs the main looper until Retrofit's callbacks have arrived, and the app's start as a phone does it.
 */
public final class TestSupport {

    public static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // as on a phone, Retrofit hands its answers to the main looper
            System.setProperty("java.vm.name", "Dalvik");
            server = new StubServer();
            System.setProperty("vstar.server", "http://127.0.0.1:" + server.start(0));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (or fails after 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Launches the manifest's launcher activity, lets the splash run and returns the screen it opens. */
    public static Activity launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(main), main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }

    /** Starts the activity the given one has started (and waits for it). */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
    }

    /** Signs in from the signed-out start screen as a user does: phone, the code the server sent, log in. */
    public static Activity signIn(Activity start, String phone) throws Exception {
        start.findViewById(R.id.login).performClick();
        Activity login = next(start);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        login.findViewById(R.id.getCode).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheUtil.getInstance().getCookie() != null;
            }
        });
        ((EditText) login.findViewById(R.id.etPw)).setText(server().lastVerifyCode(phone));
        login.findViewById(R.id.next).performClick();
        return next(login);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static void visibleTexts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The signed-in user as the server now has it (userlogin/apiGetUserInfo through the app's own client); null if it refuses. */
    public static com.lanretro.vstar.entity.UserInfo serverUser() throws Exception {
        final Object[] got = new Object[2];
        new quavevex.fx.core.net.FxNetClient<com.lanretro.vstar.entity.UserInfo>().saveUserInfo(new com.lanretro.vstar.entity.UserInfo(),
                new retrofit2.Callback<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>>() {
                    public void onResponse(retrofit2.Call<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> c,
                                           retrofit2.Response<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> r) {
                        got[0] = r.body().getData();
                        got[1] = true;
                    }

                    public void onFailure(retrofit2.Call<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> c, Throwable t) {
                        throw new AssertionError(t);
                    }
                });
        waitFor(() -> got[1] != null);
        return (com.lanretro.vstar.entity.UserInfo) got[0];
    }

    /** Clicks a view of the screen; runs the main looper first, since ButterKnife's listeners ignore a click until it has run. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Closes the windows the test opened (call it in @After). The sign-in screens' 60-second countdown threads keep
     * posting to the main looper after the test; a window still attached would then be laid out while the next test's
     * application is being set up (NullPointerException in Robolectric's ActivityThread).
     */
    public static void closeWindows() {
        android.view.WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
