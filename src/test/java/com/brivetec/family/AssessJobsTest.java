/*
 * Drives two assessment features end to end against the test server. The first is hospital CGA
 * results, which the test adds on the server side and then reads through the history list, the
 * report and the image pager. The second is the home-environment assessment: ordering it, paying
 * from the balance, answering its three papers page by page, the report, and the history lists.
 * Helpers chain from a signed-in account through the screens, and each returns the next activity.
 * Tests change the server's account record directly and then check the order, balance and
 * assessment states kept on the server.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.server.Account;
import com.brivetec.family.server.AssessApi.HospitalAssessment;
import com.brivetec.family.server.Order;
import com.brivetec.family.ui.LookImageActivity;
import com.brivetec.family.ui.cga.CGACompleteActivity;
import com.brivetec.family.ui.family.HospitalCgaHistoryActivity;
import com.brivetec.family.ui.home.environment.AddAssessFragmentItem;
import com.brivetec.family.ui.home.environment.AssessmentReportActivity;
import com.brivetec.family.ui.home.environment.FamilyEnvironmentHistoryActivity;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentActivity;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentPayActivity;
import com.brivetec.family.ui.home.environment.HomeEvaluationHistoryActivity;
import com.brivetec.family.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Hospital CGA results, report and images; home-environment order, pay, papers, report, history. */
public class AssessJobsTest extends AppTestBase {
    /**
     * The server's own account record, shared with the server: setting balance or payPassword here
     * takes effect at once, and reading it after a payment shows the server's change.
     */
    private Account account;
    /**
     * Kept so that a test can build an intent from the signed-in main screen.
     */
    private Activity main;

    /** Signs a new account in and opens the assessment types (home tab, self-assessment). */
    private Activity selectAssess() {
        String phone = newPhone();
        main = signIn(phone);
        account = server.account(phone);
        // A balance of 100 covers the price of 49; after paying, 100 − 49 leaves the 51 checked
        // later.
        account.balance = 100;
        account.payPassword = StringUtil.getMD5("123456");
        click(main.findViewById(R.id.iv_self_assessment));
        return next(main);
    }

    /**
     * Row 1 opens the hospital CGA history and row 2 the home-environment history.
     */
    private static Activity openEntry(Activity select, int position) {
        ListView list = select.findViewById(R.id.select_assess_type_listview);
        clickRow(list, position);
        return next(select);
    }

    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle(700);
    }

    private static View row(AdapterView<?> list, int position) {
        // getChildAt counts from the first visible row; a row that is not laid out is null, and
        // then a fresh view is built from the adapter.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    /**
     * Builds one result with fixed data and the given ADL score, adds it on the server for the
     * account, and returns what the server returns.
     */
    private static String addHospital(Account account, String name, int adl) {
        HospitalAssessment h = new HospitalAssessment();
        h.customerName = name;
        h.genderName = "女";
        h.age = 78;
        h.height = "158";
        h.weight = "52";
        h.sbp = "135";
        // Two pictures, which the image pager later shows as two pages.
        h.pictures = Arrays.asList("picture.png", "picture.png");
        h.scores.put("ADL", adl);
        h.scores.put("GDS", 0);
        h.orgName = "市第一人民医院";
        h.assessorName = "李护士";
        h.suggestion = "注意防跌倒";
        h.checker = "张医生";
        h.diagnosis = "轻度功能依赖";
        // The start and finish are 45 minutes apart, which the list shows as a use time of 45
        // minutes.
        h.started = "2026-12-01 09:00:00";
        h.finished = "2026-12-01 09:45:00";
        return server.assess.addHospitalAssessment(account, h);
    }

    @Test
    public void hospitalResultsAreListedPerMember() {
        Activity select = selectAssess();
        addHospital(account, "王秀英", 20);
        addHospital(account, "王秀英", 28);
        addHospital(account, "李建国", 28);
        Activity history = openEntry(select, 1);
        assertTrue(history instanceof HospitalCgaHistoryActivity);
        ListView list = history.findViewById(R.id.family_cga_history_listView);
        // The adapter has one row per member and not per result: three results for two members
        // give two rows.
        waitFor("members", () -> list.getAdapter().getCount() == 2);
        View first = row(list, 0);
        // The member added last comes first, with a single result in its row.
        assertEquals("李建国", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.item_family_cga_history_ll_list)).getChildCount());
        ViewGroup wang = row(list, 1).findViewById(R.id.item_family_cga_history_ll_list);
        assertEquals(2, wang.getChildCount());
        assertEquals("45分钟", ((TextView) wang.getChildAt(0).findViewById(R.id.tv_use_time)).getText().toString());
        // The two results of the same member have ADL scores of 20 and 28, so their info texts
        // must differ.
        assertFalse(((TextView) wang.getChildAt(0).findViewById(R.id.assess_item_info)).getText().toString()
                .equals(((TextView) wang.getChildAt(1).findViewById(R.id.assess_item_info)).getText().toString()));
    }

    /** The hospital list's only result opened: the report. */
    private CGACompleteActivity hospitalReport() {
        Activity select = selectAssess();
        addHospital(account, "王秀英", 20);
        Activity history = openEntry(select, 1);
        ListView list = history.findViewById(R.id.family_cga_history_listView);
        waitFor("members", () -> list.getAdapter().getCount() == 1);
        // Clicks the first result inside the member's row, not the row itself.
        click(((ViewGroup) row(list, 0).findViewById(R.id.item_family_cga_history_ll_list)).getChildAt(0));
        CGACompleteActivity report = (CGACompleteActivity) next(history);
        // The report loads from the server, so the test waits until the member's name is filled
        // in.
        waitFor("report", () -> text(report, R.id.complete_textview_name).equals("王秀英"));
        return report;
    }

    @Test
    public void hospitalReportShowsDataVitalsScalesAdviceAndDiagnoses() {
        CGACompleteActivity report = hospitalReport();
        assertEquals("158", text(report, R.id.psa_complete_tv_height));
        assertEquals("135", text(report, R.id.psa_complete_tv_ssy));
        assertEquals("市第一人民医院", text(report, R.id.layout_assess_info_tv_office));
        assertTrue(text(report, R.id.layout_assess_info_tv_info).endsWith("注意防跌倒"));
        ExpandableListView scales = report.findViewById(R.id.complete_expandableListView);
        // The two scores put in, ADL and GDS, appear as two children of a single scale group.
        assertEquals(1, scales.getExpandableListAdapter().getGroupCount());
        assertEquals(2, scales.getExpandableListAdapter().getChildrenCount(0));
        ListView advice = report.findViewById(R.id.layout_assess_offer_listView);
        assertEquals(1, advice.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) report.findViewById(R.id.layout_assess_offer_chs_ll)).getChildCount());
        View illness = row(report.findViewById(R.id.complete_list_healthinfo), 0).findViewById(R.id.psa_complete_disease_name);
        assertTrue(illness.isShown() && ((TextView) illness).getText().toString().equals("目前患病"));
    }

    @Test
    public void hospitalReportImagesOpenAndSwipe() {
        CGACompleteActivity report = hospitalReport();
        ListView rows = report.findViewById(R.id.complete_list_healthinfo);
        // The pictures are in the last row of the health info list.
        View pictures = row(rows, rows.getAdapter().getCount() - 1).findViewById(R.id.item_complete_layout);
        click(pictures);
        LookImageActivity images = (LookImageActivity) next(report);
        ViewPager pager = images.findViewById(R.id.look_image_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The title counts the current page out of the total, here 1 of 2, and it changes to 2 of
        // 2 after the swipe.
        assertEquals("检查结果(1/2)", text(images, R.id.tv_title));
        ImageView image = pager.getChildAt(0).findViewById(R.id.look_viewpager_item_image);
        waitFor("image", () -> image.getDrawable() != null);
        pager.setCurrentItem(1);
        idle(500);
        assertEquals("检查结果(2/2)", text(images, R.id.tv_title));
    }

    /** Environment list → add → statement → start: the pay screen with its price loaded. */
    private HomeEnvironmentAssessmentPayActivity order(Activity history) {
        click(history.findViewById(R.id.textView_add_assess));
        Activity statement = next(history);
        click(statement.findViewById(R.id.tv_start_assess));
        HomeEnvironmentAssessmentPayActivity pay = (HomeEnvironmentAssessmentPayActivity) next(statement);
        // The price comes from the server, so the test waits until it shows 49.
        waitFor("price", () -> text(pay, R.id.tv_buy_price).equals("49"));
        return pay;
    }

    /** Balance pay with the pay password; returns the dialog shown after the password. */
    private static Dialog payByBalance(HomeEnvironmentAssessmentPayActivity pay, String password) {
        click(pay.findViewById(R.id.rl_balance_pay));
        pause(); // the same listener as the row's
        click(pay.findViewById(R.id.tv_buy));
        // With too little balance the latest dialog is not a PasswordDialog but a BalanceDialog,
        // so the password step is skipped and that dialog is returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof PasswordDialog) {
            ((TextView) ((PasswordDialog) dialog).getPasswordInput().getChildAt(0)).setText(password);
            // The payment ends either in an error dialog or in a started screen, and the test
            // waits for whichever comes first.
            waitFor("pay answer", () -> ShadowDialog.getLatestDialog() instanceof ErrorRemindDialog
                    || shadowOf(pay).peekNextStartedActivity() != null);
        }
        idle(700);
        return ShadowDialog.getLatestDialog();
    }

    private HomeEnvironmentAssessmentActivity orderAndPay(Activity history) {
        HomeEnvironmentAssessmentPayActivity pay = order(history);
        payByBalance(pay, "123456");
        return (HomeEnvironmentAssessmentActivity) next(pay);
    }

    private static AddAssessFragmentItem page(FragmentActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pager fragments are created only when needed, so the page is found by its position
            // argument, and the result is null until that page exists.
            if (f instanceof AddAssessFragmentItem && f.getArguments().getInt("position") == position) {
                return (AddAssessFragmentItem) f;
            }
        }
        return null;
    }

    /** Page `position`: the first `no` questions answered no, the rest yes but the last `unanswered`; saved if all. */
    private static void answerPage(HomeEnvironmentAssessmentActivity screen, int position, int no, int unanswered) {
        ViewPager pager = screen.findViewById(R.id.home_below_view_page);
        pager.setCurrentItem(position);
        idle(100);
        // The page's fragment, its view and its list adapter can each still be missing right after
        // the page is selected, so the test waits for all three.
        waitFor("page " + position, () -> page(screen, position) != null && page(screen, position).getView() != null
                && ((ListView) page(screen, position).getView().findViewById(R.id.fragment_addassess_item_listView)).getAdapter() != null);
        View view = page(screen, position).getView();
        ListView list = view.findViewById(R.id.fragment_addassess_item_listView);
        // For example, with 5 questions, no = 1 and unanswered = 1, row 0 gets No, rows 1 to 3 get
        // Yes, and row 4 is left unanswered.
        for (int i = 0; i < list.getAdapter().getCount() - unanswered; i++) {
            click(row(list, i).findViewById(i < no ? R.id.item_subject_answer_cb_no : R.id.item_subject_answer_cb_yes));
        }
        // Save is pressed only when every question was answered; state "2" marks the paper as
        // saved.
        if (unanswered == 0) {
            click(view.findViewById(R.id.fragment_addassess_item_text_save));
            waitFor("saved", () -> screen.getPaperlist().get(position).getAssState().equals("2"));
        }
    }

    /** Answers the three papers (the first question of paper 1 no) and finishes: the report. */
    private static AssessmentReportActivity answerAndFinish(HomeEnvironmentAssessmentActivity screen) {
        waitFor("papers", () -> screen.getPaperlist().size() == 3);
        answerPage(screen, 0, 1, 0);
        answerPage(screen, 1, 0, 0);
        answerPage(screen, 2, 0, 0);
        // The title bar's right text finishes the assessment after the confirmation in the
        // RemindDialog.
        click(screen.findViewById(R.id.tv_right_text));
        click(((RemindDialog) ShadowDialog.getLatestDialog()).getRightButton());
        return (AssessmentReportActivity) next(screen);
    }

    @Test
    public void environmentListOpensInProgressAndFinishedAssessments() {
        Activity history = openEntry(selectAssess(), 2);
        answerAndFinish(orderAndPay(history));
        // The second order is left in progress, so the list has one finished assessment and one in
        // progress.
        orderAndPay(history);
        ListView list = history.findViewById(R.id.family_cga_history_listView);
        waitFor("two rows", () -> list.getAdapter().getCount() == 2);
        // Row 0 is the assessment in progress, added last.
        assertEquals(history.getString(R.string.text_having), ((TextView) row(list, 0).findViewById(R.id.assess_item_state)).getText());
        clickRow(list, 0);
        Intent resume = shadowOf(history).getNextStartedActivity();
        assertEquals(HomeEnvironmentAssessmentActivity.class.getName(), resume.getComponent().getClassName());
        // Opening the assessment in progress resumes the answering screen with a state extra of 2.
        assertEquals(2, resume.getIntExtra("state", 0));
        // clickRow does not wait out the debounce that click does, so the test waits here before
        // the second row.
        pause();
        clickRow(list, 1);
        assertTrue(next(history) instanceof AssessmentReportActivity);
    }

    @Test
    public void orderEnvironmentAssessmentOpensPayment() {
        Activity history = openEntry(selectAssess(), 2);
        assertTrue(history instanceof FamilyEnvironmentHistoryActivity);
        Order o = server.order(order(history).getIntent().getStringExtra("OrderID"));
        // The server records the environment order as type 2, and it stays unpaid until the
        // payment.
        assertEquals(2, o.type);
        assertFalse(o.paid);
    }

    @Test
    public void balancePayOpensTheAssessment() {
        HomeEnvironmentAssessmentPayActivity pay = order(openEntry(selectAssess(), 2));
        payByBalance(pay, "123456");
        HomeEnvironmentAssessmentActivity screen = (HomeEnvironmentAssessmentActivity) next(pay);
        // A balance of 100 less the price of 49 leaves 51.
        assertEquals(51.0, account.balance, 0.001);
        assertTrue(server.order(pay.getIntent().getStringExtra("OrderID")).paid);
        waitFor("papers", () -> screen.getPaperlist().size() == 3);
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.mRadioGroup_content)).getChildCount());
        // The server moves the assessment to state 1 once it is paid; it reaches state 2 when
        // finished and state 0 when deleted.
        assertEquals(1, server.assess.homeState(screen.getIntent().getStringExtra("AssessID")));
    }

    @Test
    public void payingWithTooLittleBalanceOrAWrongPasswordLeavesTheOrderUnpaid() {
        Activity history = openEntry(selectAssess(), 2);
        // A balance of 10 is below the price of 49, so paying brings up the BalanceDialog.
        account.balance = 10;
        HomeEnvironmentAssessmentPayActivity pay = order(history);
        assertTrue(payByBalance(pay, "123456") instanceof BalanceDialog);
        account.balance = 100;
        // The first pay screen is closed before ordering again, so that the second payment starts
        // fresh.
        pay.finish();
        pay = order(history);
        Dialog error = payByBalance(pay, "654321");
        assertEquals("支付密码错误，请重试", ((TextView) error.findViewById(R.id.tv_remind_message)).getText().toString());
        // The wrong password is counted once on the account, and both the balance and the order
        // stay untouched.
        assertEquals(1, account.payPasswordErrors);
        assertEquals(100.0, account.balance, 0.001);
        assertFalse(server.order(pay.getIntent().getStringExtra("OrderID")).paid);
    }

    @Test
    public void answeringSavesEachPaperAndFinishes() {
        HomeEnvironmentAssessmentActivity screen = orderAndPay(openEntry(selectAssess(), 2));
        AssessmentReportActivity report = answerAndFinish(screen);
        assertEquals(2, server.assess.homeState(report.getIntent().getStringExtra("AssessID")));
    }

    @Test
    public void anUnansweredQuestionKeepsSaveAndFinishDisabled() {
        HomeEnvironmentAssessmentActivity screen = orderAndPay(openEntry(selectAssess(), 2));
        waitFor("papers", () -> screen.getPaperlist().size() == 3);
        // The last question of paper 0 is left unanswered, so save is never pressed and the paper
        // stays in state "1".
        answerPage(screen, 0, 0, 1);
        assertFalse(page(screen, 0).getView().findViewById(R.id.fragment_addassess_item_text_save).isEnabled());
        assertFalse(screen.findViewById(R.id.tv_right_text).isEnabled());
        assertEquals("1", screen.getPaperlist().get(0).getAssState());
    }

    @Test
    public void reportShowsTheScoreOfTheAnswers() {
        AssessmentReportActivity report = answerAndFinish(orderAndPay(openEntry(selectAssess(), 2)));
        // With one No answer in paper 1 the report shows a score of 6 out of a total of 7.
        waitFor("score", () -> text(report, R.id.tv_score).equals("6"));
        assertEquals("总分7分", text(report, R.id.tv_total_score));
        ExpandableListView list = report.findViewById(R.id.lv_assessment_report_data);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void historyStartedByIntentDeletesOnlyAnAssessmentInProgress() {
        Activity history = openEntry(selectAssess(), 2);
        answerAndFinish(orderAndPay(history));
        HomeEnvironmentAssessmentActivity open = orderAndPay(history);
        waitFor("papers", () -> open.getPaperlist().size() == 3);
        String inProgress = open.getIntent().getStringExtra("AssessID");
        // The history screen is built straight from an intent, not reached through the app's
        // screens.
        HomeEvaluationHistoryActivity legacy = Robolectric.buildActivity(HomeEvaluationHistoryActivity.class,
                new Intent(main, HomeEvaluationHistoryActivity.class)).setup().get();
        ListView list = legacy.findViewById(R.id.lv_home_evaluation_history);
        waitFor("two rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Dialog before = ShadowDialog.getLatestDialog();
        // A long press on row 1, the finished assessment, opens no dialog, so the latest dialog is
        // the same one as before.
        longPress(list, 1);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // A long press on row 0, the one in progress, asks for confirmation, and confirming
        // deletes it on the server.
        longPress(list, 0);
        click(((RemindDialog) ShadowDialog.getLatestDialog()).getRightButton());
        waitFor("one row", () -> list.getAdapter().getCount() == 1);
        assertEquals(0, server.assess.homeState(inProgress));
    }

    /** Waits out the 500 ms debounce of a listener another view just used. */

    /** Waits (real time) for the screen to start another, e.g. on a server answer; returns it. */

    /** What the list does on a long press of a row. */
    private static void longPress(ListView list, int position) {
        // Calls the list's long-click listener directly, passing the row view and the position as
        // both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle(700);
    }
}
