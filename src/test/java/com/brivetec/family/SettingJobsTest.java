package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Jobs 83-92: article orders, settings (password, phone, gesture lock, WeChat) and about. */
public class SettingJobsTest extends AppTestBase {

    /** Opens the mine tab and waits for it to show the account. */
    private static MainActivity mine(MainActivity main) {
        click(main.findViewById(R.id.tv_mine));
        waitFor("user centre", () -> text(main, R.id.tv_user_mobile).length() > 0);
        return main;
    }

    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return follow(from, 3000);
    }

    private static ListView orderList(Activity orders) {
        ListView list = ((MyOrderActivity) orders).mFragmentTabAdapter.getCurrentFragment()
                .getView().findViewById(R.id.lv_order);
        waitFor("order list", () -> list.getAdapter() != null);
        idle(100);
        return list;
    }

    private static String goodsName(ListView list, int position) {
        return ((MyOrder) list.getAdapter().getItem(position)).getSGoodsName();
    }

    private static Class<?> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- 83-85 orders ----

    @Test
    public void pendingOrderOpensPaymentOrArticleGoneAndIsDeletedOnLongPress() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        Account a = server.account(phone);
        Order gone = SettingApi.addArticleOrder(server, a, "WA-GONE", false);
        Order order = SettingApi.addArticleOrder(server, a, "WA-02", false);
        SettingApi.addArticleOrder(server, a, "WA-04", true);
        mine(main);
        assertEquals("2", text(main, R.id.tv_wait_payment_message));

        Activity orders = open(main, R.id.rl_pending_payment);
        ListView list = orderList(orders);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("居家康复训练指导", goodsName(list, 0));
        list.performItemClick(null, 0, 0);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaymentActivity.class, shadowOf(pay).getIntentClass());
        assertEquals(order.id, pay.getStringExtra("OrderID"));
        assertEquals("WA-02", pay.getStringExtra("WordArticleID"));
        list.performItemClick(null, 1, 1);
        assertEquals(ArticleNothingnessActivity.class, started(orders));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor("delete", () -> list.getAdapter().getCount() == 1);
        assertNull(server.order(gone.id));
        assertNotNull(server.order(order.id));
    }
}
