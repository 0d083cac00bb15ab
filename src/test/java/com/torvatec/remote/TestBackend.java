package com.torvatec.remote;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in server per test JVM, and waiting for work done on other threads.
 */
public final class TestBackend {

    public static final String USER = "demo@example.com";
    public static final String PASSWORD = "Demo1234!";

    private static StandInServer server;

    private TestBackend() {
    }

    /** Starts the stand-in server once and points the app's configuration at its port. */
    public static synchronized StandInServer start() throws IOException {
        if (server == null) {
            server = new StandInServer(0);
            server.start();
        }
        System.setProperty(ConfigProvider.PORT_PROPERTY, String.valueOf(server.getPort()));
        return server;
    }

    /** Waits until every thread of that name has ended. */
    public static void join(String threadName) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(threadName)) {
                thread.join();
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }
}
