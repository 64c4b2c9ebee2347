package com.lanretro.vstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, as a phone starts it, in Robolectric (README: `mvn -q test -Dtest=AppStart`): the stand-in server,
 * the launcher screen after the splash (signed out), then signed in with -Dphone (default a seed user) and started again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Activity start = TestSupport.launch();
        show(start);
        // The -Dphone property picks the user; without it the test signs in as the seed user.
        TestSupport.signIn(start, System.getProperty("phone", "13800000001"));
        show(TestSupport.launch());
    }

    private static void show(Activity activity) throws InterruptedException {
        // 100 rounds of 10 ms looper time plus 20 ms real time give Retrofit's answers, which come
        // from other threads, time to arrive before the texts are printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + TestSupport.texts(activity.getWindow().getDecorView()));
    }
}
