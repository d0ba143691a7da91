/*
 * Runs the personal-centre flows (profile, avatar, asset, recharge, balance log, pay password,
 * WeChat binding, withdrawal, paying orders) by tapping through the screens, while setting and
 * reading the signed-in user's server Account directly. Each test calls signedIn first, which
 * fills phone, main and account for all the other helpers. Navigation is built from small steps:
 * open taps a view and follows to the screen it starts, asset and updatePayPassword chain those,
 * and enter types into the six-digit password grids. dialog, message and toast read back what the
 * app showed, and results are checked on both sides: on-screen text and the account's balance,
 * log, password or order flags.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.PasswordDialog2;
import com.brivetec.family.server.Account;
import com.brivetec.family.server.Order;
import com.brivetec.family.server.SettingApi;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.mine.UploadMineDataActivity;
import com.brivetec.family.ui.mine.asset.MyAssetActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.mine.asset.UpdatePayPasswordActivity;
import com.brivetec.family.ui.mine.order.MyOrderActivity;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.json.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Personal centre, avatar, asset, recharge, records, balance log, pay password, WeChat, withdraw. */
public class MineJobsTest extends AppTestBase {
    /**
     * Set by signedIn. Its digits also feed the masked mobile and the WeChat nick.
     */
    private String phone;
    private Account account;
    private MainActivity main;

    /** A new account signed in; its server record is account. */
    private void signedIn() {
        phone = newPhone();
        main = signIn(phone);
        // The server's own record for this user. Tests set balance, password or binding here
        // before the app asks for them.
        account = server.account(phone);
    }

    private void payPassword() {
        // Stored as MD5, the form the tests compare against. 123456 is what later dialogs get
        // typed.
        account.payPassword = StringUtil.getMD5("123456");
    }

    private void bindWeChat() {
        // The nick uses the phone from index 7 on, the last four digits of an eleven-digit number.
        account.wechatOpenId = "openid-" + phone;
        account.wechatNick = "微信" + phone.substring(7);
    }

    private MainActivity mine() {
        click(main.findViewById(R.id.tv_mine));
        // The masked mobile label fills only once the user data has loaded, so it marks the tab as
        // ready.
        waitFor("user centre", () -> text(main, R.id.tv_user_mobile).length() > 0);
        return main;
    }

    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return follow(from, 3000);
    }

    /** Mine, then 我的资产, loaded. */
    private MyAssetActivity asset() {
        MyAssetActivity asset = (MyAssetActivity) open(mine(), R.id.ll_my_asset);
        // A value of 0 or more is taken as the asset answer having been applied.
        waitFor("asset", () -> asset.getIsSetPayPwd() >= 0);
        return asset;
    }

    private Activity updatePayPassword() {
        // Asset, then payment management, then the screen that sets or changes the pay password.
        return open(open(asset(), R.id.rl_payment_management), R.id.paymanage_rl_update_pay_password);
    }

    /**
     * Sets the whole password on the grid's first child, its EditText. idle(300) lets the screen
     * react before the next entry.
     */
    private static void enter(ViewGroup gridPassword, String password) {
        ((EditText) gridPassword.getChildAt(0)).setText(password);
        idle(300);
    }

    private static void enter(Activity screen, String password) {
        enter((ViewGroup) screen.findViewById(R.id.upload_paypassoerd_gwv), password);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String message() {
        Dialog d = dialog();
        // With no dialog, or one without a message view, this reads as an empty string, so waits
        // that poll it keep going instead of throwing.
        TextView m = d == null ? null : d.findViewById(R.id.tv_remind_message);
        return m == null ? "" : m.getText().toString();
    }

    /** The right button of the dialog shown last ("确定", "重试" ...). */
    private static void confirm() {
        // Clicks the view directly, without the pause used for taps elsewhere, then gives the
        // handler 300 ms.
        dialog().findViewById(R.id.tv_right).performClick();
        idle(300);
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject lastLog() {
        // The newest entry is last in balanceLog. An empty log makes this throw.
        return account.balanceLog.get(account.balanceLog.size() - 1);
    }

    /** Picks the amount at position and the way, then 立即支付. */
    private static void recharge(Activity recharge, int position, int way) {
        GridView amounts = recharge.findViewById(R.id.gv_recharge);
        // A null view is passed, with the position as the id, so the grid's listener has only the
        // position to go on.
        amounts.performItemClick(null, position, position);
        click(recharge.findViewById(way));
        click(recharge.findViewById(R.id.tv_immediate_payment));
    }

    /** What Alipay answers: only a test may let it answer paid. */
    private static void alipayPays(boolean paid) throws ReflectiveOperationException {
        // PayTask's paid field is static, so it is set on a null target.
        Field f = PayTask.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.set(null, paid);
    }

    /** Mine, pending orders, the first one, then pay by balance on its payment screen. */
    private Activity payPendingByBalance() {
        Activity orders = open(mine(), R.id.rl_pending_payment);
        // The list lives in the orders screen's current tab fragment, here the pending tab the tap
        // opened.
        ListView list = ((MyOrderActivity) orders).mFragmentTabAdapter.getCurrentFragment()
                .getView().findViewById(R.id.lv_order);
        waitFor("order list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Taps the first pending order. The payment screen it opens is followed next.
        list.performItemClick(null, 0, 0);
        Activity pay = follow(orders, 1000);
        waitFor("pay data", () -> !text(pay, R.id.tv_pending_title).isEmpty());
        click(pay.findViewById(R.id.rl_balance_pay));
        click(pay.findViewById(R.id.tv_buy));
        return pay;
    }

    private Activity withdraw(String amount) {
        Activity withdraw = open(asset(), R.id.rl_withdrawals);
        // Waits for the available balance so the amount check compares against loaded data.
        waitFor("balance", () -> !text(withdraw, R.id.tv_available_assets).isEmpty());
        type(withdraw, R.id.et_cash_withdrawal, amount);
        click(withdraw.findViewById(R.id.rl_we_chat_pay));
        click(withdraw.findViewById(R.id.tv_withdrawals));
        return withdraw;
    }


    @Test
    public void personalCentreShowsTheAccount() {
        signedIn();
        account.balance = 12.5;
        account.points = 30;
        // One unpaid article order, so the pending-payment badge reads 1.
        SettingApi.addArticleOrder(server, account, "WA-02", false);
        mine();
        assertEquals(account.nick, text(main, R.id.tv_user_name));
        // The mobile is masked as the first three digits, four stars, then the rest from index 7,
        // so abcdefghijk shows as abc****hijk.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(main, R.id.tv_user_mobile));
        assertEquals("12.5", text(main, R.id.tv_assets));
        assertEquals("30", text(main, R.id.tv_score));
        assertEquals("1", text(main, R.id.tv_wait_payment_message));
    }

    /** Signed in, mine, the avatar screen, 修改, the album, and the file picked there. */
    private Activity avatarPicked(File file) {
        signedIn();
        // CAMERA is granted before the avatar screen opens, so its photo options are not held up
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity upload = open(mine(), R.id.iv_user_head);
        assertTrue(upload instanceof UploadMineDataActivity);
        click(upload.findViewById(R.id.tv_right_text));
        dialog().findViewById(R.id.tv_choose_from_the_phone_album).performClick();
        // Answers the album request the app started with OK and the file's Uri, as a gallery
        // would.
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return upload;
    }

    @Test
    public void changedAvatarIsUploadedAndShown() throws IOException {
        // An 8 by 8 RGB JPEG: tiny, but a real picture that decodes.
        File picture = File.createTempFile("head", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Activity upload = avatarPicked(picture);
        assertEquals("上传", text(upload, R.id.tv_right_text));
        click(upload.findViewById(R.id.tv_right_text));
        // The upload screen finishing is the sign the upload succeeded.
        waitFor("uploaded", upload::isFinishing);
        String head = account.head;
        // The server gives uploads a URL under its /files/upload- path. The mine tab then stores
        // that URL as head_image in preferences.
        assertTrue(head.startsWith(server.url() + "/files/upload-"));
        waitFor("mine reloaded", () -> head.equals(SPUtils.get(main, "head_image", "")));
    }

    @Test
    public void aRefusedAvatarUploadClosesTheLoadingDialog() throws IOException {
        // As on a device, a file that holds no picture decodes to nothing, so nothing is sent.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The temp file is empty, so with invalid data no longer allowed it fails to decode.
        Activity upload = avatarPicked(File.createTempFile("head", ".jpg"));
        click(upload.findViewById(R.id.tv_right_text));
        waitFor("the refusal", () -> "上传失败".equals(toast()));
        // On the refusal the loading dialog is closed and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void assetShowsBalanceAndWeChatBinding() {
        signedIn();
        account.balance = 88.8;
        bindWeChat();
        MyAssetActivity asset = asset();
        assertEquals("88.8", text(asset, R.id.tv_total_assets));
        // A bound openid makes the binding row show the authorized text.
        assertEquals(asset.getString(R.string.text_authorized), text(asset, R.id.tv_my_asset_bdwx_right));
        assertTrue(asset.isBindWechat());
    }


    @Test
    public void alipayRechargeShowsResultAndIsCreditedByTheNotify() throws Exception {
        signedIn();
        MyAssetActivity asset = asset();
        Activity recharge = open(asset, R.id.rl_recharge);
        Activity result;
        // Set only around the tap that pays, and reset in finally so a failing assertion cannot
        // leave later tests paying.
        alipayPays(true);
        try {
            recharge(recharge, 0, R.id.rl_alipay);
            result = next(recharge);
        } finally {
            alipayPays(false);
        }
        assertEquals(result.getString(R.string.text_recharge_result_success), text(result, R.id.tv_state));
        // Position 0 of the amount grid is 100.
        assertEquals("¥100", text(result, R.id.tv_amount));
        assertEquals("支付宝", text(result, R.id.tv_payment_method));
        // Still 0: the app's payment result credits nothing. Only the server's confirmPayment on
        // the recharge order does.
        assertEquals(0, account.balance, 0.001);
        assertTrue(server.confirmPayment(server.mine.recharges(account).get(0).id));
        click(result.findViewById(R.id.tv_finish));
        // After confirmation the asset screen reloads to 100, and points also reach 100 from this
        // one recharge.
        waitFor("asset reloaded", () -> text(asset, R.id.tv_total_assets).equals("100"));
        assertEquals(100, account.points);
    }

    /** Also the error path: WeChat missing, Alipay unpaid; the provider's notify credits it later. */
    @Test
    public void unpaidRechargeIsCreditedOnlyByTheNotifyThenListed() {
        // WeChat is tried first and fails with the not-installed toast. Alipay, paid left false,
        // then ends in the cancel message.
        signedIn();
        Activity recharge = open(asset(), R.id.rl_recharge);
        recharge(recharge, 1, R.id.rl_we_chat_pay);
        assertEquals(recharge.getString(R.string.err_code_installed), toast());
        click(recharge.findViewById(R.id.rl_alipay));
        click(recharge.findViewById(R.id.tv_immediate_payment));
        waitFor("cancelled", () -> message().equals(recharge.getString(R.string.recharge_cancel)));
        // The Alipay attempt did create the order, but it stays unpaid and the balance stays at 0.
        Order order = server.mine.recharges(account).get(0);
        assertFalse(order.paid);
        assertEquals(0, account.balance, 0.001);

        assertTrue(server.confirmPayment(order.id));
        Activity records = open(recharge, R.id.tv_right_text);
        // Position 1 is 200. The records total shows it once the confirmed order is listed.
        waitFor("records", () -> text(records, R.id.tv_total_recharge).equals("200"));
        ListView list = records.findViewById(R.id.lv_recharge_record);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("200.0", textOf(row, R.id.tv_recharge_amount));
        assertEquals("支付宝", textOf(row, R.id.tv_recharge_type));
        assertEquals(200, account.balance, 0.001);
        // Crediting the recharge also adds a balance log entry with the recharge remark.
        assertEquals("余额充值", lastLog().get("sRemark").getAsString());
    }

    @Test
    public void balanceLogListsIncomeAndExpenseWithDetail() {
        signedIn();
        // Entries are made straight on the account: +50 from a recharge, then -19.9 for an
        // article.
        account.changeBalance(50, null, "余额充值", "支付宝");
        account.changeBalance(-19.9, null, "购买文章", "余额支付");
        Activity log = open(asset(), R.id.rl_asset_details);
        ListView list = log.findViewById(R.id.lv_asset_detail);
        waitFor("log", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the later expense, so the log lists newest first, signed and with two decimals
        // (-19.9 shows as -19.90).
        assertEquals("-19.90", textOf(row, R.id.tv_money));
        assertEquals("购买文章", textOf(row, R.id.tv_describe));
        assertEquals("+50.00", textOf(list.getAdapter().getView(1, null, list), R.id.tv_money));
        // Opening row 0 shows the same expense in full, with its type and payment method.
        list.performItemClick(row, 0, 0);
        Activity detail = follow(log, 1000);
        assertEquals("-19.90", text(detail, R.id.tv_money));
        assertEquals(detail.getString(R.string.text_expenditure), text(detail, R.id.tv_type));
        assertEquals("余额支付", text(detail, R.id.tv_pay_method));
    }

    // ---- pay password ----

    @Test
    public void payPasswordIsSetThenChanged() {
        // A fresh account has no pay password, so management offers setting rather than changing.
        signedIn();
        Activity manage = open(asset(), R.id.rl_payment_management);
        assertEquals(manage.getString(R.string.per_setting), text(manage, R.id.tv_settings));
        Activity update = open(manage, R.id.paymanage_rl_update_pay_password);
        // Entered twice: the new password, then its confirmation.
        enter(update, "123456");
        enter(update, "123456");
        waitFor("set", () -> StringUtil.getMD5("123456").equals(account.payPassword));
        waitFor("success", () -> dialog().isShowing());
        confirm();
        assertTrue(update.isFinishing());
        // Back on management, the label now offers modifying.
        assertEquals(manage.getString(R.string.text_modify), text(manage, R.id.tv_settings));

        Activity change = open(manage, R.id.paymanage_rl_update_pay_password);
        // With a password set, the screen asks for the old one first. The prompt switching to the
        // new-password text shows the old one was accepted.
        assertEquals(change.getString(R.string.input_old_pay_password), text(change, R.id.tv_remind_password));
        enter(change, "123456");
        waitFor("old one checked", () -> text(change, R.id.tv_remind_password)
                .equals(change.getString(R.string.input_pay_password)));
        enter(change, "654321");
        enter(change, "654321");
        waitFor("changed", () -> StringUtil.getMD5("654321").equals(account.payPassword));
    }

    @Test
    public void forgottenPayPasswordIsResetBySmsCode() {
        signedIn();
        payPassword();
        Activity manage = open(asset(), R.id.rl_payment_management);
        Activity one = open(manage, R.id.paymanage_rl_forget_pay_password);
        assertEquals(phone, text(one, R.id.alter_paypwd_cet_phone));
        click(one.findViewById(R.id.alter_paypwd_tv_getcode));
        // The code is read from the server's SMS record, as a user would read it from the phone.
        waitFor("SMS code", () -> server.lastSmsCode(phone) != null);
        type(one, R.id.alter_paypwd_cet_code, server.lastSmsCode(phone));
        click(one.findViewById(R.id.alter_paypwd_tv_next));
        Activity update = next(one);
        enter(update, "111111");
        enter(update, "111111");
        waitFor("reset", () -> StringUtil.getMD5("111111").equals(account.payPassword));
        waitFor("success", () -> dialog().isShowing());
        confirm();
        // Confirming also finishes the first step screen, not only the update screen.
        assertTrue(one.isFinishing());
    }


    @Test
    public void changingWeChatChecksThePayPasswordThenFindsNoWeChat() {
        signedIn();
        payPassword();
        bindWeChat();
        Activity binding = open(asset(), R.id.rl_to_grant_authorization);
        assertEquals(account.wechatNick, text(binding, R.id.tv_wc_name));
        assertEquals(binding.getString(R.string.text_change_wc_binding), text(binding, R.id.tv_binding));
        click(binding.findViewById(R.id.tv_binding));
        // The pay password is checked first. The missing WeChat app then stops the rebinding, so
        // the bound openid is unchanged.
        enter(((PasswordDialog2) dialog()).passwordView, "123456");
        waitFor("no WeChat", () -> binding.getString(R.string.err_code_installed).equals(toast()));
        assertEquals("openid-" + phone, account.wechatOpenId);
    }

    @Test
    public void withdrawalToWeChatDebitsAndLogsTheBalance() {
        signedIn();
        payPassword();
        bindWeChat();
        account.balance = 100;
        Activity withdraw = withdraw("30");
        enter(((PasswordDialog) dialog()).passwordInput, "123456");
        // With a correct password the withdrawal goes through and its result screen opens, showing
        // it as waiting to be handled.
        Activity result = next(withdraw);
        assertEquals(result.getString(R.string.text_wait_deal), text(result, R.id.tv_state));
        assertEquals("¥30", text(result, R.id.tv_amount));
        // 100 less 30 leaves 70, and the debit is logged with the withdrawal remark.
        assertEquals(70, account.balance, 0.001);
        assertEquals("提现到微信", lastLog().get("sRemark").getAsString());
    }

    @Test
    public void payDialogsRetryAWrongPayPasswordThenPay() {
        signedIn();
        payPassword();
        account.balance = 50;
        Order order = SettingApi.addArticleOrder(server, account, "WA-04", false);
        payPendingByBalance();
        PasswordDialog password = (PasswordDialog) dialog();
        // A wrong password brings a retry dialog. Confirming it returns to the same password
        // dialog, which then takes the right one.
        enter(password.passwordInput, "000000");
        waitFor("retry", () -> message().equals("支付密码错误，请重试"));
        confirm();
        enter(password.passwordInput, "123456");
        waitFor("paid", () -> order.paid);
        // The balance drops by exactly the order's price, and the purchase is logged.
        assertEquals(50 - order.price, account.balance, 0.001);
        assertEquals("购买文章", lastLog().get("sRemark").getAsString());
    }

    // ---- error paths ----

    @Test
    public void wrongOldPayPasswordIsRefused() {
        signedIn();
        payPassword();
        Activity update = updatePayPassword();
        enter(update, "000000");
        waitFor("refused", () -> message().equals("支付密码错误，请重试"));
        // The account counts the failed try once, and the stored password is kept.
        assertEquals(1, account.payPasswordErrors);
        assertEquals(StringUtil.getMD5("123456"), account.payPassword);
    }

    @Test
    public void twoDifferentNewPayPasswordsAreRefused() {
        signedIn();
        Activity update = updatePayPassword();
        enter(update, "123456");
        enter(update, "654321");
        // The mismatch is caught on the screen itself, so nothing is saved and the account's
        // password stays unset.
        assertEquals(update.getString(R.string.input_pay_password_imparity), message());
        assertEquals("", account.payPassword);
    }

    @Test
    public void tooLowBalanceOffersRecharge() {
        signedIn();
        payPassword();
        account.balance = 5;
        Order order = SettingApi.addArticleOrder(server, account, "WA-04", false);
        Activity pay = payPendingByBalance();
        assertTrue(dialog() instanceof BalanceDialog);
        // The recharge button in the balance dialog leads to the recharge screen, with the order
        // still unpaid.
        click(dialog().findViewById(R.id.tv_immediate_recharge));
        assertTrue(follow(pay, 1000) instanceof RechargeActivity);
        assertFalse(order.paid);
    }

    @Test
    public void withdrawalNeedsEnoughBalanceAndAPayPassword() {
        signedIn();
        bindWeChat();
        account.balance = 100;
        Activity withdraw = withdraw("300");
        // 300 exceeds the balance of 100, which is caught before any password is asked for.
        assertEquals("提现金额不能大于可用余额", toast());
        type(withdraw, R.id.et_cash_withdrawal, "30");
        click(withdraw.findViewById(R.id.tv_withdrawals));
        // With 30 the amount passes, but no pay password is set, so the app sends the user to set
        // one and the balance stays at 100.
        assertEquals(withdraw.getString(R.string.text_have_no_pay_password), toast());
        assertTrue(follow(withdraw, 1000) instanceof UpdatePayPasswordActivity);
        assertEquals(100, account.balance, 0.001);
    }
}
