/*
 * Drives the account screens end to end through AppTestBase helpers. Each test builds real
 * activities, types and clicks, follows the activity that gets started next, and checks toasts,
 * saved preferences, the chat client's current user and the accounts on the test server. Server
 * answers arrive in real time, so checks that depend on them go through waitFor, or through follow
 * with a long looper time.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.ui.GuideActivity;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.login.ClearLockActivity;
import com.brivetec.family.ui.login.InstallLockActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.ui.login.RetrievePasswordActivity;
import com.brivetec.family.ui.login.RetrievePasswordEndActivity;
import com.brivetec.family.ui.mine.setting.AccountSettingActivity;
import com.brivetec.family.ui.register.RegisterOneActivity;
import com.brivetec.family.ui.register.RegisterTwoActivity;
import com.brivetec.family.ui.register.UserAgreementActivity;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Guide, login, register, password reset, gesture lock, forced logout, logout, exit. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void firstRunGuideEndsAtLogin() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        View go = guide.findViewById(R.id.tv_go);
        // The go button starts hidden; jumping the pager to item 5 and idling 300 ms lets the page
        // change take effect before its visibility is checked again.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.view_page)).setCurrentItem(5);
        idle(300);
        assertEquals(View.VISIBLE, go.getVisibility());
        click(go);
        assertTrue(follow(guide, 100) instanceof LoginActivity);
    }

    @Test
    public void loginSavesUserAndLogsIntoChat() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // The saved token is the account's server id in lower case, while the chat login uses the
        // id exactly as the server holds it.
        String id = server.account(phone).id.toLowerCase();
        assertEquals(id, SPUtils.get(main, "token", ""));
        assertEquals(phone, SPUtils.get(main, "sPhone", ""));
        assertEquals(server.account(phone).id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loginChecksItsInputAndTheServerAnswer() {
        Activity login = loginScreen();
        click(login.findViewById(R.id.tv_sign_in));
        // The empty phone field is caught in the app before any request is sent, so the toast is
        // already there right after the click.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        server.addAccount(phone, StringUtil.getMD5("abc123"), "n");
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "wrong123");
        click(login.findViewById(R.id.tv_sign_in));
        // A wrong password is refused by the server, so the test waits in real time for that
        // toast, and then checks that no screen was started.
        waitFor("the server's refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(follow(login, 500));
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        Activity login = loginScreen();
        click(login.findViewById(R.id.tv_sign_up));
        Activity agreement = follow(login, 100);
        assertTrue(agreement instanceof UserAgreementActivity);
        click(agreement.findViewById(R.id.tv_next));
        Activity one = follow(agreement, 100);
        assertTrue(one instanceof RegisterOneActivity);
        String phone = newPhone();
        type(one, R.id.et_cell_phone_number, phone);
        click(one.findViewById(R.id.tv_verification_code));
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        // Picks a code that surely differs from the one sent: if the sent code is 000000 it types
        // 111111, otherwise it types 000000.
        type(one, R.id.et_verification_code, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        click(one.findViewById(R.id.tv_next_step));
        // follow returns null when no activity is started, so the wrong code must leave the app on
        // this screen.
        assertNull("a wrong code stops", follow(one, 1000));
        type(one, R.id.et_verification_code, server.lastSmsCode(phone));
        click(one.findViewById(R.id.tv_next_step));
        Activity two = follow(one, 5000);
        assertTrue(two instanceof RegisterTwoActivity);
        type(two, R.id.et_password, "pass1234");
        type(two, R.id.et_confirm_password, "pass4321");
        type(two, R.id.et_nickname, "小明");
        click(two.findViewById(R.id.tv_finish));
        // The two passwords differ (pass1234 and pass4321), and the app shows this toast right
        // after the click, without waiting for the server.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_confirm_password, "pass1234");
        // Records the toast count here so that the wait below only passes on a toast shown after
        // this click.
        int toasts = ShadowToast.shownToastCount();
        click(two.findViewById(R.id.tv_finish));
        waitFor("the account", () -> server.account(phone) != null);
        waitFor("the app's success toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("小明", server.account(phone).nick);
        assertEquals(StringUtil.getMD5("pass1234"), server.account(phone).password);
        // Advances the looper clock by 1.6 s before checking that the second register screen is
        // finishing.
        idle(1600);
        assertTrue(two.isFinishing());

        // The login activity built at the start is still used: the new account signs in from it
        // and, having no gesture yet, is taken to InstallLockActivity.
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "pass1234");
        click(login.findViewById(R.id.tv_sign_in));
        assertTrue(follow(login, 5000) instanceof InstallLockActivity);

        // Back on the first register screen, asking again for a code for the phone that is now
        // registered must be refused.
        click(one.findViewById(R.id.tv_verification_code));
        waitFor("the refusal of a registered phone", () -> ShadowToast.getTextOfLatestToast().contains("已注册"));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = newPhone();
        server.addAccount(phone, StringUtil.getMD5("old123"), "n");
        Activity login = loginScreen();
        click(login.findViewById(R.id.tv_forget_password));
        Activity retrieve = follow(login, 100);
        assertTrue(retrieve instanceof RetrievePasswordActivity);
        type(retrieve, R.id.et_cell_phone_number, phone);
        click(retrieve.findViewById(R.id.tv_verification_code));
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(retrieve, R.id.et_verification_code, server.lastSmsCode(phone));
        click(retrieve.findViewById(R.id.tv_next_step));
        Activity end = follow(retrieve, 5000);
        assertTrue(end instanceof RetrievePasswordEndActivity);
        type(end, R.id.et_new_password, "new1234");
        type(end, R.id.et_confirm_new_password, "new1234");
        click(end.findViewById(R.id.tv_finish));
        // The server keeps the MD5 of the password, so the new password is compared as a digest.
        waitFor("the new password", () -> StringUtil.getMD5("new1234").equals(server.account(phone).password));
    }

    @Test
    public void gestureLockNeedsFourPointsDrawnTheSameTwice() {
        String phone = newPhone();
        server.addAccount(phone, StringUtil.getMD5("abc123"), "n");
        Activity login = loginScreen();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "abc123");
        click(login.findViewById(R.id.tv_sign_in));
        Activity lock = follow(login, 5000);
        View lockView = lock.findViewById(R.id.install_lock_gesture_edit_lockView);
        drawGesture(lockView, 1, 2, 3);
        // Three points are too few, so the tip shows the length hint and no first pattern is kept.
        assertEquals(lock.getString(R.string.reset_lock_pwd_length), text(lock, R.id.install_lock_edit_tip));
        drawGesture(lockView, 1, 2, 3, 6);
        drawGesture(lockView, 1, 4, 7, 8);
        // The second pattern differs from the first, so the tip shows the mismatch hint and no
        // screen is started.
        assertEquals(lock.getString(R.string.reset_lock_title_hint_2_1), text(lock, R.id.install_lock_edit_tip));
        assertNull(follow(lock, 100));
        // Drawing the first pattern again after a mismatch still completes the setup, so the first
        // pattern survives the mismatch.
        drawGesture(lockView, 1, 2, 3, 6);
        assertTrue(follow(lock, 1000) instanceof MainActivity);
        // lock_size holds the number of points in the saved pattern; the value goes through
        // toString because it is read with the int default 0.
        assertEquals("4", SPUtils.get(lock, "lock_size", 0).toString());
    }

    @Test
    public void laterStartUnlocksWithTheGesture() {
        // signIn sets the pattern 1, 2, 3, 6, and a later launch then lands on the unlock screen.
        signIn(newPhone());
        Activity unlock = launch();
        assertTrue(unlock instanceof ClearLockActivity);
        View lockView = unlock.findViewById(R.id.clear_lock_gesture_lockView);
        drawGesture(lockView, 1, 2, 3, 5);
        // The lock view allows five tries, so after one wrong pattern four remain, and the tip is
        // checked for that digit.
        assertTrue(text(unlock, R.id.install_lock_edit_tip).contains("4"));
        drawGesture(lockView, 1, 2, 3, 6);
        assertTrue(follow(unlock, 1000) instanceof MainActivity);
    }

    @Test
    public void tooManyWrongGesturesGoBackToLogin() {
        signIn(newPhone());
        Activity unlock = launch();
        View lockView = unlock.findViewById(R.id.clear_lock_gesture_lockView);
        // Five wrong patterns in a row use up the lock view's five tries, and the fifth one
        // reports the boundary.
        for (int i = 0; i < 5; i++) {
            drawGesture(lockView, 9, 8, 7, 4);
        }
        assertTrue(follow(unlock, 1000) instanceof LoginActivity);
        // Going back to login also clears the saved pattern length to 0.
        assertEquals("0", SPUtils.get(unlock, "lock_size", 0).toString());
    }

    @Test
    public void signedInElsewhereForcesLogout() {
        MainActivity main = signIn(newPhone());
        // Reports a chat disconnection with the error for a login on another device, and idles so
        // the app can react on the main looper.
        EMClient.getInstance().reportDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        idle(100);
        Activity login = follow(main, 1000);
        assertTrue(login instanceof LoginActivity);
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void logOutFromAccountSettings() {
        MainActivity main = signIn(newPhone());
        click(main.findViewById(R.id.tv_mine));
        click(main.findViewById(R.id.rl_account_setting));
        Activity settings = follow(main, 100);
        assertTrue(settings instanceof AccountSettingActivity);
        click(settings.findViewById(R.id.tv_exit));
        // Exiting asks for confirmation in a RemindDialog, and its right button confirms.
        RemindDialog dialog = (RemindDialog) ShadowDialog.getLatestDialog();
        dialog.getRightButton().performClick();
        idle(100);
        assertTrue(follow(settings, 100) instanceof LoginActivity);
        assertEquals("0", SPUtils.get(settings, "lock_size", 0).toString());
        // The logout also finishes the MainActivity that opened the settings.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyExits() {
        Activity login = loginScreen();
        // onKeyDown is called directly rather than dispatched. On the login screen, back asks for
        // confirmation first.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RemindDialog dialog = (RemindDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getRightButton().performClick();
        idle(100);
        assertTrue(login.isFinishing());

        MainActivity main = signIn(newPhone());
        // On the main screen the first back press only shows a toast. A second press straight
        // after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The login screen as a later start reaches it (the first start shows the guide). */
    private static Activity loginScreen() {
        // Robolectric resets app storage for each test, so in every test this launch is a first
        // run; its result is dropped, and the second launch reaches the login screen.
        launch();
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        return login;
    }
}
