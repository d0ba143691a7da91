package com.brivetec.family;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.content.ComponentName;

import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.WelcomeActivity;

import com.brivetec.family.server.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The host's part of bindService: the system creates EbcService and hands its binder over. */
    @Before
    public void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        EbcService service = Robolectric.buildService(EbcService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EbcService.class), service.onBind(null));
    }

    /**
     * Starts the app as its launcher does: WelcomeActivity with storage granted, then follows the
     * screens the app itself starts until none is started for the splash time; returns the last one.
     */
    protected static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (Activity next = screen; next != null; ) {
            screen = next;
            System.out.println("  screen: " + screen.getClass().getSimpleName());
            next = follow(screen, 3500);
        }
        return screen;
    }

    /** Idles up to ms for the activity to start another; builds and returns that one, or null. */
    protected static Activity follow(Activity from, long ms) {
        for (long t = 0; t <= ms; t += 100) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(intent.getComponent() == null ? null
                        : classOf(intent), intent).setup().get();
            }
            idle(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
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
