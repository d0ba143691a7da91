/*
 * Tests the home tab and the screens it leads to: dashboard counts and banner, system messages and
 * paging, the health article list and article page, the recommended doctor card, the address lists
 * of EbcService, and the update check with its download. The seed data sections a test may change
 * are deep-copied before each test and written back into the live server data after it, so changes
 * do not reach later tests. Helpers find HomeFragment and wait for its data, read and click list
 * rows, drive pulls of the refresh layout with touch events, and read the services the app asked
 * to start.
 */
package com.brivetec.family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.fragment.HomeFragment;
import com.brivetec.family.service.DownAPKService;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.doctor.OrderDoctorActivity;
import com.brivetec.family.ui.home.ArticleDetailActivity;
import com.brivetec.family.ui.home.HealthInformationActivity;
import com.brivetec.family.ui.home.MessageActivity;
import com.garsavan.sa.json.JsonArray;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Home dashboard, messages, health articles, doctor card, update check and download. */
public class HomeJobsTest extends AppTestBase {
    /**
     * The server data sections tests here change; keepSeeds copies them and restoreSeeds writes
     * them back.
     */
    private static final String[] SEEDS = {"articles", "messages", "doctors", "config"};
    private final Map<String, JsonElement> seeds = new HashMap<>();

    /** Keeps the seed lists a test changes; the host runs the EbcService the app starts (update check on). */
    @Before
    public void keepSeeds() {
        for (String name : SEEDS) {
            // A deep copy, so later changes to the live data leave the snapshot as it was.
            seeds.put(name, server.data(name).deepCopy());
        }
        // EbcService is created, started once and destroyed before the test, as the comment above
        // says the host does.
        Robolectric.buildService(EbcService.class).create().startCommand(0, 1).destroy();
    }

    @After
    public void restoreSeeds() {
        for (String name : SEEDS) {
            JsonElement live = server.data(name);
            if (live.isJsonArray()) {
                // The live array is emptied and refilled, not replaced, so the object server.data
                // returns stays the same one.
                JsonArray array = live.getAsJsonArray();
                while (array.size() > 0) {
                    array.remove(0);
                }
                // The snapshot's elements go in themselves; keepSeeds takes a fresh copy before
                // the next test.
                array.addAll(seeds.get(name).getAsJsonArray());
            } else {
                // Keys from the snapshot are written back over the live object; a key added during
                // the test and absent from the snapshot stays.
                seeds.get(name).getAsJsonObject().entrySet().forEach(e -> live.getAsJsonObject().add(e.getKey(), e.getValue()));
            }
        }
    }

    @Test
    public void dashboardShowsBannerUnreadCountAndArticlesAndRefreshes() {
        HomeFragment home = home(signIn(newPhone()));
        assertEquals(View.VISIBLE, home.mTvMessageNumber.getVisibility());
        // The seed list's two messages are unread for a new account, hence the badge 2.
        assertEquals("2", home.mTvMessageNumber.getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) home.mView.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        AdapterView<?> articles = home.mView.findViewById(R.id.lv_health_information);
        assertEquals(3, articles.getAdapter().getCount());
        assertEquals("认识老年综合评估", rowText(articles, 0, R.id.tv_information_content));
        // Author and date are joined by two tab characters.
        assertEquals("健康编辑部\t\t2019-03-10", rowText(articles, 0, R.id.tv_information_time));
        // With three articles the more link is hidden; with five it shows, as
        // healthInformationListOpensArticle uses.
        assertEquals(View.GONE, home.mView.findViewById(R.id.tv_more_health).getVisibility());

        addArticle("ART-10", "2020-01-01 10:00:00");
        // A downward drag from height 10 to 600 pulls to refresh; the newest article then heads
        // the list.
        pull(home.mView.findViewById(R.id.smart_refresh_layout), 10, 200, 400, 600);
        waitFor("refreshed articles", () -> articles.getAdapter().getCount() == 4);
        assertEquals("文章ART-10", rowText(articles, 0, R.id.tv_information_content));
    }

    @Test
    public void messagesListAndMarkRead() {
        // Twenty older messages, so the list has more than a first page of 20.
        for (int i = 20; i < 40; i++) {
            server.data("messages").getAsJsonArray().add(message("MSG-" + i, "2018-01-01 08:00:00"));
        }
        MainActivity main = signIn(newPhone());
        HomeFragment home = home(main);
        click(home.mView.findViewById(R.id.rl_left_message));
        // The badge hides as soon as the message button is tapped.
        assertEquals(View.GONE, home.mTvMessageNumber.getVisibility());
        Activity messages = follow(main, 3000);
        assertTrue(messages instanceof MessageActivity);
        AdapterView<?> list = messages.findViewById(R.id.lv_message);
        waitFor("messages", () -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("服务通知", rowText(list, 0, R.id.tv_message_name));
        assertEquals("在线问诊已开通，可预约医生进行咨询。", rowText(list, 0, R.id.tv_message_detail));
        ((View) list.getParent().getParent()).scrollTo(0, list.getHeight()); // the page scrolled to its end
        pull(messages.findViewById(R.id.smart_refresh_layout), 600, 400, 200, 10);
        // The second page holds the other two messages: the two seeds, 22 in all.
        waitFor("the second page", () -> list.getAdapter().getCount() == 22);

        // A newer message added while the list is open; back on home only it counts as unread.
        server.data("messages").getAsJsonArray().add(message("MSG-10", "2020-01-01 08:00:00"));
        click(messages.findViewById(R.id.iv_back));
        assertTrue(messages.isFinishing());
        waitFor("badge of the one unread", () -> home.mTvMessageNumber.getVisibility() == View.VISIBLE);
        assertEquals("1", home.mTvMessageNumber.getText().toString());
    }

    @Test
    public void noMessagesShowsEmptyViewAndNoBadge() {
        // Index 1 first, so removing it does not shift index 0; the list ends empty.
        server.data("messages").getAsJsonArray().remove(1);
        server.data("messages").getAsJsonArray().remove(0);
        MainActivity main = signIn(newPhone());
        HomeFragment home = home(main);
        assertEquals(View.GONE, home.mTvMessageNumber.getVisibility());
        click(home.mView.findViewById(R.id.rl_left_message));
        Activity messages = follow(main, 3000);
        waitFor("empty view", () -> messages.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(messages, R.id.tv_info));
        assertEquals(View.GONE, messages.findViewById(R.id.ll_message).getVisibility());
    }

    @Test
    public void healthInformationListOpensArticle() {
        for (int i = 4; i <= 6; i++) {
            // Three more articles make six; home shows five, and the more link opens the full
            // list.
            addArticle("ART-0" + i, "2019-04-0" + i + " 10:00:00");
        }
        MainActivity main = signIn(newPhone());
        HomeFragment home = home(main);
        assertEquals(5, ((AdapterView<?>) home.mView.findViewById(R.id.lv_health_information)).getAdapter().getCount());
        click(home.mView.findViewById(R.id.tv_more_health));
        Activity list = follow(main, 3000);
        assertTrue(list instanceof HealthInformationActivity);
        AdapterView<?> rows = list.findViewById(R.id.lv_health);
        waitFor("article list", () -> rows.getAdapter().getCount() == 6);
        // The newest article is first; row 5 is the oldest, whose title is checked.
        assertEquals("文章ART-06", rowText(rows, 0, R.id.tv_information_content));
        clickRow(rows, 5);
        Activity article = follow(list, 3000);
        waitFor("article", () -> text(article, R.id.tv_information_title).length() > 0);
        assertEquals("老年人如何预防跌倒", text(article, R.id.tv_information_title));
    }

    @Test
    public void homeArticleShowsHtmlTitleAuthorDateAndCountsReading() {
        MainActivity main = signIn(newPhone());
        clickRow(home(main).mView.findViewById(R.id.lv_health_information), 0);
        Activity article = follow(main, 3000);
        assertTrue(article instanceof ArticleDetailActivity);
        waitFor("article", () -> text(article, R.id.tv_information_title).length() > 0);
        assertEquals("认识老年综合评估", text(article, R.id.tv_information_title));
        // The date is shown in year, month and day form, unlike the home row's.
        assertEquals("健康编辑部\t\t2019年03月10日", text(article, R.id.tv_information_time));
        // The article body is loaded into the WebView as HTML through loadDataWithBaseURL.
        String html = shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>老年综合评估（CGA）从躯体功能"));
        // Opening the article raises its ReadCount on the server.
        assertEquals(4, article("ART-03").get("ReadCount").getAsInt());
    }

    @Test
    public void articleGoneShowsFailureView() {
        MainActivity main = signIn(newPhone());
        AdapterView<?> articles = home(main).mView.findViewById(R.id.lv_health_information);
        // The article of row 0 is removed from the server after the list loaded, so its page fails
        // to load.
        server.data("articles").getAsJsonArray().remove(article("ART-03"));
        clickRow(articles, 0);
        Activity article = follow(main, 3000);
        waitFor("failure view", () -> article.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，点击重试", text(article, R.id.tv_info));
        assertEquals(View.GONE, article.findViewById(R.id.ll_health_information).getVisibility());
    }

    @Test
    public void conditionQueryIsNotOpenYet() {
        MainActivity main = signIn(newPhone());
        click(home(main).mView.findViewById(R.id.iv_condition_query));
        // The toast text begins with a space, and no screen is started.
        assertEquals(" 该功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(follow(main, 500));
    }

    /** The home grid of recommended doctors gets no adapter; its item listener opens the doctor of a row. */
    @Test
    public void recommendedDoctorShowsCardAndDatePicker() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // The grid has no adapter, so openRecommendedDoctor inflates a row itself and clicks
        // position 0.
        Activity doctor = openRecommendedDoctor(main);
        waitFor("doctor card", () -> text(doctor, R.id.tv_doctor_name).length() > 0);
        assertEquals("王建国", text(doctor, R.id.tv_doctor_name));
        assertEquals("主任医师", text(doctor, R.id.tv_doctor_position));
        assertEquals("25年", text(doctor, R.id.tv_doctor_experience_age));
        assertEquals("50.0元/次", text(doctor, R.id.tv_doctor_pay_money));
        assertEquals("预约咨询", text(doctor, R.id.tv_doctor_result));
        click(doctor.findViewById(R.id.tv_doctor_result));
        // The reserve button opens a dialog to pick a date.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // booked and waiting for the doctor: the card offers no other reservation
        server.inquiry.addReservation(server.account(phone), doctor.getIntent().getStringExtra("UserID"), "2030-01-02 10:00", "预约中");
        doctor.finish();
        // Waits out the click debounce before opening the doctor again.
        pause();
        Activity again = openRecommendedDoctor(main);
        waitFor("doctor card", () -> text(again, R.id.tv_doctor_name).length() > 0);
        assertEquals(main.getString(R.string.text_ordering), text(again, R.id.tv_doctor_result));
    }

    @Test
    public void doctorGoneShowsServerMessage() {
        MainActivity main = signIn(newPhone());
        // Loads the home data first so the grid's row still names the doctor removed next.
        home(main);
        server.data("doctors").getAsJsonArray().remove(0);
        Activity doctor = openRecommendedDoctor(main);
        waitFor("server message", () -> "没有找到该医生".equals(ShadowToast.getTextOfLatestToast()));
        // The server's error text comes as a toast and the card stays empty.
        assertEquals("", text(doctor, R.id.tv_doctor_name));
    }

    /** The address lists EbcService gives the pickers of every bound screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void boundServiceGivesAddressListsForPickers() {
        MainActivity main = signIn(newPhone());
        AtomicReference<Map<String, Object>> lists = new AtomicReference<>();
        // The listener receives a map of picker lists; options1Items holds province names and
        // options3Items counties per province and city.
        main.ebcService.addAddressListener(o -> lists.set((Map<String, Object>) o));
        main.ebcService.loadAddressData();
        waitFor("address lists", () -> lists.get() != null);
        List<String> provinces = (List<String>) lists.get().get("options1Items");
        assertEquals(34, provinces.size());
        assertEquals("北京市", provinces.get(0));
        List<List<List<String>>> counties = (List<List<List<String>>>) lists.get().get("options3Items");
        assertEquals(Arrays.asList("东城区", "西城区", "朝阳区"), counties.get(0).get(0));
        // Names map back to their ids through the service's own lists.
        assertEquals("110000", main.ebcService.getProvinceId("北京市"));
        assertEquals("110102", main.ebcService.getCountyId("西城区"));
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        MainActivity main = signIn(newPhone());
        // Opening any screen runs the version check; the seed version is not newer, so no update
        // dialog shows.
        click(home(main).mView.findViewById(R.id.rl_left_message));
        follow(main, 3000);
        idle(1000);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof RemindDialog);
        }
    }

    /** Every screen binds EbcService and checks the version; the update downloads and installs. */
    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
        MainActivity main = signIn(newPhone());
        // Version code 2 with type 0 offers an optional update: both buttons show.
        version("2", "0");
        Application app = RuntimeEnvironment.getApplication();
        // With installs allowed no permission dialog comes up; the forced test leaves this unset
        // and gets one.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        RemindDialog dialog = updateDialogOnNextScreen(main);
        assertEquals("发现新版本\n1. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_remind_message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getLeftButton().getVisibility());
        click(dialog.getRightButton());
        assertEquals("下载中...", ShadowToast.getTextOfLatestToast());
        Intent download = startedDownload();
        // The download service is started with the APK's server URL as an extra.
        assertEquals(server.url() + "/files/app.apk", download.getStringExtra("apk_url"));

        // the host runs the service the app started
        Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The array lets the lambda keep the install intent it polls for.
        waitFor("install", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install URI is a content URI whose authority is the app's package name.
        assertEquals("com.brivetec.family", install[0].getData().getAuthority());
        // no SD card is mounted here, so the app keeps the download in its own files
        File apk = new File(app.getFilesDir(), "apk/download/brivetec_family.apk");
        // The downloaded file must match the server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download progress uses this channel, and its notification is gone once the install
        // starts.
        assertEquals("brivetec_family", shadowOf(notifications).getNotificationChannels().get(0).getId());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void forcedUpdateHasOnlyUpdateButtonAndAsksInstallPermission() {
        MainActivity main = signIn(newPhone());
        // Type 1 makes the update forced: no left button, so it cannot be refused.
        version("2", "1");
        RemindDialog dialog = updateDialogOnNextScreen(main);
        assertEquals(View.GONE, dialog.getLeftButton().getVisibility());
        click(dialog.getRightButton());
        // Without the install permission, the update button asks for it in an AlertDialog and
        // starts no download.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(startedDownload());
    }

    // ---- helpers ----

    private static HomeFragment home(MainActivity main) {
        // Throws AssertionError when no HomeFragment is attached; otherwise waits until it has its
        // home data.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                HomeFragment home = (HomeFragment) f;
                waitFor("home data", () -> home.mHomeBean != null);
                return home;
            }
        }
        throw new AssertionError("no home tab");
    }

    private static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, (ViewGroup) list).findViewById(id)).getText().toString();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // Clicks with the row's view and the position as id, then idles past the debounce.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        idle(700);
    }

    private static Activity openRecommendedDoctor(MainActivity main) {
        AdapterView<?> grid = home(main).mView.findViewById(R.id.gv_doctor_recommend);
        // An inflated row with no data; the grid's item listener is driven by position 0.
        View row = LayoutInflater.from(main).inflate(R.layout.item_doctor_recommend, null);
        grid.performItemClick(row, 0, 0);
        Activity doctor = follow(main, 3000);
        assertTrue(doctor instanceof OrderDoctorActivity);
        return doctor;
    }

    /** A system message as the seed list holds one. */
    private static JsonObject message(String id, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("ID", id);
        m.addProperty("sMsgTitle", "新消息");
        m.addProperty("sMsgContent", "内容");
        m.addProperty("dInsertTime", time);
        return m;
    }

    /** A drag over the refresh layout through the heights ys, as a finger pulls the page (down or up). */
    private static void pull(View layout, int... ys) {
        // Events are 50 ms apart from now at x 50; the first is DOWN, the last UP and any others
        // MOVE, so two heights give just DOWN and UP.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 50, ys[i], 0));
        }
        idle(100);
    }

    private static RemindDialog updateDialogOnNextScreen(MainActivity main) {
        click(home(main).mView.findViewById(R.id.rl_left_message));
        follow(main, 3000);
        // The version check runs when the next screen opens, so the dialog is awaited after
        // follow.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof RemindDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (RemindDialog) ShadowDialog.getLatestDialog();
    }

    /** The DownAPKService the app asked to start (the others started are EbcService), or null. */
    private static Intent startedDownload() {
        // Each getNextStartedService call takes that intent off the queue; started intents are
        // read in order and the first DownAPKService one returned, or null when none is left.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(DownAPKService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    private static void version(String code, String type) {
        // Writes into the config seed object, which restoreSeeds puts back after the test.
        JsonObject v = server.data("config").getAsJsonObject().getAsJsonObject("version");
        v.addProperty("Code", code);
        v.addProperty("Type", type);
    }

    private static void addArticle(String id, String date) {
        // A copy of ART-01 so the new article has every field, with its own id, a name built from
        // the id and the date given.
        JsonObject a = article("ART-01").deepCopy();
        a.addProperty("ArticleID", id);
        a.addProperty("ArticleName", "文章" + id);
        a.addProperty("CreateDate", date);
        server.data("articles").getAsJsonArray().add(a);
    }

    private static JsonObject article(String id) {
        // A linear search by ArticleID; throws AssertionError when the id is missing.
        for (JsonElement e : server.data("articles").getAsJsonArray()) {
            if (e.getAsJsonObject().get("ArticleID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no article " + id);
    }
}
