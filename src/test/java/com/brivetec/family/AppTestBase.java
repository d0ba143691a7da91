package com.brivetec.family;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.login.InstallLockActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.StringUtil;

import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.WelcomeActivity;

import com.brivetec.family.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicInteger;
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
     * Lets replies and image loads still on their way post to this test's main looper, which is
     * cleared after it, rather than into the next test's start.
     */
    @After
    public void letLateRepliesLand() {
        sleep(300);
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

    /**
     * Waits for the activity to start another, running the main looper up to ms of its clock and
     * at least 3 s of real time (the stand-in server answers in real time); builds and returns
     * the started activity, or null.
     */
    protected static Activity follow(Activity from, long ms) {
        long end = realTime() + 3000;
        for (long t = 0; t <= ms || realTime() < end; t += 10) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(classOf(intent), intent).setup().get();
            }
            idle(t <= ms ? 10 : 0);
            sleep(t <= ms ? 0 : 10);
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

    private static final AtomicInteger phones = new AtomicInteger();
    private static long lastClick;

    /** A phone number no account has yet. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 100000000);
    }

    /**
     * A new account on the server, signed in from the app's start: login screen, phone and
     * password, then the gesture lock drawn twice; returns MainActivity.
     */
    protected static MainActivity signIn(String phone) {
        server.addAccount(phone, StringUtil.getMD5("abc123"), "用户" + phone.substring(7));
        Activity login = launch();
        if (!(login instanceof LoginActivity)) {
            login = launch();
        }
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "abc123");
        click(login.findViewById(R.id.tv_sign_in));
        Activity lock = next(login);
        if (!(lock instanceof InstallLockActivity)) {
            throw new AssertionError("not signed in: " + lock);
        }
        View lockView = lock.findViewById(R.id.install_lock_gesture_edit_lockView);
        drawGesture(lockView, 1, 2, 3, 6);
        drawGesture(lockView, 1, 2, 3, 6);
        return (MainActivity) next(lock);
    }

    /**
     * Clicks as a user does; first waits out BaseListener's 500 ms (real time) debounce, which a
     * listener shared by several views applies across them.
     */
    protected static void click(View view) {
        sleep(520 - (realTime() - lastClick));
        view.performClick();
        lastClick = realTime();
        idle(700);
    }

    /** Waits for the activity to start another and builds that one. */
    protected static Activity next(Activity from) {
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, 0);
    }

    /** Waits out BaseListener's 500 ms debounce (real time) before a click made without click(). */
    protected static void pause() {
        sleep(520);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle(10);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Draws a path over the lock view's 3 x 3 points, numbered 1-9 row by row. */
    protected static void drawGesture(View lockView, int... points) {
        float cw = lockView.getWidth() / 3f;
        float ch = lockView.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = ((points[i] - 1) % 3 + 0.5f) * cw;
            float y = ((points[i] - 1) / 3 + 0.5f) * ch;
            lockView.dispatchTouchEvent(MotionEvent.obtain(t, t + i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                lockView.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(700);
    }

    /** Runs the main looper's due tasks and advances its clock by ms (delayed clicks, timers). */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 10 s (real time) for the condition, running the main looper in 10 ms steps. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = realTime() + 10000;
        while (!condition.getAsBoolean()) {
            if (realTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(10);
            sleep(5);
        }
    }

    /**
     * The wall clock: under Robolectric, System.currentTimeMillis and SystemClock follow the main
     * looper's clock, but the app's click debounce and the server run in real time.
     */
    private static long realTime() {
        return Instant.now().toEpochMilli();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(Math.max(0, ms));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
