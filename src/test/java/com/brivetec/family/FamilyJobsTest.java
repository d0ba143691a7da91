/*
 * Runs the family member screens: adding a member by ID card through InputCardActivity and
 * PatientFileActivity, editing a member, the read-only member info, an older list-and-history flow
 * reached only by explicit intents, and the card and required-field checks. Tests reach screens
 * with the base follow and next helpers and fill forms with type and the dialog pickers. Members
 * and assessments are seeded by writing JsonObjects straight into the server's Account lists under
 * the lock on server, and results are checked by reading those lists and objects back.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.server.Account;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.family.FamilyListActivity;
import com.brivetec.family.ui.family.HistoryRecordActivity;
import com.brivetec.family.ui.family.PatientFileActivity;

import com.garsavan.sa.json.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Add a family member by ID card, browse and edit members, member info, the old family list. */
public class FamilyJobsTest extends AppTestBase {

    /** From the home tab: self-assessment, then 家庭成员 (FamilyActivity), loaded. */
    private static Activity openFamily(MainActivity main) {
        // The self-assessment icon opens a selection screen whose right title text opens the
        // family screen; the last idle lets the member cards load.
        click(main.findViewById(R.id.iv_self_assessment));
        Activity selectAssess = follow(main, 3000);
        click(selectAssess.findViewById(R.id.tv_right_text));
        Activity family = follow(selectAssess, 3000);
        idle(1500);
        return family;
    }

    /** InputCardActivity's next with the number typed; returns the screen it opens, or null. */
    private static Activity enterCard(Activity inputCard, String card) {
        // The typed number is checked when the right title text is tapped; next gives the screen
        // started, or null when the card is refused.
        type(inputCard, R.id.input_card_text, card);
        tap(inputCard, R.id.tv_right_text);
        return next(inputCard);
    }

    /** Waits (real time, for the server) for the screen the activity starts, and builds it. */

    private static void tap(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void pickFirst(Activity screen, int rowId) {
        // Confirms a picker dialog with whatever it preselects, through its positive button.
        tap(screen, rowId);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static void pickItem(Activity screen, int rowId, int position) {
        tap(screen, rowId);
        // For pickers that show a plain list; the item at position is chosen.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_status);
        shadowOf(list).performItemClick(position);
        idle(100);
    }

    @Test
    public void addMemberByIdCardSavesFileWithPhoto() throws IOException {
        String phone = newPhone();
        Activity family = openFamily(signIn(phone));
        click(family.findViewById(R.id.family_text_addMember));
        Activity inputCard = follow(family, 3000);
        // An accepted card opens the patient file with that number already filled in.
        Activity file = enterCard(inputCard, "510107194803150028");
        assertTrue(file instanceof PatientFileActivity);
        idle(1500);
        assertEquals("510107194803150028", text(file, R.id.tv_card_id));

        type(file, R.id.et_name, "王秀英");
        type(file, R.id.et_mobile, "13800138000");
        pickFirst(file, R.id.rl_live_address);
        pickFirst(file, R.id.rl_select_education);
        pickFirst(file, R.id.rl_select_blood);
        pickItem(file, R.id.rl_marital_status, 1);
        tap(file, R.id.ll_medical_security);
        Dialog multi = ShadowDialog.getLatestDialog();
        ListView answers = multi.findViewById(R.id.lv_multi_select);
        // Selects the first answer of the multi-select dialog, then confirms it.
        answers.getAdapter().getView(0, null, answers).findViewById(R.id.ll_select).performClick();
        multi.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        // The address text the picker put on screen, used below to check the province saved.
        String address = text(file, R.id.tv_live_address);
        assertFalse(address.trim().isEmpty());

        // Granted before the head tap so the photo choice dialog opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(file, R.id.rl_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_the_phone_album).performClick();
        Intent gallery = shadowOf(file).getNextStartedActivityForResult().intent;
        // Returns a small temp JPEG as the album's pick, the photo the save must upload.
        shadowOf(file).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        tap(file, R.id.tv_right_text);
        waitFor("saved", () -> file.isFinishing());
        // Saving finishes the card input screen as well as the file screen.
        assertTrue(inputCard.isFinishing());

        Account account = server.account(phone);
        assertEquals(1, account.members.size());
        JsonObject member = account.members.get(0);
        assertEquals("王秀英", member.get("CustomerName").getAsString());
        // The gender is never typed; it comes from the card: the digit at index 16 is 2, even, so
        // 女.
        assertEquals("女", member.get("GenderName").getAsString());
        assertEquals("13800138000", member.get("Mobile").getAsString());
        // The saved province is the first space-separated word of the address shown.
        assertEquals(address.trim().split(" +")[0], member.get("LiveProvince").getAsString());
        assertFalse(member.get("CultureName").getAsString().isEmpty());
        assertFalse(member.get("BearThecost").getAsString().isEmpty());
        // The photo was uploaded and the member keeps the URL the server gave it.
        assertTrue(member.get("HeaderImage").getAsString().startsWith(server.url() + "/files/upload-"));

        // Resuming the family screen makes it reload the members.
        new Instrumentation().callActivityOnResume(family);
        waitFor("member card", () -> "王秀英".equals(cardText(family, R.id.item_fragment_family_text_name)));
        assertEquals("1/1", text(family, R.id.family_text_number));
        // The card shows the first six and last four characters with eight stars between, eighteen
        // characters as the number has.
        assertEquals("510107********0028", cardText(family, R.id.item_fragment_family_text_card));
    }

    @Test
    public void browseMembersAndEditOne() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        // A member already saved on the server; its card shows at once on the family screen.
        JsonObject member = addMember(server.account(phone), "李建国", "110105195511200035");
        Activity family = openFamily(main);
        waitFor("member card", () -> "李建国".equals(cardText(family, R.id.item_fragment_family_text_name)));
        assertEquals("110105********0035", cardText(family, R.id.item_fragment_family_text_card));

        click(cardView(family, R.id.item_fragment_family_text_editor));
        Activity file = follow(family, 3000);
        waitFor("file loaded", () -> "李建国".equals(text(file, R.id.et_name)));
        // An existing member's name cannot be edited.
        assertFalse(file.findViewById(R.id.et_name).isEnabled());
        assertEquals("110105195511200035", text(file, R.id.tv_card_id));
        type(file, R.id.et_mobile, "13900139000");
        tap(file, R.id.tv_right_text);
        waitFor("saved", () -> file.isFinishing());

        assertEquals(1, server.account(phone).members.size());
        // The server updated the stored object in place, so the seeded reference shows the new
        // mobile, and the count stays one: an edit, not a second member.
        assertEquals("13900139000", member.get("Mobile").getAsString());
        assertEquals("李建国", member.get("CustomerName").getAsString());
    }

    @Test
    public void memberInfoIsShownReadOnly() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        JsonObject member = addMember(server.account(phone), "赵玉兰", "320102195202290057");
        // Opens the info screen by CustomerID, without going through the family screen.
        PageNavigator.openPatientInfo(main, member.get("CustomerID").getAsString());
        Activity info = follow(main, 1000);
        waitFor("info loaded", () -> "赵玉兰".equals(text(info, R.id.et_name)));
        assertEquals("320102195202290057", text(info, R.id.tv_card_id));
        // The three address fields are joined with single spaces.
        assertEquals("四川省 成都市 武侯区", text(info, R.id.tv_live_address));
        assertEquals("初中", text(info, R.id.et_education));
        // The contact's name and relationship come from the comma-separated ContactPeople value of
        // addMember.
        assertEquals("张三", text(info, R.id.et_name_two));
        assertEquals("儿子", text(info, R.id.tv_relationship));
        // The name is shown in a view that is not an EditText, so it cannot be edited.
        assertFalse(info.findViewById(R.id.et_name) instanceof EditText);
    }

    /** The old flow nothing opens: family list, a member's finished reports, the file; delete in the plain history. */
    @Test
    public void familyListFlowStartedByIntent() {
        String phone = newPhone();
        MainActivity main = signIn(phone);
        Account account = server.account(phone);
        JsonObject member = addMember(account, "孙德明", "440304196007070046");
        String id = member.get("CustomerID").getAsString();
        // Two assessments in states 2 and 1; the member's history lists only one, while the plain
        // history lists both.
        addAssessment(account, id, "2");
        JsonObject open = addAssessment(account, id, "1");

        main.startActivity(new Intent(main, FamilyListActivity.class));
        Activity list = follow(main, 1000);
        ListView members = list.findViewById(R.id.lv_family);
        waitFor("members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        // The member list's item click is debounced like the others, hence the idle before reading
        // the started screen.
        shadowOf(members).performItemClick(0);
        idle(700);
        Activity history = next(list);
        ListView records = history.findViewById(R.id.lv_history_record);
        waitFor("finished reports", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("孙德明", text(history, R.id.tv_name));

        click(history.findViewById(R.id.tv_right_text));
        Activity file = follow(history, 1000);
        waitFor("file", () -> "孙德明".equals(text(file, R.id.tv_name)));
        assertEquals("440304196007070046", text(file, R.id.tv_id));
        // 女 follows from addMember's gender rule: the digit at index 16 of this card is 4, even.
        assertEquals("女", text(file, R.id.tv_sex));

        new Instrumentation().callActivityOnDestroy(history);
        main.startActivity(new Intent(main, HistoryRecordActivity.class));
        Activity all = follow(main, 1000);
        ListView allRecords = all.findViewById(R.id.lv_history_record);
        waitFor("all reports", () -> allRecords.getAdapter() != null && allRecords.getAdapter().getCount() == 2);
        // The long-click listener is called directly with no view; the app only needs the
        // position.
        allRecords.getOnItemLongClickListener().onItemLongClick(allRecords, null, 0, 0);
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Deleting row 0 removes the state-1 assessment, so that is the row the plain history puts
        // first.
        waitFor("deleted", () -> account.assessments.size() == 1);
        assertFalse(account.assessments.contains(open));
    }

    /** The ID-card rules of InputCardActivity (IdcardValidator, IdcardInfoExtractor) and the save's required name. */
    @Test
    public void idCardRulesAndRequiredFields() {
        String phone = newPhone();
        Activity family = openFamily(signIn(phone));
        click(family.findViewById(R.id.family_text_addMember));
        Activity inputCard = follow(family, 3000);
        // Each row holds a typed value and the toast it must give; the empty value gets the
        // prompt, and the four malformed numbers get the same error.
        String[][] rejected = {
                {"", "请输入身份证号"},
                {"110101195001010018", "身份证号有误，请重新输入"},
                {"110101195002300016", "身份证号有误，请重新输入"},
                {"990101195001010010", "身份证号有误，请重新输入"},
                {"11010119500101001", "身份证号有误，请重新输入"},
        };
        for (String[] r : rejected) {
            type(inputCard, R.id.input_card_text, r[0]);
            tap(inputCard, R.id.tv_right_text);
            // The typed value is the assertion message, so a failure names the row.
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(inputCard).getNextStartedActivity());
        }

        // A fifteen-digit number is accepted and opens the file screen.
        Activity file = enterCard(inputCard, "110101500101001");
        assertTrue(file instanceof PatientFileActivity);
        idle(1500);
        tap(file, R.id.tv_right_text);
        // The save checks the name first, then the live address; neither failed save adds a
        // member.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(file, R.id.et_name, "周桂芳");
        tap(file, R.id.tv_right_text);
        assertEquals("请选择居住地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.account(phone).members.isEmpty());
    }

    @Test
    public void idCardOfAnotherAccountsMemberIsRefused() {
        // The card belongs to a member of another account made just for this; the app must refuse
        // it in a dialog.
        addMember(server.addAccount(newPhone(), "", "他人"), "钱伟", "310115194508080066");
        String phone = newPhone();
        Activity family = openFamily(signIn(phone));
        click(family.findViewById(R.id.family_text_addMember));
        Activity inputCard = follow(family, 3000);
        type(inputCard, R.id.input_card_text, "310115194508080066");
        tap(inputCard, R.id.tv_right_text);
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message);
        assertEquals("该身份证号已被其他账号添加为家庭成员", message.getText().toString());
        // After the refusal no screen is started and this account has no member.
        assertNull(shadowOf(inputCard).getNextStartedActivity());
        assertTrue(server.account(phone).members.isEmpty());
    }

    /** A member as the app saves one (PatientFile field names). */
    private static JsonObject addMember(Account account, String name, String card) {
        JsonObject m = new JsonObject();
        m.addProperty("CustomerID", UUID.randomUUID().toString());
        m.addProperty("CustomerName", name);
        m.addProperty("IDCardNumber", card);
        // Gender from the digit at index 16: odd gives 男, even gives 女; for 110105195511200035 the
        // digit is 3, so 男.
        m.addProperty("GenderName", Integer.parseInt(card.substring(16, 17)) % 2 == 1 ? "男" : "女");
        m.addProperty("CustomerAge", 70);
        m.addProperty("LiveProvince", "四川省");
        m.addProperty("LiveCity", "成都市");
        m.addProperty("LiveArea", "武侯区");
        m.addProperty("LiveAddress", "人民南路1号");
        m.addProperty("CultureName", "初中");
        // Contact name, relationship and phone in that order, comma-separated.
        m.addProperty("ContactPeople", "张三,儿子,13700137000");
        // The member list is changed under the lock on server, as addAssessment does.
        synchronized (server) {
            account.members.add(m);
        }
        return m;
    }

    /**
     * An assessment for the member with the state given and empty test-paper ids; its AssessID is
     * random, so tests keep the returned object.
     */
    private static JsonObject addAssessment(Account account, String customerId, String state) {
        JsonObject a = new JsonObject();
        a.addProperty("AssessID", UUID.randomUUID().toString());
        a.addProperty("CustomerID", customerId);
        a.addProperty("AssessMode", "1");
        a.addProperty("AssessState", state);
        a.addProperty("CreateDate", "2024-05-06 10:00:00");
        a.addProperty("jkxxOnCustTestPaperID", "");
        a.addProperty("jyscOnCustTestPaperID", "");
        synchronized (server) {
            account.assessments.add(a);
        }
        return a;
    }

    /**
     * An 8 by 8 RGB JPEG written to a temp file, enough to stand as a picked photo.
     */
    private static File picture() throws IOException {
        File f = File.createTempFile("head", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Null until the pager has a card, so waitFor can poll it during loading.
     */
    private static String cardText(Activity family, int id) {
        View v = cardView(family, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View cardView(Activity family, int id) {
        ViewGroup pager = family.findViewById(R.id.family_viewPager);
        // Child 0 of the pager is the first card view added, which the tests read.
        return pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(id);
    }
}
