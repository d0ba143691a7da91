/*
 * Exercises app-wide services under Robolectric: the crash log written by the default
 * uncaught-exception handler, the storage-permission path from the welcome screen to the app's
 * settings page, the gesture lock after ten idle minutes, ignored repeat clicks, back on the top
 * screen, and a request sent without its token. Each test builds its own state through AppTestBase
 * helpers, mostly signIn on a fresh number from newPhone, click, idle, follow and next. Results
 * are read through Robolectric shadows: started intents, the latest dialog and toast, and the
 * permissions requested.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.brivetec.family.crash.CrashHandler;
import com.brivetec.family.ui.GuideActivity;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.WelcomeActivity;
import com.brivetec.family.ui.home.cga.SelectAssessActivity;
import com.brivetec.family.ui.login.ClearLockActivity;
import com.brivetec.family.ui.mine.setting.AccountSettingActivity;
import com.garsavan.sa.netWork.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Crash reports, permissions, idle gesture lock, click debounce, activity stack, token. */
public class ServiceJobsTest extends AppTestBase {

    // ---- crash reporting ----

    @Test
    public void crashOnAnyThreadIsWrittenToTheCrashLog() throws Exception {
        launch();
        // The worker's exception reaches crash.log only if launch has installed CrashHandler as
        // the process-wide default handler, so this is checked first.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread worker = new Thread(() -> {
            // The exception is thrown uncaught on a named thread other than main, so the report
            // can be checked below for that thread's name and id.
            throw new IllegalStateException("boom");
        }, "worker-1");
        worker.start();
        // The JVM runs the uncaught-exception handler on the dying thread before the thread ends,
        // so after join the log has been written and can be read without polling.
        worker.join();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log");
        // If crash.log was never written, readAllBytes throws and the test fails with an
        // IOException rather than an assertion.
        String report = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The whole report is the failure message, so a wrong header shows the full log.
        assertTrue(report, report.startsWith("crashTime: "));
        assertTrue(report.contains("model = "));
        // Expected text such as "worker-1(threadID = 12)", where 12 stands for whatever getId
        // returns for this worker.
        assertTrue(report.contains("worker-1(threadID = " + worker.getId() + ")"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        // The trace must include a frame from this test class, where the throwing lambda is
        // defined.
        assertTrue(report.contains("at " + ServiceJobsTest.class.getName()));
    }

    // ---- runtime permissions ----

    @Test
    public void deniedStorageAtStartExplainsAndLeadsToSettings() {
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = start.get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // This intent is consumed so that the getNextStartedActivity call after the dialog click
        // returns the settings intent, not this one.
        shadowOf(welcome).getNextStartedActivity(); // the system's permission prompt
        // Request code 1, with a single result that matches asked[0], the storage permission.
        welcome.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals(welcome.getString(R.string.permission_explain, "写入SDCard"),
                shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ten milliseconds of idle before reading started intents, so a start the click posts is
        // also seen.
        idle(10);
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brivetec.family", settings.getDataString());

        // Granted in the settings screen; back on the splash the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A full pause-to-resume cycle, as after coming back from settings; only the recheck on
        // resume can find the now-granted permission and move on to the guide within follow's
        // 3500.
        start.pause().stop().restart().start().resume();
        assertTrue(follow(welcome, 3500) instanceof GuideActivity);
    }

    // ---- gesture-lock idle timer ----

    @Test
    public void tenIdleMinutesLockTheScreenUntilTheGesture() {
        MainActivity main = signIn(newPhone());
        // 600000 ms, the ten idle minutes the test name refers to.
        idle(10 * 60 * 1000);
        Activity lock = next(main);
        assertTrue(lock instanceof ClearLockActivity);
        shadowOf(lock).clearNextStartedActivities(); // locks of the screens before main, never paused here
        // 1-2-3-6 is the gesture the account already has; SettingJobsTest draws the same sequence
        // as the old lock.
        drawGesture(lock.findViewById(R.id.clear_lock_gesture_lockView), 1, 2, 3, 6);
        // A correct gesture must finish the lock, start nothing more (no login screen) and leave
        // main alive underneath.
        assertTrue(lock.isFinishing() && shadowOf(lock).getNextStartedActivity() == null && !main.isFinishing());
    }

    @Test
    public void aClosedScreenLeavesTheIdleTimerOfTheScreenBelow() {
        MainActivity main = signIn(newPhone());
        click(main.findViewById(R.id.tv_mine));
        click(main.findViewById(R.id.rl_account_setting));
        idle(700);
        // Robolectric records started activities but does not launch them, so the setting screen
        // is built from the intent main started.
        ActivityController<AccountSettingActivity> setting = Robolectric.buildActivity(
                AccountSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // back: the host resumes the screen below, then destroys the closed one
        setting.get().finish();
        // Main is resumed before the setting screen is destroyed. The lock can still appear below
        // only if that later destroy leaves main's timer running.
        new Instrumentation().callActivityOnResume(main);
        setting.pause().stop().destroy();
        idle(10 * 60 * 1000);
        assertTrue(next(main) instanceof ClearLockActivity);
    }

    // ---- click debounce and activity stack ----

    @Test
    public void secondClickWithin500msDoesNothing() throws InterruptedException {
        MainActivity main = signIn(newPhone());
        View assess = main.findViewById(R.id.iv_self_assessment);
        assess.performClick();
        // The second click comes straight after the first, well inside the 500 ms window.
        assess.performClick();
        idle(700);
        assertEquals(SelectAssessActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only one start was recorded for the two clicks.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Thread.sleep rather than idle, so the gap passes on the real clock; 520 is 20 ms past
        // the window.
        Thread.sleep(520);
        assess.performClick();
        idle(700);
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesOnlyTheTopScreenOfTheStack() {
        MainActivity main = signIn(newPhone());
        click(main.findViewById(R.id.iv_self_assessment));
        Activity select = follow(main, 1000);
        assertTrue(select instanceof SelectAssessActivity);
        // Back is delivered straight to onKeyDown of the top screen, with no dispatch through
        // main.
        select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(select.isFinishing());
        assertFalse(main.isFinishing());
    }

    // ---- session token ----

    @Test
    public void callWithoutTokenIsRefused() {
        MainActivity main = signIn(newPhone());
        // An empty NetUtil.params removes the token from the next request.
        NetUtil.params = "";
        click(main.findViewById(R.id.tv_mine));
        waitFor("refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The mobile field stays empty because the refused call fills nothing in.
        assertEquals("", text(main, R.id.tv_user_mobile));
    }
}
