/*
 * Tests the mine area: pending and purchased article orders, with paging and deletion; settings
 * that change the password, phone number, gesture lock and WeChat binding; and the about screens.
 * Private helpers chain the navigation. mine opens the tab and waits for the account; open clicks
 * and follows the next started screen; settings(phone) and about() reach their screens in one
 * call. Orders are seeded on the test server through SettingApi before their list is opened.
 * Results are checked both on screen and on the server (orders, password hash, SMS codes,
 * accounts). Tests that change credentials end in confirmAndSignIn, which expects login and then
 * the gesture-lock setup.
 */
package com.brivetec.family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivetec.family.model.mine.order.MyOrder;
import com.brivetec.family.server.Account;
import com.brivetec.family.server.Order;
import com.brivetec.family.server.SettingApi;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.learn.read.PaymentActivity;
import com.brivetec.family.ui.learn.read.ReadWpsOrPdfActivity;
import com.brivetec.family.ui.login.InstallLockActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.ui.mine.order.ArticleNothingnessActivity;
import com.brivetec.family.ui.mine.order.MyOrderActivity;
import com.brivetec.family.ui.mine.order.OrderDetailActivity;
import com.brivetec.family.ui.mine.order.PendingPaymentFragment;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;

import com.ly.refresh.layout.a.h;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Article orders, settings (password, phone, gesture lock, WeChat) and about. */
public class SettingJobsTest extends AppTestBase {

    /** Opens the mine tab and waits for it to show the account. */
    private static MainActivity mine(MainActivity main) {
        click(main.findViewById(R.id.tv_mine));
        // The tab counts as ready once tv_user_mobile has text, that is, once the account request
        // has answered.
        waitFor("user centre", () -> text(main, R.id.tv_user_mobile).length() > 0);
        return main;
    }

    /** Clicks the view and returns the screen the app starts then (waiting for the server). */
    private static Activity open(Activity from, int id) {
        // Looks the view up by id and defers to the View overload below.
        return open(from, from.findViewById(id));
    }

    private static Activity open(Activity from, View view) {
        click(view);
        // follow is given 3000, which covers screens started only after a server answer.
        return follow(from, 3000);
    }

    private static Activity settings(String phone) {
        // Chains sign-in, the mine tab and the account-setting row for the given number.
        return open(mine(signIn(phone)), R.id.rl_account_setting);
    }

    private static Activity about() {
        // Each call signs in a fresh account from newPhone, so the about tests share no state.
        return open(mine(signIn(newPhone())), R.id.rl_about_app);
    }

    /**
     * Confirms, waits for the server's answer (its toast), then signs in on the login screen the
     * app goes back to after its delay; true when the gesture lock is next.
     */
    private static boolean confirmAndSignIn(Activity from, int confirm, String phone, String password) {
        // The count is taken before the click, so the wait below needs a new toast, not an older
        // one.
        int toasts = ShadowToast.shownToastCount();
        click(from.findViewById(confirm));
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() > toasts);
        // After the toast, follow allows 3000 for the delayed return to login.
        Activity login = follow(from, 3000);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        // Only true when signing in leads to InstallLockActivity. A screen other than login
        // already fails the assertion above.
        return open(login, R.id.tv_sign_in) instanceof InstallLockActivity;
    }

    private static void waitForToast(String text) {
        // toast() is null before any toast; text.equals(null) is false, so the wait goes on.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    private static ListView orderList(Activity orders) {
        // Reads the list of whichever tab fragment is current, through the activity's
        // mFragmentTabAdapter field.
        ListView list = ((MyOrderActivity) orders).mFragmentTabAdapter.getCurrentFragment()
                .getView().findViewById(R.id.lv_order);
        // The adapter is set once the first page arrives. The short idle then lets rows be laid
        // out, which purchasedArticleOpensReaderAndOrderDetail reads through getChildAt.
        waitFor("order list", () -> list.getAdapter() != null);
        idle(100);
        return list;
    }

    private static String goodsName(ListView list, int position) {
        // Assumes every adapter item is a MyOrder; any other item would throw ClassCastException
        // here.
        return ((MyOrder) list.getAdapter().getItem(position)).getSGoodsName();
    }

    private static Class<?> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Gives null when nothing was started, so assertEquals fails with a message instead of a
        // NullPointerException.
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- orders ----

    @Test
    public void pendingOrderOpensPaymentOrArticleGoneAndIsDeletedOnLongPress() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        Account a = server.account(phone);
        // Two unpaid orders and one paid one; only the unpaid two belong in the pending list.
        Order gone = SettingApi.addArticleOrder(server, a, "WA-GONE", false);
        Order order = SettingApi.addArticleOrder(server, a, "WA-02", false);
        SettingApi.addArticleOrder(server, a, "WA-04", true);
        mine(main);
        // The badge counts the two unpaid orders and not WA-04.
        assertEquals("2", text(main, R.id.tv_wait_payment_message));

        Activity orders = open(main, R.id.rl_pending_payment);
        ListView list = orderList(orders);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 shows WA-02's title although WA-GONE was added first, so the later order is listed
        // first and WA-GONE is row 1.
        assertEquals("居家康复训练指导", goodsName(list, 0));
        // A null view is enough here; position and id are both 0.
        list.performItemClick(null, 0, 0);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentActivity.class, shadowOf(pay).getIntentClass());
        assertEquals(order.id, pay.getStringExtra("OrderID"));
        assertEquals("WA-02", pay.getStringExtra("WordArticleID"));
        list.performItemClick(null, 1, 1);
        // The WA-GONE row starts ArticleNothingnessActivity instead of payment.
        assertEquals(ArticleNothingnessActivity.class, started(orders));

        // The long press goes straight through the listener on row 1, the WA-GONE order.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        // The confirm click deletes on the server and reloads, so the wait is for 2 rows to become
        // 1.
        waitFor("delete", () -> list.getAdapter().getCount() == 1);
        assertNull(server.order(gone.id));
        // Only the long-pressed order is gone; the other unpaid one stays.
        assertNotNull(server.order(order.id));
    }

    @Test
    public void pendingOrdersRefreshAfterLoadMoreShowsTheFirstPageOnce() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // 25 orders, more than a page: page one shows 20, and load-more adds the remaining 5.
        for (int i = 0; i < 25; i++) {
            SettingApi.addArticleOrder(server, server.account(phone), "WA-02", false);
        }
        Activity orders = open(mine(main), R.id.rl_pending_payment);
        ListView list = orderList(orders);
        assertEquals(20, list.getAdapter().getCount());
        PendingPaymentFragment pending = (PendingPaymentFragment) ((MyOrderActivity) orders).mFragmentTabAdapter.getCurrentFragment();
        h layout = pending.getView().findViewById(R.id.smart_refresh_layout);
        // Both refresh callbacks are called directly with the layout found by id, not triggered by
        // a swipe.
        pending.onLoadmore(layout);
        waitFor("page 2", () -> list.getAdapter().getCount() == 25);
        pending.onRefresh(layout);
        // Refresh must replace the rows with page one: 20, neither 45 appended nor 25 kept.
        waitFor("page 1 again", () -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void purchasedArticleOpensReaderAndOrderDetail() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        Order order = SettingApi.addArticleOrder(server, server.account(phone), "WA-04", true);
        Activity orders = open(mine(main), R.id.ll_already_purchased);
        ListView list = orderList(orders);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("认知障碍老人的照护", goodsName(list, 0));
        list.performItemClick(null, 0, 0);
        Intent read = shadowOf(orders).getNextStartedActivity();
        assertEquals(ReadWpsOrPdfActivity.class, shadowOf(read).getIntentClass());
        assertEquals("WA-04", read.getStringExtra("WordArticleID"));
        // The reader is told the article's type, "pdf" for WA-04.
        assertEquals("pdf", read.getStringExtra("WordArticleType"));

        // Needs the first row already laid out, which orderList's idle gives.
        Activity detail = open(orders, list.getChildAt(0).findViewById(R.id.tv_order_detail));
        assertTrue(detail instanceof OrderDetailActivity);
        waitFor("order detail", () -> text(detail, R.id.tv_pending_title).length() > 0);
        assertEquals("认知障碍老人的照护", text(detail, R.id.tv_pending_title));
        assertEquals("19.9", text(detail, R.id.tv_price));
        // Only the end of the text is compared, with the server's payTime formatted by
        // timeConversionNYD in mode 2, so any label before the date is free.
        assertTrue(text(detail, R.id.tv_order_pay_date).endsWith(StringUtil.timeConversionNYD(order.payTime, 2)));
    }

    // ---- settings ----

    @Test
    public void changedLoginPasswordSignsIn() {
        String phone = newPhone();
        Activity one = open(settings(phone), R.id.rl_modify_password);
        // et_verification_code takes the old password here; abc123 is the password the account
        // starts with, as the server check in the next test shows.
        type(one, R.id.et_verification_code, "abc123");
        Activity two = open(one, R.id.tv_verify);
        type(two, R.id.et_new_password, "xyz789");
        type(two, R.id.et_confirm_new_password, "xyz789");
        assertTrue(confirmAndSignIn(two, R.id.tv_confirm_password, phone, "xyz789"));
        // The server stores the MD5 of the new password, not the plain text.
        assertEquals(StringUtil.getMD5("xyz789"), server.account(phone).password);
    }

    @Test
    public void wrongOldPasswordAndDifferingNewPasswordsAreRefused() {
        String phone = newPhone();
        Activity one = open(settings(phone), R.id.rl_modify_password);
        // abc124 differs from the real password in its last character.
        type(one, R.id.et_verification_code, "abc124");
        click(one.findViewById(R.id.tv_verify));
        waitForToast("原密码错误");
        // peek leaves the queue as it is; no screen was started for the wrong password.
        assertNull(shadowOf(one).peekNextStartedActivity());

        type(one, R.id.et_verification_code, "abc123");
        Activity two = open(one, R.id.tv_verify);
        type(two, R.id.et_new_password, "xyz789");
        type(two, R.id.et_confirm_new_password, "xyz780");
        click(two.findViewById(R.id.tv_confirm_password));
        // Read at once, with no wait, so the mismatch is caught on the device before any request.
        assertEquals("两次密码不一致", toast());
        // Both refusals leave the stored hash at abc123's.
        assertEquals(StringUtil.getMD5("abc123"), server.account(phone).password);
    }

    @Test
    public void changedPhoneSignsIn() {
        String phone = newPhone();
        String newPhone = newPhone();
        Activity one = open(settings(phone), R.id.rl_bind_phone);
        click(one.findViewById(R.id.tv_verification_code));
        // Waits until the server has issued a code for the current number.
        waitFor("code", () -> server.lastSmsCode(phone) != null);
        type(one, R.id.et_code, server.lastSmsCode(phone));
        Activity two = open(one, R.id.tv_next_step);
        type(two, R.id.et_cell_phone_number, newPhone);
        click(two.findViewById(R.id.tv_verification_code));
        waitFor("code", () -> server.lastSmsCode(newPhone) != null);
        type(two, R.id.et_verification_code, server.lastSmsCode(newPhone));
        // The new number signs in with the unchanged password abc123.
        assertTrue(confirmAndSignIn(two, R.id.tv_confirm, newPhone, "abc123"));
        // The old number no longer has an account, so the account moved rather than being copied.
        assertNull(server.account(phone));
    }

    @Test
    public void wrongCodeAndSamePhoneAreRefused() {
        String phone = newPhone();
        Activity one = open(settings(phone), R.id.rl_bind_phone);
        click(one.findViewById(R.id.tv_verification_code));
        waitFor("code", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // Builds a code that surely differs: the sixth character becomes '1' if it was '0', else
        // '0'; 483920 becomes 483921. Assumes codes of at least six characters.
        type(one, R.id.et_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(one.findViewById(R.id.tv_next_step));
        waitForToast("验证码错误");
        assertNull(shadowOf(one).peekNextStartedActivity());

        type(one, R.id.et_code, code);
        Activity two = open(one, R.id.tv_next_step);
        type(two, R.id.et_cell_phone_number, phone);
        click(two.findViewById(R.id.tv_verification_code));
        waitForToast("新手机号不能与原手机号相同");
        // Any code will do here; the check of the number comes first.
        type(two, R.id.et_verification_code, "123456");
        // Without the reset, the identical toast from the send-code click would end the next wait
        // at once.
        ShadowToast.reset();
        click(two.findViewById(R.id.tv_confirm));
        // The confirm button refuses the same number again, not only the send-code button.
        waitForToast("新手机号不能与原手机号相同");
        assertNotNull(server.account(phone));
    }

    @Test
    public void gestureLockIsResetAfterTheOldOne() {
        Activity reset = open(settings(newPhone()), R.id.rl_recharge_gesture_password);
        View lock = reset.findViewById(R.id.install_lock_gesture_edit_lockView);
        // The old gesture 1-2-3-6 first, then the new one twice, drawn once and confirmed once.
        drawGesture(lock, 1, 2, 3, 6);
        drawGesture(lock, 1, 4, 7, 8);
        drawGesture(lock, 1, 4, 7, 8);
        assertEquals("设置成功", toast());
        assertTrue(reset.isFinishing());
        int[] saved = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each point is stored under lock0 to lock3, with the count under lock_size; 0 is the
            // default when a key is missing.
            saved[i] = (Integer) SPUtils.get(reset, "lock" + i, 0);
        }
        assertEquals(4, SPUtils.get(reset, "lock_size", 0));
        assertArrayEquals(new int[]{1, 4, 7, 8}, saved);
    }

    @Test
    public void wrongOldGestureIsRefusedAndForgotLogsOut() {
        Activity reset = open(settings(newPhone()), R.id.rl_recharge_gesture_password);
        // 1-4-7-8 is not the old gesture, so the screen stays and the tip changes to hint 1.
        drawGesture(reset.findViewById(R.id.install_lock_gesture_edit_lockView), 1, 4, 7, 8);
        assertEquals(reset.getString(R.string.reset_lock_title_hint_1), text(reset, R.id.install_lock_edit_tip));
        assertTrue(open(reset, R.id.clear_lock_text_forgetPwd) instanceof LoginActivity);
        // Forgetting the gesture clears it: lock_size reads 0, the same value as a missing key.
        assertEquals(0, SPUtils.get(reset, "lock_size", 0));
    }

    @Test
    public void bindingWeChatSaysWeChatIsNotInstalled() {
        String phone = newPhone();
        Activity settings = settings(phone);
        click(settings.findViewById(R.id.rl_bound_wx));
        // Robolectric has no WeChat app installed, so the app shows its not-installed message.
        assertEquals(settings.getString(R.string.err_code_installed), toast());
        // The binding never reaches the server; wechatOpenId stays empty.
        assertEquals("", server.account(phone).wechatOpenId);
    }

    // ---- about ----

    @Test
    public void aboutShowsVersionName() {
        assertEquals("V1.0", text(about(), R.id.tv_version));
    }

    @Test
    public void userAgreementIsTheSitePage() throws Exception {
        Activity agreement = open(about(), R.id.rl_user_agreement_app);
        String url = shadowOf((WebView) agreement.findViewById(R.id.pw_user_agreement)).getLastLoadedUrl();
        // The page comes from the test server at server.url(), not from a bundled file.
        assertEquals(server.url() + "/html5/UserProtocol.html", url);
        // The page is fetched over a real connection to the test server; InputStream.readAllBytes
        // needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>用户协议</h3>"));
        }
    }

    @Test
    public void contactUsCallsTheServiceNumber() {
        // Granted in advance, so the click calls at once without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity contact = open(about(), R.id.rl_contact_us);
        click(contact.findViewById(R.id.rl_customer_service_telephone_number));
        // In this dialog, the option with id tv_choose_from_the_phone_album is the one that places
        // the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_the_phone_album).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the string resource, prefixed with "tel:".
        assertEquals("tel:" + contact.getString(R.string.text_customer_service_telephone_number_detail),
                call.getDataString());
    }

    @Test
    public void contactUsWithoutCallPermissionExplains() {
        Activity contact = open(about(), R.id.rl_contact_us);
        click(contact.findViewById(R.id.rl_customer_service_telephone_number));
        // Without the grant, the click asks for CALL_PHONE and nothing else.
        String[] asked = shadowOf(contact).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked);
        contact.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog explain = ShadowDialog.getLatestDialog();
        // A denial must show an AlertDialog that explains, rather than place the call.
        assertTrue(explain instanceof AlertDialog && explain.isShowing());
    }
}
