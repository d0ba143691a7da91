/*
 * Drives the family CGA flow end to end under Robolectric against the test base's server: every
 * test signs in a fresh account, walks the screens by clicking views and waiting for the next
 * activity, then checks both the UI and the server's records. Helpers chain in the order the app
 * requires (selectAssess, payScreen, payByBalance, healthInfo, screening, answerScale), each
 * taking the screen the previous one returned. The account and historyShown fields are filled
 * during that chain and read later by assertions and by tests that go back to the history list.
 * Views are found by walking the window's view tree from a question's visible label to a nearby
 * id, because every question row repeats the same ids.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brivetec.family.server.Account;
import com.brivetec.family.server.CgaApi;
import com.brivetec.family.server.Order;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.home.cga.CGAPayActivity;
import com.brivetec.family.ui.home.cga.CgaComprehensiveAssessActivity;
import com.brivetec.family.ui.home.cga.EvaluationConclusionActivity;
import com.brivetec.family.ui.home.cga.FamilyCgaHistoryActivity;
import com.brivetec.family.ui.home.cga.FiltrateActivity;
import com.brivetec.family.ui.home.cga.HealthInfoActivity;
import com.brivetec.family.ui.home.cga.SelectAssessActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The family CGA from the home tab's self-assessment entry to its conclusion. */
public class CgaJobsTest extends AppTestBase {
    /**
     * Server-side account of the signed-in user, set by signedIn; assessment() and the balance
     * checks read it, so it holds the current test's one account.
     */
    private Account account;

    /**
     * Only row 1 gets a dot because selectAssess(true) puts the account in the server's
     * newHospitalResult set; the wait keeps polling until that row exists, since dot returns -1
     * for a row not yet present.
     */
    @Test
    public void assessmentTypesShowTheNewHospitalResultDot() {
        Activity types = selectAssess(true);
        AdapterView<?> list = types.findViewById(R.id.select_assess_type_listview);
        waitFor("the dot", () -> dot(list, 1) == View.VISIBLE);
        assertEquals(3, list.getCount());
        assertEquals(View.GONE, dot(list, 0));
    }

    @Test
    public void orderAndBalancePayOpenHealthInfo() {
        Activity pay = payScreen(200);
        waitFor("the price", () -> text(pay, R.id.tv_buy_price).equals("99"));
        Activity health = payByBalance(pay);
        assertTrue(health instanceof HealthInfoActivity);
        Order order = cgaOrder();
        assertTrue(order.paid);
        // Balance 200 minus the shown price 99 leaves 101, and the paid assessment's state moves
        // to 1.
        assertEquals(101, account.balance, 0.001);
        assertEquals(1, assessment().state);
    }

    /**
     * A balance of 50 is below the price of 99, so balance pay opens the low-balance dialog
     * instead of the password; the same pay screen then tries WeChat, whose client is not
     * installed, and Alipay, which comes back as cancelled. After all three the order stays unpaid
     * and the balance is untouched.
     */
    @Test
    public void payingWithTooLittleBalanceOffersRechargeWeChatIsNotInstalledAndAlipayLeavesItUnpaid() {
        Activity pay = payScreen(50);
        waitFor("the price", () -> text(pay, R.id.tv_buy_price).equals("99"));
        click(pay.findViewById(R.id.rl_balance_pay));
        clickAgain(pay.findViewById(R.id.tv_buy));
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(low.isShowing());
        click(low.findViewById(R.id.tv_immediate_recharge));
        assertTrue(follow(pay, 1000) instanceof RechargeActivity);
        clickAgain(pay.findViewById(R.id.rl_we_chat_pay));
        clickAgain(pay.findViewById(R.id.tv_buy));
        assertEquals(pay.getString(R.string.err_code_installed), ShadowToast.getTextOfLatestToast());
        clickAgain(pay.findViewById(R.id.rl_alipay));
        clickAgain(pay.findViewById(R.id.tv_buy));
        // The latest dialog is read afresh on each poll because the Alipay result replaces the
        // earlier one; the null check keeps textOf from failing while a dialog without
        // tv_remind_message is still the latest.
        waitFor("not paid", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message) != null
                && pay.getString(R.string.pay_cancel).equals(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remind_message)));
        assertFalse(cgaOrder().paid);
        assertEquals(50, account.balance, 0.001);
    }

    @Test
    public void historyListsTheUnfinishedAssessmentAndResumesIt() {
        Activity health = payByBalance(payScreen(200));
        // Leaving health info through the title's back image asks for confirmation; tv_right
        // confirms, the screen finishes, and the history list kept in historyShown is shown again.
        click(health.findViewById(R.id.layout_title_image_left));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertTrue(health.isFinishing());
        Activity history = historyShown;
        waitFor("the assessment", () -> rows(history, R.id.assess_item_state).size() == 1);
        assertEquals("张三", text(history, R.id.tv_user_name));
        assertEquals(history.getString(R.string.text_having), texts(history, R.id.assess_item_state).get(0));
        // The unfinished row reopens health info carrying the assessment's id in the AssessID
        // extra.
        click(assessRow(history));
        Activity resumed = next(history);
        assertTrue(resumed instanceof HealthInfoActivity);
        assertEquals(assessment().id, resumed.getIntent().getStringExtra("AssessID"));
    }

    /**
     * With both fields empty, saving reports the height first; with only the height set, it
     * reports the weight. The health paper stays unsaved, and follow(health, 500) returning null
     * shows no next screen was started.
     */
    @Test
    public void healthInfoNeedsHeightAndWeight() {
        Activity health = payByBalance(payScreen(200));
        waitFor("the questions", () -> input(health, "体重(kg)") != null);
        click(health.findViewById(R.id.layout_title_text_right));
        assertEquals("请输入身高(cm)", ShadowToast.getTextOfLatestToast());
        input(health, "身高(cm)").setText("170");
        clickAgain(health.findViewById(R.id.layout_title_text_right));
        assertEquals("请输入体重(kg)", ShadowToast.getTextOfLatestToast());
        assertFalse(assessment().papers.get(0).saved());
        assertEquals(null, follow(health, 500));
    }

    @Test
    public void screeningNeedsEveryPageAnswered() {
        Activity screening = healthInfo(payByBalance(payScreen(200)));
        waitFor("the questions", () -> option(screening, "过去一年内是否跌倒过？", "是") != null);
        click(option(screening, "过去一年内是否跌倒过？", "是"));
        ViewPager pager = screening.findViewById(R.id.fragment_cga_filtrate_item_viewPager);
        // Page 1 is answered, then the pager jumps straight to index 3, skipping indexes 1 and 2;
        // answering the fourth page reports page 2, the first skipped one, and next stays
        // disabled.
        pager.setCurrentItem(3);
        idle(300);
        click(option(screening, "是否经常忘记刚发生的事？", "否"));
        assertEquals("第2页没有选择", ShadowToast.getTextOfLatestToast());
        assertFalse(screening.findViewById(R.id.layout_title_text_right).isEnabled());
    }

    @Test
    public void screeningSavedOpensTheScalesByCategory() {
        Activity scales = screening(healthInfo(payByBalance(payScreen(200))));
        assertTrue(scales instanceof CgaComprehensiveAssessActivity);
        waitFor("the categories", () -> rows(scales, R.id.layout_cga_comp_title_textview).size() == 4);
        assertEquals("躯体功能", texts(scales, R.id.layout_cga_comp_title_textview).get(0));
        // Paper 0 is health info and paper 1 the screening; TP-JKXX-Q1 holds the height 170 typed
        // by healthInfo, and screening() answers 是 only to the third of four questions, giving the
        // expected score of 1.
        CgaApi.Paper health = assessment().papers.get(0);
        CgaApi.Paper screen = assessment().papers.get(1);
        assertEquals("170", health.answers.get("TP-JKXX-Q1").get(0));
        assertTrue(screen.saved());
        assertEquals(1, screen.score);
    }

    @Test
    public void aRecreatedScreeningIsAnsweredAndSaved() {
        Activity first = healthInfo(payByBalance(payScreen(200)));
        // A second FiltrateActivity is started from the first one's intent and recreated after its
        // questions load; screening() then waits for and answers them on the recreated instance,
        // and the save still reaches the server.
        ActivityController<FiltrateActivity> screening =
                Robolectric.buildActivity(FiltrateActivity.class, first.getIntent()).setup();
        waitFor("the questions", () -> option(screening.get(), "过去一年内是否跌倒过？", "否") != null);
        screening.recreate();
        assertTrue(screening(screening.get()) instanceof CgaComprehensiveAssessActivity);
        assertTrue(assessment().papers.get(1).saved());
    }

    /**
     * 进食 and 平地行走 are answered but 洗澡, the second item, is not, so save is refused with a toast
     * naming item 2. Once 洗澡 is answered, paper 2 saves with score 10 and only the first scale's
     * dot shows.
     */
    @Test
    public void aScaleIsSavedOnlyWhenEveryQuestionIsAnswered() {
        Activity scales = screening(healthInfo(payByBalance(payScreen(200))));
        waitFor("the scale", () -> option(scales, "平地行走", "坐轮椅") != null);
        click(option(scales, "进食", "需部分帮助"));
        click(option(scales, "平地行走", "坐轮椅"));
        idle(300);
        click(saveButton(scales, "平地行走"));
        assertEquals("第2项没有选择无法保存", ShadowToast.getTextOfLatestToast());
        click(option(scales, "洗澡", "需要帮助"));
        clickAgain(saveButton(scales, "平地行走"));
        waitFor("the save", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        CgaApi.Paper adl = assessment().papers.get(2);
        assertTrue(adl.saved());
        assertEquals(10, adl.score);
        assertEquals(View.VISIBLE, rows(scales, R.id.cga_item_title_image_dot).get(0).getVisibility());
        assertEquals(View.GONE, rows(scales, R.id.cga_item_title_image_dot).get(1).getVisibility());
    }

    @Test
    public void aWholeAssessmentRunsToItsConclusion() {
        Activity scales = screening(healthInfo(payByBalance(payScreen(200))));
        View finish = scales.findViewById(R.id.layout_title_text_right);
        // The first category holds two scales; the second category's title is clicked to show its
        // two scales, and the finish button stays hidden until the third category's scale is saved
        // as well.
        answerScale(scales, "进食:可独立进食", "洗澡:可独立完成", "平地行走:可独立行走45米");
        answerScale(scales, "近一年跌倒次数:1次", "存在以下哪些情况（可多选）:视力减退");
        click(rows(scales, R.id.layout_cga_comp_title_layout).get(1));
        answerScale(scales, "您对生活基本满意吗？:是", "您是否常感到心烦？:否", "您是否觉得自己没有用处？:否");
        answerScale(scales, "今天是星期几？:回答正确", "请复述：苹果、手表、国旗:部分正确");
        assertEquals(View.GONE, finish.getVisibility());
        click(rows(scales, R.id.layout_cga_comp_title_layout).get(2));
        answerScale(scales, "近三个月食量是否减少？:没有减少", "近三个月体重下降情况:没有下降");
        assertEquals(View.VISIBLE, finish.getVisibility());
        click(finish);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Confirming the finish closes the scales screen and moves the assessment's state to 2,
        // following the 1 it got when paid.
        waitFor("the finish", scales::isFinishing);
        assertEquals(2, assessment().state);

        Activity history = historyShown;
        waitFor("the finished state", () -> rows(history, R.id.assess_item_state).size() == 1
                && text(history, R.id.assess_item_state).equals(history.getString(R.string.text_finished)));
        // The finished row shows text_finished and the server's report number, and it opens the
        // conclusion screen.
        assertEquals(assessment().reportNumber, text(history, R.id.assess_item_info));
        click(assessRow(history));
        Activity conclusion = next(history);
        assertTrue(conclusion instanceof EvaluationConclusionActivity);
        waitFor("the report", () -> text(conclusion, R.id.tv_evaluation_number).equals(assessment().reportNumber));
        // Sex and age come from the member added in selectAssess: 男, 72.
        assertEquals("男 • 72岁", text(conclusion, R.id.tv_user_sex_age));
        ExpandableListView results = conclusion.findViewById(R.id.lv_patient_data);
        ExpandableListAdapter groups = results.getExpandableListAdapter();
        // Group and child views are built straight from the adapter with no convert view, so each
        // title is read without the list laying them out; the three groups are the three
        // categories answered above.
        assertEquals(List.of("躯体功能", "精神心理", "营养状况"), IntStream.range(0, groups.getGroupCount())
                .mapToObj(i -> textOf(groups.getGroupView(i, true, null, results), R.id.item_complete_group_text))
                .collect(Collectors.toList()));
        assertEquals("生活自理：日常生活能力良好。", textOf(groups.getChildView(0, 0, false, null, results), R.id.item_complete_child_result));
        assertEquals("跌倒风险", textOf(groups.getChildView(0, 1, true, null, results), R.id.item_complete_child_title));
    }

    // ---- the steps ----

    private Activity historyShown;

    /** Signed in with a member on the server; the assessment types screen from the home tab. */
    private Activity selectAssess(boolean newHospitalResult) {
        // Every member is 张三, male, 72, and these values appear later on the history row and the
        // conclusion.
        MainActivity main = signedIn();
        server.cga.addMember(account, "张三", "男", 72);
        if (newHospitalResult) {
            server.cga.newHospitalResult.add(account.id);
        }
        click(main.findViewById(R.id.iv_self_assessment));
        Activity types = next(main);
        assertTrue(types instanceof SelectAssessActivity);
        return types;
    }

    /**
     * As signIn, waiting in real time for the server: a new account on the server with a member,
     * signed in from the start, the gesture lock drawn twice.
     */
    private MainActivity signedIn() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // Keeps the server's account object so tests can set and read its balance and pay password
        // directly.
        account = server.account(phone);
        return main;
    }

    /** History, add, the member, the statement's start: the pay screen, with that balance. */
    private Activity payScreen(double balance) {
        Activity types = selectAssess(false);
        // The balance and pay password go on the server's account before the pay screen loads; the
        // password is stored as the MD5 of 123456, the digits payByBalance types.
        account.balance = balance;
        account.payPassword = StringUtil.getMD5("123456");
        AdapterView<?> list = types.findViewById(R.id.select_assess_type_listview);
        clickItem(list, 0);
        // The history screen is kept in historyShown because tests return to it after the screens
        // above it finish.
        historyShown = next(types);
        assertTrue(historyShown instanceof FamilyCgaHistoryActivity);
        click(historyShown.findViewById(R.id.textView_add_assess));
        Activity members = next(historyShown);
        AdapterView<?> memberList = members.findViewById(R.id.select_member_listViw);
        // Waits for the single member added in selectAssess before picking it.
        waitFor("the members", () -> memberList.getCount() == 1);
        clickItem(memberList, 0);
        Activity statement = next(members);
        click(statement.findViewById(R.id.tv_start_assess));
        Activity pay = next(statement);
        assertTrue(pay instanceof CGAPayActivity);
        return pay;
    }

    /**
     * Pays from the balance, so the balance set in payScreen must cover the price of 99. Waiting
     * for a non-empty price makes sure the pay data has loaded before buy is pressed.
     * input_password holds its EditText as first child, and typing the six digits is all that
     * happens before the next screen is awaited, with no separate confirm click.
     */
    private Activity payByBalance(Activity pay) {
        waitFor("the pay data", () -> !text(pay, R.id.tv_buy_price).isEmpty());
        click(pay.findViewById(R.id.rl_balance_pay));
        clickAgain(pay.findViewById(R.id.tv_buy));
        Dialog password = ShadowDialog.getLatestDialog();
        EditText digits = (EditText) ((ViewGroup) password.findViewById(R.id.input_password)).getChildAt(0);
        digits.setText("123456");
        Activity health = next(pay);
        assertTrue(health instanceof HealthInfoActivity);
        return health;
    }

    /**
     * Fills height 170 and weight 65, the two fields the title's right button requires, then
     * expects the screening screen.
     */
    private Activity healthInfo(Activity health) {
        waitFor("the questions", () -> input(health, "体重(kg)") != null);
        input(health, "身高(cm)").setText("170");
        input(health, "体重(kg)").setText("65");
        click(health.findViewById(R.id.layout_title_text_right));
        Activity screening = next(health);
        assertTrue(screening instanceof FiltrateActivity);
        return screening;
    }

    private Activity screening(Activity screening) {
        // Only the question at index 2 is answered 是, which yields the screening score of 1
        // checked elsewhere.
        String[] questions = {"过去一年内是否跌倒过？", "近一个月是否经常感到情绪低落？", "近半年体重是否明显下降？", "是否经常忘记刚发生的事？"};
        waitFor("the questions", () -> option(screening, questions[0], "否") != null);
        for (int i = 0; i < questions.length; i++) {
            click(option(screening, questions[i], i == 2 ? "是" : "否"));
        }
        View next = screening.findViewById(R.id.layout_title_text_right);
        assertTrue(next.isEnabled());
        next.performClick();
        // The confirmation dialog's tv_right accepts, and the screen started after it is returned.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        return next(screening);
    }

    /** Answers "question:option" pairs of the scale shown, saves it and waits for its dot. */
    private void answerScale(Activity scales, String... answers) {
        // Each pair is split at the ASCII colon, so a question such as 请复述：苹果、手表、国旗, with its
        // full-width colon, stays whole; the first pair's question also locates the scale's save
        // button.
        String first = answers[0].split(":")[0];
        waitFor("the scale", () -> option(scales, first, answers[0].split(":")[1]) != null);
        for (String a : answers) {
            click(option(scales, a.split(":")[0], a.split(":")[1]));
        }
        idle(300);
        // Clearing toasts first lets the wait below see this save's 已保存 rather than one left by an
        // earlier scale.
        ShadowToast.reset();
        click(saveButton(scales, first));
        waitFor("the save", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        idle(300);
    }

    // ---- finding views ----

    private Order cgaOrder() {
        // Looks up the server order through the assessment's orderId, so it fails just as
        // assessment() does when no assessment exists yet.
        return server.order(assessment().orderId);
    }

    private CgaApi.Assess assessment() {
        // Each test has its own account, so filtering by account id picks that test's assessment;
        // get() throws NoSuchElementException when none has been created.
        return server.cga.assessments.values().stream().filter(a -> a.accountId.equals(account.id)).findFirst().get();
    }

    private static int dot(AdapterView<?> list, int row) {
        View child = list.getChildAt(row);
        // -1 for a row not yet laid out never equals VISIBLE or GONE, so a waitFor on it keeps
        // polling.
        return child == null ? -1 : child.findViewById(R.id.item_assess_select_type_image_dot).getVisibility();
    }

    /** Waits (real time) for the screen to start another and returns it. */

    /** A click on a view whose listener another view shares: waits out its real-time debounce. */
    private static void clickAgain(View view) {
        pause();
        click(view);
    }

    /** Real time: BaseListener's debounce reads System.currentTimeMillis. */

    private static void clickItem(AdapterView<?> list, int row) {
        pause();
        // getChildAt counts only rows currently laid out, so the row must be on screen; the row
        // index also serves as the item id.
        list.performItemClick(list.getChildAt(row), row, row);
        idle(700);
    }

    /** Every view with the id under the screen's window, in order. */
    private static List<View> rows(Activity screen, int id) {
        List<View> found = new ArrayList<>();
        // Walks the whole decor view depth-first, a parent before its children, so any matching
        // view the window currently holds is found.
        collect(screen.getWindow().getDecorView(), id, found);
        return found;
    }

    private static String textOf(View row, int id) {
        // Throws ClassCastException if the view with the id is not a TextView, and
        // NullPointerException if row holds none.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity screen, int id) {
        List<String> found = new ArrayList<>();
        for (View v : rows(screen, id)) {
            found.add(((TextView) v).getText().toString());
        }
        return found;
    }

    private static void collect(View v, int id, List<View> into) {
        // The root itself can match as well as its descendants; the instanceof test in the loop
        // condition makes a leaf loop zero times.
        if (v.getId() == id) {
            into.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** The first view with the id under root showing the text, or null. */
    private static View named(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        // Exact equality, so 是 never matches a longer label such as 是否…; the cast assumes every
        // view with the id is a TextView.
        return found.stream().filter(v -> ((TextView) v).getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** The history's first assessment row. */
    private static View assessRow(Activity history) {
        View row = rows(history, R.id.assess_item_state).get(0);
        // Climbs from the first state label until its parent is the list container, giving the row
        // as the container holds it. Without such an ancestor, the climb reaches a parent that is
        // not a View and the cast fails.
        while (((View) row.getParent()).getId() != R.id.item_family_cga_history_ll_list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The nearest ancestor of v that holds a view with the id. */
    private static View around(View v, int id) {
        View p = v;
        // findViewById matches the view itself too, so a v that carries the id is returned
        // unchanged; at the window root the parent is no longer a View, and the climb stops even
        // without a match.
        while (p.getParent() instanceof View && p.findViewById(id) == null) {
            p = (View) p.getParent();
        }
        return p;
    }

    /** The view with the id next to the question's name (its input, its page's save button). */
    private static View nextTo(Activity screen, int nameId, String question, int id) {
        View name = named(screen.getWindow().getDecorView(), nameId, question);
        // Climbing only to the nearest ancestor that holds the target keeps the lookup within the
        // question's own row or page, since every question repeats the same ids.
        return name == null ? null : around(name, id).findViewById(id);
    }

    private static EditText input(Activity health, String question) {
        return (EditText) nextTo(health, R.id.item_healthinfo_textName, question, R.id.item_healthinfo_clearEdittext);
    }

    private static View saveButton(Activity scales, String question) {
        return nextTo(scales, R.id.cga_item_child_text_textName, question, R.id.fragment_cga_assess_item_imageView_save);
    }

    /** The row of the option on the question's page. */
    private static View option(Activity screen, String question, String answer) {
        // The page is scoped first because labels such as 否 repeat on every question's page; the
        // answer text is then matched only inside it.
        View page = nextTo(screen, R.id.cga_item_child_text_textName, question, R.id.cga_item_child_customListView);
        View o = page == null ? null : named(page, R.id.item_checkbox_textview, answer);
        // From the label, the climb stops at the first ancestor holding an
        // item_checkbox_linearlayout, and the first such layout inside it is the option's row.
        return o == null ? null : around(o, R.id.item_checkbox_linearlayout).findViewById(R.id.item_checkbox_linearlayout);
    }
}
