package com.lanretro.vstar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Test helper: one stand-in server per test JVM (pointed at through the vstar.server setting before FxUrl is read),
 * and a wait that runs the main looper until Retrofit's callbacks have arrived.
 */
public final class TestSupport {

    public static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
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
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
