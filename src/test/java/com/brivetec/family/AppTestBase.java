package com.brivetec.family;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivetec.family.server.StandInServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the Robolectric tests: starts the stand-in API server once (on first use of this class)
 * and points ApiEndpoints at it through the apiHostUrl/siteHostUrl system properties, which must
 * happen before ApiEndpoints loads; then gives short helpers to run the paused main looper and to
 * wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StandInServer server = startServer();

    private static StandInServer startServer() {
        try {
            StandInServer s = new StandInServer(new File("stubs/data"));
            System.setProperty("apiHostUrl", s.url());
            System.setProperty("siteHostUrl", s.url());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper's due tasks and advances its clock by ms (delayed clicks, timers). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 10 s (real time) for the condition, running the main looper in 10 ms steps. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
