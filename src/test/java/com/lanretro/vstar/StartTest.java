/*
 * Checks the app's start under Robolectric against the server TestSupport runs. Signed out, the
 * launcher leads to StartActivity. After signing in, a new launch goes to MainActivity and shows
 * home items that come from the server. Leaving the splash early opens nothing. Each test gets a
 * fresh, signed-out cache in setUp and closes its windows in tearDown.
 */
package com.lanretro.vstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanretro.vstar.view.MainActivity;
import com.lanretro.vstar.view.login.SplashActivity;
import com.lanretro.vstar.view.login.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // This also clears ACache, so every test begins signed out, whatever the previous test
        // left behind.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.closeWindows();
    }

    @Test
    public void signedOutShowsStartAndSignedInShowsHomeItems() throws Exception {
        Activity start = TestSupport.launch();
        assertEquals(StartActivity.class, start.getClass());
        Activity main = TestSupport.signIn(start, "13800000001");
        assertEquals(MainActivity.class, main.getClass());
        // With the sign-in now cached, launching again takes the splash straight to MainActivity.
        final Activity home = TestSupport.launch();
        assertEquals(MainActivity.class, home.getClass());
        final List<String> texts = new ArrayList<>();
        // Home rows arrive asynchronously from the server, so the list is rebuilt on each poll
        // until both titles show.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                texts.clear();
                texts.addAll(TestSupport.texts(home.getWindow().getDecorView()));
                return texts.contains("声乐精品班") && texts.contains("我的第一次登台");
            }
        });
    }

    /** Leaving the splash within its 3 seconds (back) opens no screen afterwards. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        ShadowChoreographer.setPaused(true); // else drawing the 3-second fade-in moves the clock past the 3 seconds
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, still inside the splash's three-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Runs the clock past the three seconds; no activity may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
