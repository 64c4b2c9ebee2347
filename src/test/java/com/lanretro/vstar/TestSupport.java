package com.lanretro.vstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.util.ACache;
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
        // The server is created only once per JVM. Later calls only clear the cache, so every test
        // shares one port and one data set.
        if (server == null) {
            // as on a phone, Retrofit hands its answers to the main looper
            System.setProperty("java.vm.name", "Dalvik");
            server = new StubServer();
            // Port 0 lets the server pick a free port, and start returns the port it chose.
            System.setProperty("vstar.server", "http://127.0.0.1:" + server.start(0));
        }
        // ACache is a static singleton that outlives the test before: each test starts signed out, as a new install
        ACache.getInstance().clear();
        return server;
    }

    /** Runs the main looper until the condition holds (or fails after 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, not the looper clock, because the answers come from
        // real network threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            // idle() runs only tasks that are already posted. The sleep lets the network threads
            // post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Launches the manifest's launcher activity, lets the splash run and returns the screen it opens. */
    public static Activity launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(main), main).setup().get();
        // This gives the splash its 3 seconds of looper time, so it has started its next screen
        // before next() looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash);
    }

    /** Starts the activity the given one has started (and waits for it). */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // handed out only once.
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
        // Requesting the code stores the server's cookie. The login request below needs that
        // cookie, so the test waits for it first.
        login.findViewById(R.id.getCode).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheUtil.getInstance().getCookie() != null;
            }
        });
        ((EditText) login.findViewById(R.id.etPw)).setText(server.lastVerifyCode(phone));
        login.findViewById(R.id.next).performClick();
        // Logging in starts either MainActivity or a profile screen, depending on the user's
        // profile.
        Activity opened = next(login);
        // LoginActivity's 60 s countdown thread goes on posting after the test: its window must not be laid out then
        login.getWindowManager().removeViewImmediate(login.getWindow().getDecorView());
        return opened;
    }

    private static void visibleTexts(View view, List<String> into) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews, including EditTexts, add nothing.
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

    /** Signs in (a new phone signs up) and starts the app again: returns MainActivity. */
    public static Activity signedIn(String phone) throws Exception {
        // Clearing the cache first signs out whoever the previous test left signed in.
        ACache.getInstance().clear();
        signIn(launch(), phone);
        Activity main = launch();
        // This runs the posts MainActivity queued during setup, so its first screen is in place
        // when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A user's tap, with the looper run around it (ButterKnife ignores every click until the last one's post has run). */
    public static void click(View view) {
        // Idling first runs the previous click's post; otherwise ButterKnife drops this click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> into = new java.util.ArrayList<>();
        visibleTexts(view, into);
        return into;
    }

    /** The first row of a table the signed-in user can read where field = value, read with the app's own client. */
    public static <T> T serverRow(String table, Class<T> type, String field, Object value) throws Exception {
        final Object[] found = new Object[1];
        // The full generic type FxCommonResult<FxPageBean<T>> is built here so Gson can parse the
        // rows as T.
        java.lang.reflect.Type pageType = com.google.gson.reflect.TypeToken.getParameterized(quavevex.fx.core.model.FxCommonResult.class,
                com.google.gson.reflect.TypeToken.getParameterized(quavevex.fx.core.model.FxPageBean.class, type).getType()).getType();
        // Only page 1 with a page size of 1 is asked for, so at most one matching row comes back.
        new quavevex.fx.core.net.FxNetClient<T>(table).fetchQueryTyped(new quavevex.fx.core.model.FxQuery(false,
                quavevex.fx.core.annotation.FxRange.LIST).eq(field, value).pageNo(1).pageSize(1), pageType,
                new quavevex.fx.core.net.FxCallback<quavevex.fx.core.model.FxPageBean<T>>() {
                    public void onSuccess(retrofit2.Call<okhttp3.ResponseBody> call,
                                          quavevex.fx.core.model.FxCommonResult<quavevex.fx.core.model.FxPageBean<T>> result) {
                        // get(0) assumes at least one row matched. found stays null on error, so
                        // waitFor then times out.
                        found[0] = result.getData().getList().get(0);
                    }

                    public void onError(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                    }
                });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /** Signs in, from the start screen, a new user whose profile is complete (so login opens MainActivity). */
    public static Activity signInNewUser(String phone) throws Exception {
        // The nickname is 用户 plus everything after the seventh character. For example, 13900090003
        // gives 用户0003.
        long id = server.insert("userinfo", "{phone:'" + phone + "',nickName:'用户" + phone.substring(7) + "',sex:1,birthday:'2000-01-01'}");
        server.insert("userinfocity", "{userId:" + id + ",cityId:4}");
        return signIn(Robolectric.buildActivity(com.lanretro.vstar.view.login.StartActivity.class).setup().get(), phone);
    }

    /** Waits until the list has the given item and returns its view, made by the list's adapter. */
    public static View item(final android.widget.AdapterView<?> list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > position;
            }
        });
        return list.getAdapter().getView(position, null, list);
    }

    /** The signed-in user as the server now has it (userlogin/apiGetUserInfo through the app's own client); null if it refuses. */
    public static com.lanretro.vstar.entity.UserInfo serverUser() throws Exception {
        // got[1] marks that an answer arrived, because got[0] may legitimately be null.
        final Object[] got = new Object[2];
        new quavevex.fx.core.net.FxNetClient<com.lanretro.vstar.entity.UserInfo>().fetchUserInfo(new com.lanretro.vstar.entity.UserInfo(),
                new retrofit2.Callback<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>>() {
                    public void onResponse(retrofit2.Call<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> c,
                                           retrofit2.Response<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> r) {
                        got[0] = r.body().getData();
                        got[1] = true;
                    }

                    public void onFailure(retrofit2.Call<quavevex.fx.core.model.FxCommonResult<com.lanretro.vstar.entity.UserInfo>> c, Throwable t) {
                        // A network failure is rethrown on the main looper, which fails the
                        // waitFor that is running it.
                        throw new AssertionError(t);
                    }
                });
        // This waits on got[1], not got[0], so a null user still ends the wait.
        waitFor(() -> got[1] != null);
        return (com.lanretro.vstar.entity.UserInfo) got[0];
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the screen (see click(View)). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Closes the windows the test opened (call it in @After). The sign-in screens' 60-second countdown threads keep
     * posting to the main looper after the test; a window still attached would then be laid out while the next test's
     * application is being set up (NullPointerException in Robolectric's ActivityThread).
     */
    public static void closeWindows() {
        // Closing every window detaches the decor views, so late countdown posts find nothing to
        // lay out.
        android.view.WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the publish edit screen's "content" (the list's items have one too), writes the text in PublishTextActivity. */
    public static void writeText(Activity host, String text) {
        // layout_content is looked up first because list items also carry an R.id.content.
        click(host.findViewById(R.id.layout_content).findViewById(R.id.content));
        // Only the intent is taken; the editor is built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(com.lanretro.vstar.view.publish.PublishTextActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText(text);
        click(editor.findViewById(R.id.title2));
        // The editor's result is delivered to the host the way onActivityResult would receive it.
        shadowOf(host).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does a user's step while the server can't be reached, waits for the app's error toast, then brings the server back. */
    public static void offline(Runnable step) throws Exception {
        String address = System.getProperty("vstar.server");
        server.stop();
        // Resetting means a toast from an earlier step cannot satisfy the wait.
        org.robolectric.shadows.ShadowToast.reset();
        try {
            step.run();
            waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // This is in finally, so the server comes back even when the step or the wait fails.
            server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        }
    }
}
