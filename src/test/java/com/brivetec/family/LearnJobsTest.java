/*
 * Drives the knowledge-library screens by real taps under Robolectric against the server
 * AppTestBase provides, then checks both what the screens show and the server's seed data,
 * accounts and orders. The helpers build on each other: knowledgeHome opens the category home,
 * searchScreen continues from it to search, read searches for one article and opens it, and
 * payByBalance runs the buy flow from a reading screen. Each screen reached through this class's
 * next is recorded, so leaveScreens can unsubscribe it from EventBus after every test. A test that
 * opens reading screens twice calls leaveScreens itself between the two.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.server.Account;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.learn.OnlineLearningActivity;
import com.brivetec.family.ui.learn.OnlineLearningChildActivity;
import com.brivetec.family.ui.learn.SearchArticleActivity;
import com.brivetec.family.ui.learn.read.PaymentActivity;
import com.brivetec.family.ui.learn.read.ReadWpsOrPdfActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The knowledge library, reading with the paywall, favourites and buying articles. */
public class LearnJobsTest extends AppTestBase {
    /**
     * Screens opened in the current test, in order. The list is static because next is static, and
     * leaveScreens empties it.
     */
    private static final List<Activity> opened = new ArrayList<>();

    /** Screens stay alive after a test: those left subscribed would take the next test's events. */
    @After
    public void leaveScreens() {
        // Checked first because not every opened screen subscribes, and some may already have left
        // the bus.
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        // Cleared so that a second call, or the next test, does not go over screens already
        // handled.
        opened.clear();
    }

    /** The screen the one shown starts (waited for in real time), kept for leaveScreens. */
    protected static Activity next(Activity from) {
        // This static method hides AppTestBase.next rather than overriding it. Only calls made
        // from this class are recorded, so a screen reached through the base class alone would
        // never be unsubscribed.
        Activity a = AppTestBase.next(from);
        opened.add(a);
        return a;
    }

    /** Home tab's knowledge entry, once the first data has come. */
    private static OnlineLearningActivity knowledgeHome(MainActivity main) {
        click(main.findViewById(R.id.iv_health_knowledge));
        OnlineLearningActivity home = (OnlineLearningActivity) next(main);
        ViewGroup tabs = home.findViewById(R.id.layout_title_viewpager_ll);
        // The category strip is filled from the server's first answer, so an empty strip means the
        // data has not arrived yet.
        waitFor("categories", () -> tabs.getChildCount() > 0);
        return home;
    }

    /** The search screen, from the category screen that "more" opens. */
    private static SearchArticleActivity searchScreen(MainActivity main) {
        OnlineLearningActivity home = knowledgeHome(main);
        click(home.findViewById(R.id.online_learn_tv_article_more));
        Activity child = next(home);
        // The right title icon of the category screen leads to search.
        click(child.findViewById(R.id.iv_right_one));
        return (SearchArticleActivity) next(child);
    }

    /** Searches the one article with the word in its title and opens it for reading. */
    private static ReadWpsOrPdfActivity read(MainActivity main, String word) {
        SearchArticleActivity search = searchScreen(main);
        EditText box = search.findViewById(R.id.search_et);
        box.setText(word);
        // Fires the keyboard's search action, as a user pressing search would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.seatch_listview);
        // Waits for exactly one hit, so the word must match a single title in the seed data. Any
        // other count lets the wait run out.
        waitFor("results", () -> results.getAdapter().getCount() == 1);
        clickItem(results, 0);
        ReadWpsOrPdfActivity read = (ReadWpsOrPdfActivity) next(search);
        // A non-empty price label is taken as the sign that the article detail answer has been
        // applied.
        waitFor("article", () -> !text(read, R.id.tv_buy_price).isEmpty());
        return read;
    }

    /** Waits for the loading dialog a request opened to close on the answer. */
    private static void answered() {
        // Depends on the latest dialog being the loading dialog the request opened. If that dialog
        // is not yet showing when this runs, the wait ends at once.
        waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** BaseListener drops a tap within 500 ms (real time) of the one before on the same listener. */

    /** Taps row i of a list as the user does. */
    private static void clickItem(AdapterView<?> list, int i) {
        // pause comes before the tap so it is not dropped under the 500 ms rule noted above.
        pause();
        // The row view comes from the adapter, so the tap works whether or not the list has laid
        // out its rows. Position is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Gives the click handlers, and any screen they start, time to run before the caller
        // looks.
        idle(700);
    }

    /**
     * Each tab is an item layout, so the title is read from the TextView inside it rather than
     * from the child itself.
     */
    private static String tabText(ViewGroup tabs, int i) {
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.item_title_text)).getText().toString();
    }

    @Test
    public void knowledgeHomeShowsCategoriesAndFreeArticles() {
        OnlineLearningActivity home = knowledgeHome(signIn(newPhone()));
        ViewGroup tabs = home.findViewById(R.id.layout_title_viewpager_ll);
        // The seed holds two top-level categories, three banner pages and three free articles.
        assertEquals(2, tabs.getChildCount());
        assertEquals("照护技能", tabText(tabs, 0));
        assertEquals("疾病知识", tabText(tabs, 1));
        // The banner's first child is its ViewPager, so the adapter count is the number of pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        GridView free = home.findViewById(R.id.online_learn_gridview);
        assertEquals(3, free.getAdapter().getCount());
        assertEquals("卧床老人翻身护理", ((ArticleDetailInfo) free.getAdapter().getItem(0)).getArticleName());
    }

    @Test
    public void topArticlesOfSubCategoryOpenForReading() {
        OnlineLearningActivity home = knowledgeHome(signIn(newPhone()));
        // Lets the first category's fragment attach before getFragments is read. Index 0 is taken
        // to be that page.
        idle(1000);
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        View view = page.getView();
        ViewGroup subTabs = view.findViewById(R.id.layout_title_viewpager_ll);
        assertEquals("日常照护", tabText(subTabs, 0));
        ViewGroup rows = view.findViewById(R.id.fragment_viewpager_item_ll_ll);
        waitFor("top articles", () -> rows.getChildCount() > 0);
        assertEquals("卧床老人翻身护理", ((TextView) rows.getChildAt(0).findViewById(R.id.title_articlelist_tv_name)).getText().toString());
        // Tapping the first top-article row opens it for reading.
        click(rows.getChildAt(0));
        Activity read = next(home);
        assertTrue(read instanceof ReadWpsOrPdfActivity);
    }

    @Test
    public void allArticlesOfCategoryListedFromMore() {
        OnlineLearningActivity home = knowledgeHome(signIn(newPhone()));
        // "more" opens the child screen for the selected category, the first one, so its title is
        // the first tab's name.
        click(home.findViewById(R.id.online_learn_tv_article_more));
        OnlineLearningChildActivity child = (OnlineLearningChildActivity) next(home);
        assertEquals("照护技能", text(child, R.id.title_ll_tv));
        ListView list = child.findViewById(R.id.fragment_viewpager_item_lv);
        waitFor("articles", () -> list.getAdapter().getCount() > 0);
        assertEquals("卧床老人翻身护理", ((ArticleDetailInfo) list.getAdapter().getItem(0)).getArticleName());
    }

    @Test
    public void searchByHotWordAndTypedWordKeepsHistory() {
        SearchArticleActivity search = searchScreen(signIn(newPhone()));
        ViewGroup hot = search.findViewById(R.id.search_labellayout);
        // The seed has two hot words. The second must give exactly one hit.
        waitFor("hot words", () -> hot.getChildCount() == 2);
        click(hot.getChildAt(1));
        ListView results = search.findViewById(R.id.seatch_listview);
        waitFor("results", () -> results.getAdapter().getCount() == 1);
        assertEquals("高血压的家庭监测", ((ArticleDetailInfo) results.getAdapter().getItem(0)).getArticleName());

        EditText box = search.findViewById(R.id.search_et);
        box.setText("老人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("results", () -> results.getAdapter().getCount() == 2);
        ListView history = search.findViewById(R.id.seatch_history_listview);
        // History puts the newest search first: the typed word comes before the hot word tapped
        // earlier.
        assertEquals("老人", history.getAdapter().getItem(0));
        assertEquals("高血压", history.getAdapter().getItem(1));
        clickItem(results, 1);
        assertTrue(next(search) instanceof ReadWpsOrPdfActivity);
    }

    @Test
    public void searchWithEmptyWordSendsNothing() {
        SearchArticleActivity search = searchScreen(signIn(newPhone()));
        EditText box = search.findViewById(R.id.search_et);
        // Whitespace only. No search should go out, so the results and the history both stay
        // hidden.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed wait, since no answer is expected to come.
        idle(1000);
        assertEquals(View.GONE, search.findViewById(R.id.seatch_ll_listview).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.history_ll).getVisibility());
    }

    @Test
    public void freeArticlesListAndReadOne() {
        OnlineLearningActivity home = knowledgeHome(signIn(newPhone()));
        click(home.findViewById(R.id.online_learn_tv_gratis_more));
        Activity gratis = next(home);
        ListView list = gratis.findViewById(R.id.gratis_article_lv);
        waitFor("free articles", () -> list.getAdapter().getCount() == 3);
        // The seed object is the one the server updates, so its read count can be compared before
        // and after opening.
        JsonObject seed = seedArticle("WA-01");
        int reads = seed.get("ArticleReadCount").getAsInt();
        clickItem(list, 0);
        Activity detail = next(gratis);
        waitFor("article", () -> !text(detail, R.id.tv_free_title).isEmpty());
        assertEquals("卧床老人翻身护理", text(detail, R.id.tv_free_title));
        // Opening adds one read. If the seed held 12, the label shows 13 with the suffix, and the
        // seed then holds 13.
        assertEquals((reads + 1) + "人阅读", text(detail, R.id.tv_read));
        assertEquals(reads + 1, seed.get("ArticleReadCount").getAsInt());
    }

    @Test
    public void paidPdfUnboughtShowsPreviewAndBuyBarAnH5NoPdf() {
        MainActivity main = signIn(newPhone());
        ReadWpsOrPdfActivity read = read(main, "认知障碍");
        // The article is paid and unbought, so the price, bottom buy bar, limit notice and PDF
        // view all show.
        assertEquals("19.9", text(read, R.id.tv_buy_price));
        assertEquals(View.VISIBLE, read.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.ll_limit).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.read_pdf).getVisibility());
        // Unsubscribes the first reading screen so it does not take the second one's events.
        leaveScreens();
        // isShown also accounts for hidden parents, so it covers the whole H5 layout rather than
        // the view's own flag.
        assertFalse(read(main, "居家康复").findViewById(R.id.read_pdf).isShown());
    }

    @Test
    public void favouriteAndUnfavourite() {
        ReadWpsOrPdfActivity read = read(signIn(newPhone()), "居家康复");
        JsonObject seed = seedArticle("WA-02");
        // The favourite count is read from the same live seed object, before any tap.
        int count = seed.get("ArticleCollectCount").getAsInt();
        View star = read.findViewById(R.id.iv_select_favorite);
        assertEquals(View.VISIBLE, star.getVisibility());
        click(star);
        answered();
        assertEquals(count + 1, seed.get("ArticleCollectCount").getAsInt());
        // The second tap goes to the same star listener and would otherwise fall inside its 500 ms
        // drop window.
        pause();
        click(star);
        answered();
        assertEquals(count, seed.get("ArticleCollectCount").getAsInt());
    }

    @Test
    public void favouritesListOpensArticle() {
        MainActivity main = signIn(newPhone());
        ReadWpsOrPdfActivity read = read(main, "认知障碍");
        click(read.findViewById(R.id.iv_select_favorite));
        answered();
        // Switches the main screen, still below the reading screen, to the mine tab and opens
        // favourites.
        click(main.findViewById(R.id.tv_mine));
        click(main.findViewById(R.id.rl_favorite));
        Activity folder = next(main);
        ListView list = folder.findViewById(R.id.lv_online_learn);
        // The adapter may be null until the favourites answer arrives, so it is checked before
        // counting.
        waitFor("favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("认知障碍老人的照护", ((ArticleDetailInfo) list.getAdapter().getItem(0)).getArticleName());
        clickItem(list, 0);
        assertTrue(next(folder) instanceof ReadWpsOrPdfActivity);
    }

    /** From the reading screen's buy bar to balance pay chosen and the buy button tapped. */
    private static PaymentActivity payByBalance(ReadWpsOrPdfActivity read) {
        click(read.findViewById(R.id.tv_buy));
        PaymentActivity pay = (PaymentActivity) next(read);
        // Waits for the order details to load before a payment method is chosen.
        waitFor("order", () -> !text(pay, R.id.tv_pending_title).isEmpty());
        click(pay.findViewById(R.id.rl_balance_pay));
        pause();
        click(pay.findViewById(R.id.tv_buy));
        return pay;
    }

    @Test
    public void buyArticleByBalanceThenReadItWhole() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // The server-side account record is edited directly: a balance of 50 and the MD5 of the
        // password the test then types.
        Account account = server.account(phone);
        account.balance = 50;
        account.payPassword = StringUtil.getMD5("123456");
        ReadWpsOrPdfActivity read = read(main, "认知障碍");
        PaymentActivity pay = payByBalance(read);
        assertEquals("认知障碍老人的照护", text(pay, R.id.tv_pending_title));
        // Typing all six digits into the grid's edit field is the whole entry. No button is
        // pressed.
        PasswordDialog password = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.passwordInput.getChildAt(0)).setText("123456");
        waitFor("paid", () -> ShadowDialog.getLatestDialog() instanceof RemindDialog);
        click(((RemindDialog) ShadowDialog.getLatestDialog()).getRightButton());
        // The buy bar disappearing shows that the reading screen reloaded the article as bought.
        waitFor("whole article", () -> read.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        assertEquals(View.GONE, read.findViewById(R.id.ll_limit).getVisibility());
        assertTrue(server.order(pay.getIntent().getStringExtra("OrderID")).paid);
        // 50 minus the 19.9 price shown above leaves 30.1. The comparison allows 0.001 for double
        // rounding.
        assertEquals(30.1, account.balance, 0.001);
    }

    @Test
    public void tooLittleBalanceOffersRecharge() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        Account account = server.account(phone);
        account.balance = 5;
        account.payPassword = StringUtil.getMD5("123456");
        PaymentActivity pay = payByBalance(read(main, "认知障碍"));
        // A balance of 5 is below the 19.9 price, so the balance dialog appears instead of the
        // password dialog. The order stays unpaid and the balance untouched.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        assertFalse(server.order(pay.getIntent().getStringExtra("OrderID")).paid);
        assertEquals(5, account.balance, 0.001);
    }

    /**
     * Looks up a seed article by WordArticleID in the server's knowledge data and returns the
     * object itself, so later server changes can be read from it.
     */
    private static JsonObject seedArticle(String id) {
        for (JsonElement e : server.data("knowledge").getAsJsonObject().getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("WordArticleID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id as its message.
        throw new AssertionError(id);
    }
}
