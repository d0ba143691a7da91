/*
 * Robolectric tests that drive the app's inquiry screens end to end against the fake server from
 * AppTestBase. Each test seeds data for the signed-in account through `inquiry`, `server.assess`
 * or `server.cga`, then opens screens by clicking. It checks adapter counts and item texts, the
 * intents started, the latest dialog, and the account's balance and reservation state. `main` and
 * `account` are shared per test and set by signInNew, so seeding must happen after sign-in and
 * before the screen that loads the data is opened. findDoctorFor passes a report to the pay flow
 * through AssessmentApplication's `reservationId` and `assessType`.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.util.EAssessType;
import com.brivetec.family.server.Account;
import com.brivetec.family.server.AssessApi.HospitalAssessment;
import com.brivetec.family.server.InquiryApi;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.chat.MakeResultActivity;
import com.brivetec.family.ui.doctor.DoctorActivity;
import com.brivetec.family.ui.doctor.DoctorDetailActivity;
import com.brivetec.family.ui.doctor.HospitalActivity;
import com.brivetec.family.ui.doctor.OrderPayResultActivity;
import com.brivetec.family.ui.family.AssessmentResultActivity;
import com.brivetec.family.ui.home.inquiry.DoctorHomePageActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorIntroduceActivity;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.ui.pay.FamilyCgaPayActivity;
import com.brivetec.family.ui.pay.PayActivity;
import com.brivetec.family.ui.pay.PayAssessmentReportFromCGAActivity;
import com.brivetec.family.ui.pay.PayAssessmentReportFromHospitalActivity;
import com.brivetec.family.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Online inquiry, doctors, institutions, reservations, diagnoses, the consult tab. */
public class InquiryJobsTest extends AppTestBase {
    /**
     * Doctor user ids, as they must come back in "UserID" extras and as they are passed when
     * seeding reservations and diagnoses.
     */
    private static final String WANG = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C01";
    private static final String LI = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C02";
    private static final String ZHANG = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C03";
    private static final String LIU = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C04";

    /**
     * Field initializers run after the AppTestBase constructor, so `server` must already be set by
     * then.
     */
    private final InquiryApi inquiry = server.inquiry;
    /**
     * Null until signInNew runs; openInquiry signs in lazily only if no test did so first.
     */
    private MainActivity main;
    private Account account;

    /**
     * Uses a new phone number for each sign-in and keeps the server's Account for it, so tests can
     * set the balance and pay password on the same object the payments later change.
     */
    private MainActivity signInNew() {
        String phone = newPhone();
        main = signIn(phone);
        account = server.account(phone);
        return main;
    }

    /** Main → home "online visits"; waits for the first data. */
    private Activity openInquiry() {
        if (main == null) {
            signInNew();
        }
        // pause() lets the previous click's debounce window pass, so this click is not dropped.
        pause();
        click(main.findViewById(R.id.iv_online_visits));
        Activity home = next(main);
        // The doctor library fills asynchronously, so the home screen is only returned once its
        // adapter has items.
        waitFor("inquiry home", () -> count(home, R.id.lv_doctors_library) > 0);
        return home;
    }

    /** Inquiry home → the doctor library's item (0 张伟, 1 刘芳). */
    private Activity openDoctor(int libraryItem) {
        Activity home = openInquiry();
        clickItem(home.findViewById(R.id.lv_doctors_library), libraryItem);
        Activity page = next(home);
        // The doctor page counts as loaded once its name field has text.
        waitFor("doctor page", () -> !text(page, R.id.tv_name).isEmpty());
        return page;
    }

    private static int count(Activity screen, int listId) {
        Adapter adapter = ((AdapterView<?>) screen.findViewById(listId)).getAdapter();
        // Returns 0 while no adapter is set, so waitFor conditions can poll a list before it is
        // bound instead of throwing.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View item(AdapterView<?> list, int position) {
        // Builds a fresh row through the adapter with no convertView, so it reflects adapter data
        // whether or not the list has laid out any rows.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Clicks an item as a user does (after BaseListener's debounce of the list's listener). */
    private static void clickItem(AdapterView<?> list, int position) {
        pause();
        // The row id passed is the position itself; idle(700) then lets the click's work run.
        list.performItemClick(item(list, position), position, position);
        idle(700);
    }

    /** BaseListener's debounce is 500 ms of real time (SystemClock.sleep only moves the fake clock). */

    private static String itemText(AdapterView<?> list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Throws if the latest dialog has no message view, which is why waitFor conditions check
        // for that view first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message)).getText().toString();
    }

    private void payPassword(double balance) {
        // Stores the MD5 of "123456", so entering "123456" pays and any other six digits is
        // rejected; example: balance 100 and a 30 fee leave 70.
        account.payPassword = StringUtil.getMD5("123456");
        account.balance = balance;
    }

    /** Pay screen: balance, buy, then the pay password in the dialog. */
    private static void payByBalance(Activity pay, String password) {
        // Selects balance payment before buy; the buy click opens the password dialog read just
        // below.
        click(pay.findViewById(R.id.rl_balance_pay));
        pause();
        click(pay.findViewById(R.id.tv_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.input_password)).getChildAt(0)).setText(password);
        // No confirm button is pressed: setting the password text alone is what submits the
        // payment in these tests.
        idle(700);
    }

    private static void waitForText(Activity screen, int id, String part) {
        // The text fragment doubles as the label waitFor reports.
        waitFor(part, () -> text(screen, id).contains(part));
    }

    /** Main → the consult tab, then its inner tab (0 reservations, 1 diagnoses, 2 doctors). */
    private void openConsult(int tab) {
        click(main.findViewById(R.id.rl_order));
        // The child index of the switch layout picks the inner tab.
        click(((ViewGroup) main.findViewById(R.id.tl_switch_family)).getChildAt(tab));
    }

    @Test
    public void inquiryHomeShowsDoctorsAndInstitutions() {
        Activity home = openInquiry();
        assertEquals(2, count(home, R.id.gv_recommended_by_the_famous_teacher));
        assertEquals(2, count(home, R.id.gv_organization));
        assertEquals("张伟", itemText(home.findViewById(R.id.lv_doctors_library), 0, R.id.tv_doctor_name));
    }

    @Test
    public void listsOpenDoctorsAndInstitutions() {
        Activity home = openInquiry();
        // Parallel arrays for each home "more" link: the list id on the screen it opens and the id
        // expected in the extra of that list's first item.
        int[] more = {R.id.tv_recommended_by_the_famous_teacher, R.id.tv_doctors_library_more, R.id.tv_organization};
        int[] lists = {R.id.lv_famous_recommend, R.id.lv_doctor_library, R.id.lv_organization};
        String[] opened = {WANG, ZHANG, "ORG-0001"};
        for (int i = 0; i < 3; i++) {
            // Each pass clicks on `home` again, so the debounce window has to pass first.
            pause();
            click(home.findViewById(more[i]));
            Activity list = next(home);
            int id = lists[i];
            waitFor("list", () -> count(list, id) == 2);
            clickItem(list.findViewById(id), 0);
            // Takes the intent Robolectric recorded for the first item without starting that
            // screen.
            Intent intent = shadowOf(list).getNextStartedActivity();
            // The first two lists hold doctors and send "UserID"; the third holds institutions and
            // sends "WorkOrganID".
            assertEquals(opened[i], intent.getStringExtra(i < 2 ? "UserID" : "WorkOrganID"));
            // Finishing the list screen returns to `home` for the next pass.
            list.finish();
        }
    }

    @Test
    public void institutionDoctorsAndIntroduction() {
        Activity home = openInquiry();
        clickItem(home.findViewById(R.id.gv_organization), 1);
        Activity org = next(home);
        assertTrue(org instanceof OrganizationDoctorActivity);
        waitForText(org, R.id.tv_organization_name, "青岛市康复医院");
        waitFor("doctors", () -> count(org, R.id.lv_organization_doctor) == 2);
        click(org.findViewById(R.id.ll_organization_doctor_info));
        Activity intro = next(org);
        assertTrue(intro instanceof OrganizationDoctorIntroduceActivity);
        waitForText(intro, R.id.tv_introduce, "老年康复");
    }

    @Test
    public void pendingReservationBlocksBookingAndAcceptedOneOpensChat() {
        signInNew();
        // Library item 0's doctor gets a pending reservation and item 1's an accepted one, so the
        // order button behaves differently on each page.
        inquiry.addReservation(account, ZHANG, "2030-01-02 10:00", "预约中");
        String open = inquiry.addReservation(account, LIU, "2030-01-03 10:00", "预约完成");
        Activity page = openDoctor(0);
        click(page.findViewById(R.id.ll_order));
        // A pending reservation only shows a reminder dialog and opens no screen.
        assertEquals("您已预约该医生，请等待医生确认", dialogMessage());

        Activity liu = openDoctor(1);
        click(liu.findViewById(R.id.ll_order));
        Intent chat = shadowOf(liu).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // An accepted reservation opens chat carrying the id addReservation returned.
        assertEquals(open, chat.getStringExtra("reservationId"));
    }

    @Test
    public void doctorPageBookTimeAndPayByBalance() {
        signInNew();
        // Balance 100 against the 30 fee checked below leaves 70.
        payPassword(100);
        Activity page = openDoctor(0);
        assertEquals("张伟", text(page, R.id.tv_name));
        assertTrue(text(page, R.id.tv_order_price).contains("30/次"));
        click(page.findViewById(R.id.ll_order));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity pay = next(page);
        waitForText(pay, R.id.tv_reservation_consultation_price, "30");
        assertEquals("未付款", inquiry.reservations(account).get(0).state);

        // Pays first with a wrong password to reach the error dialog.
        payByBalance(pay, "111111");
        waitFor("wrong password", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message) != null
                && dialogMessage().contains("支付密码错误"));
        // The right button of the error dialog brings back a password dialog, where the correct
        // password is then entered.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.input_password)).getChildAt(0)).setText("123456");
        Activity result = next(pay);
        waitForText(result, R.id.tv_amount, "30");
        assertTrue(text(result, R.id.tv_notice).contains("张伟"));
        // 100 - 30 = 70, and paying moves the reservation from unpaid to pending.
        assertEquals(70, account.balance, 0.001);
        assertEquals("预约中", inquiry.reservations(account).get(0).state);
    }

    /** A finished report of the account in the area that holds it: hospital result (1), family CGA (4). */
    private String report(int assessType, String name) {
        // Type 1 seeds a hospital assessment; any other type adds a family member and a finished
        // CGA for it; either way the new assessment id is returned.
        if (assessType == 1) {
            HospitalAssessment h = new HospitalAssessment();
            h.customerName = name;
            h.genderName = "男";
            h.age = 80;
            return server.assess.addHospitalAssessment(account, h);
        }
        return server.cga.addFinishedAssessment(account, server.cga.addMember(account, name, "女", 78));
    }

    /** As the hospital report's "find doctor" sets it (CgaCompleteListener). */
    private String findDoctorFor(int assessType) {
        // Signs in itself, so callers must not call signInNew first or the report would belong to
        // another account.
        signInNew();
        String assessId = report(assessType, "王奶奶");
        AssessmentApplication.getInstance().reservationId = assessId;
        // Type 1 maps to CGA_HOSPITAL and all others to CGA_FAMILY; together with the report id
        // this picks the pay screen the service button opens.
        AssessmentApplication.getInstance().assessType = assessType == 1 ? EAssessType.CGA_HOSPITAL : EAssessType.CGA_FAMILY;
        return assessId;
    }

    @Test
    public void payDoctorToDiagnoseHospitalReport() {
        findDoctorFor(1);
        payPassword(100);
        Activity page = openDoctor(0);
        click(page.findViewById(R.id.ll_service));
        Activity pay = next(page);
        // A hospital report leads to PayActivity.
        assertTrue(pay instanceof PayActivity);
        waitForText(pay, R.id.tv_reservation_consultation_price, "30");
        payByBalance(pay, "123456");
        Activity result = next(pay);
        waitForText(result, R.id.tv_amount, "30");
        // One diagnosis request is recorded for the paid report.
        assertEquals(1, inquiry.diagnoses(account, 0));
        assertEquals(70, account.balance, 0.001);
        idle(500); // the pay flow closes its screens half a second after the result opens
        assertEquals("", AssessmentApplication.getInstance().reservationId);
    }

    @Test
    public void payDoctorToDiagnoseFamilyReport() {
        String assessId = findDoctorFor(4);
        payPassword(100);
        Activity page = openDoctor(1);
        click(page.findViewById(R.id.ll_service));
        Activity pay = next(page);
        // A family report leads to FamilyCgaPayActivity, with library item 1 charging 20, so 100 -
        // 20 = 80.
        assertTrue(pay instanceof FamilyCgaPayActivity);
        waitForText(pay, R.id.tv_reservation_consultation_price, "20");
        payByBalance(pay, "123456");
        next(pay);
        assertEquals(1, inquiry.diagnoses(account, 0));
        assertEquals(80, account.balance, 0.001);

        // the same doctor for the same report again
        AssessmentApplication.getInstance().reservationId = assessId;
        Activity again = openDoctor(1);
        click(again.findViewById(R.id.ll_service));
        waitFor("refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message) != null
                && dialogMessage().equals("该报告已请该医生诊断"));
    }

    @Test
    public void tooLittleBalanceOffersRecharge() {
        findDoctorFor(1);
        // Balance 10 is below the 30 fee, so buy offers a recharge dialog instead of a password
        // and records no diagnosis.
        payPassword(10);
        Activity page = openDoctor(0);
        click(page.findViewById(R.id.ll_service));
        Activity pay = next(page);
        waitForText(pay, R.id.tv_reservation_consultation_price, "30");
        click(pay.findViewById(R.id.rl_balance_pay));
        pause();
        click(pay.findViewById(R.id.tv_buy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        assertEquals(0, inquiry.diagnoses(account, 0));
    }

    @Test
    public void pickTheReportForTheDoctor() {
        signInNew();
        // With no report preset, the service button makes the user pick a report.
        AssessmentApplication.getInstance().reservationId = "";
        Activity page = openDoctor(0);
        click(page.findViewById(R.id.ll_service));
        Activity none = next(page);
        // With no reports yet, the opened screen shows its info text.
        waitFor("no report", () -> none.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        none.finish();

        report(1, "李爷爷");
        String family = report(4, "王奶奶");
        // `page` was clicked earlier in this test, so the debounce window must pass before the
        // second click.
        pause();
        click(page.findViewById(R.id.ll_service));
        Activity select = next(page);
        assertTrue(select instanceof SelectAssessmentReportActivity);
        // Both seeded reports appear, grouped; group 1 holds the family report.
        waitFor("reports", () -> count(select, R.id.clv_assessment_report) == 2);
        View group = item(select.findViewById(R.id.clv_assessment_report), 1);
        // The row shows the sex and age given to addMember in report().
        assertEquals("女 • 78岁", itemText(group.findViewById(R.id.clv_send_assessment_report), 0, R.id.tv_patient_sex_age));
        clickItem(group.findViewById(R.id.clv_send_assessment_report), 0);
        Intent report = shadowOf(select).getNextStartedActivity();
        assertEquals(family, report.getStringExtra("AssessID"));
        // The chosen report and library item 0's doctor both travel to the next screen.
        assertEquals(ZHANG, report.getStringExtra("UserID"));
    }

    @Test
    public void legacyScreensLoadWhenStartedByIntent() {
        signInNew();
        // These screens are started directly with hand-built intents instead of by navigation.
        Activity hospitals = start(HospitalActivity.class, new Intent());
        waitFor("hospitals", () -> count(hospitals, R.id.lv_doctor_inquiry) == 2);
        Activity doctors = start(DoctorActivity.class, new Intent());
        waitFor("doctors", () -> count(doctors, R.id.lv_doctor) == 2);
        Activity doctor = start(DoctorDetailActivity.class, new Intent().putExtra("UserID", WANG).putExtra("tag", 0));
        waitForText(doctor, R.id.tv_doctor_name, "王建国");
        Intent extras = new Intent().putExtra("UserID", WANG).putExtra("AssessID", "").putExtra("price", "50")
                .putExtra("order_time", "2030-01-01 10:00").putExtra("OrderID", "").putExtra("CustomerId", "");
        for (Class<? extends Activity> c : java.util.Arrays.asList(AssessmentResultActivity.class,
                OrderPayResultActivity.class, PayAssessmentReportFromCGAActivity.class,
                PayAssessmentReportFromHospitalActivity.class)) {
            // The same extras serve all four screens; each must still be open after a second of
            // idle, and the class name labels a failing assertion.
            Activity screen = start(c, extras);
            idle(1000);
            assertFalse(c.getSimpleName(), screen.isFinishing());
        }
    }

    private static Activity start(Class<? extends Activity> c, Intent intent) {
        // setClass points the shared intent at `c` on the Robolectric application, and setup()
        // takes the activity through create, start and resume.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    @Test
    public void reservationsSortedAndOpened() {
        signInNew();
        // Added out of date order: by default the later-added, earlier-dated WANG reservation is
        // row 0; the second sort option moves the ZHANG reservation to row 0.
        inquiry.addReservation(account, ZHANG, "2030-03-01 09:00", "预约中");
        inquiry.addReservation(account, WANG, "2030-01-01 09:00", "预约完成");
        openConsult(0);
        AdapterView<?> list = main.findViewById(R.id.lv_consult);
        waitFor("reservations", () -> list.getAdapter().getCount() == 2);
        assertEquals("王建国", itemText(list, 0, R.id.item_make_fragment_textview_name));
        assertEquals("预约中", itemText(list, 1, R.id.item_make_fragment_textview_state));

        click(main.findViewById(R.id.ll_consult_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_make_texttow));
        waitFor("by reserved time", () -> itemText(list, 0, R.id.item_make_fragment_textview_name).equals("张伟"));

        // After sorting, row 1 is the accepted reservation, whose result screen shows success and
        // its reserved time.
        clickItem(list, 1);
        Activity result = next(main);
        assertTrue(result instanceof MakeResultActivity);
        assertEquals(main.getString(R.string.make_succeed), text(result, R.id.activity_make_result_tv_state));
        assertTrue(text(result, R.id.activity_make_result_tv_content).contains("2030-01-01 09:00"));
    }

    /** The shown view of the id under root (tabs keep hidden twins). */
    private static View shown(View root, int id) {
        // Depth-first search that returns the first matching view that is shown, or null if there
        // is none.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int shownCount(int id) {
        View list = shown(main.getWindow().getDecorView(), id);
        // Returns -1 when the list is missing, hidden or unbound, so an empty bound list (0) is
        // told apart.
        return list == null || ((AdapterView<?>) list).getAdapter() == null ? -1 : ((AdapterView<?>) list).getAdapter().getCount();
    }

    @Test
    public void reportDiagnosesPendingAndDone() {
        signInNew();
        String waiting = report(4, "王奶奶");
        // The WANG diagnosis stays unanswered, while the LI one is marked diagnosed below, so each
        // inner tab shows exactly one row.
        inquiry.addDiagnosis(account, waiting, WANG);
        String answered = report(1, "李爷爷");
        inquiry.addDiagnosis(account, answered, LI);
        inquiry.diagnose(answered);
        openConsult(1);
        waitFor("pending", () -> shownCount(R.id.lv_diagnose) == 1);
        // findViewById could return a hidden twin, so the shown list is looked up instead.
        AdapterView<?> pending = (AdapterView<?>) shown(main.getWindow().getDecorView(), R.id.lv_diagnose);
        assertEquals("王奶奶", itemText(pending, 0, R.id.tv_patient_name));
        assertEquals("王建国", itemText(pending, 0, R.id.tv_no_diagnosed_doctor_name));
        clickItem(pending, 0);
        assertEquals(waiting, shadowOf(main).getNextStartedActivity().getStringExtra("AssessID"));

        click(main.findViewById(R.id.tv_already_diagnosed));
        // The wait needs a shown list other than the pending one, because switching tabs leaves
        // the old instance in the tree.
        waitFor("done", () -> shown(main.getWindow().getDecorView(), R.id.lv_diagnose) != pending
                && shownCount(R.id.lv_diagnose) == 1);
        AdapterView<?> done = (AdapterView<?>) shown(main.getWindow().getDecorView(), R.id.lv_diagnose);
        assertEquals("李秀兰", itemText(done, 0, R.id.tv_already_diagnosed_doctor_name));
    }

    @Test
    public void myConsultingDoctors() {
        signInNew();
        // A finished consult is enough for LI to appear under the consult tab's doctors.
        inquiry.addReservation(account, LI, "2030-01-01 09:00", "咨询完成");
        openConsult(2);
        AdapterView<?> list = main.findViewById(R.id.lv_doctor);
        waitFor("doctors", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LI, page.getStringExtra("UserID"));
    }
}
