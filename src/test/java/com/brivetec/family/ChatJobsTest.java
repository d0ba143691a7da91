/*
 * Runs the app's doctor chat end to end under Robolectric: each test signs a fresh account in,
 * gives it a reservation on the test server, walks the consult tab to the doctor's page and its
 * chat screen, and plays the doctor by delivering received messages into the Hyphenate client.
 * Assertions read back the conversation's last message and its attributes, the reservation fields
 * the server updates, dialogs, toasts and posted notifications. freshChat runs before every test
 * and clears the static chat target and the chat login. signInWith has to run first, because
 * openChat, doctorSays and lastMessage read main, doctor and reservation from it.
 */
package com.brivetec.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.server.Account;
import com.brivetec.family.server.AssessApi;
import com.brivetec.family.server.InquiryApi;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.cga.SendCGACompleteActivity;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.home.SystemMessageActivity;
import com.brivetec.family.ui.home.inquiry.DoctorHomePageActivity;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Chat with a doctor through the chat stand-in; the doctor's side delivers messages. */
public class ChatJobsTest extends AppTestBase {
    /**
     * Doctor ids as the server stores them; signInWith lowercases them to get the chat id that
     * conversations and received messages use.
     */
    private static final String ZHANG = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C03";
    private static final String WANG = "6F1B2C3D-4E5F-4A1B-9C2D-3E4F5A6B7C01";
    /**
     * The exact body of the doctor's end request; sent with the system attribute, the app shows a
     * dialog naming the doctor instead of a chat line.
     */
    private static final String END_REQUEST = "系统消息：医生请求结束本次咨询，点击右上角'结束'按钮，即可结束，若不点击，则本次咨询不能结束。";

    /**
     * Taken from the shared server once the instance is built, so every test adds reservations to
     * the same inquiry service.
     */
    private final InquiryApi inquiry = server.inquiry;
    private MainActivity main;
    private Account account;
    /**
     * The account's first reservation, whose id goes into every message the doctor's side sends;
     * the errors test swaps in a second one.
     */
    private InquiryApi.Reservation reservation;
    /** The doctor's chat id and name. */
    private String doctor;
    private String doctorName;
    /**
     * Both are set only by openChat; endTheConsultation uses the page to see its reload and the
     * controller to destroy the chat screen.
     */
    private DoctorHomePageActivity page;
    private ActivityController<ChatActivity> chatScreen;

    /** As a new process: no chat session, no chat screen open (tests of a class share statics). */
    @Before
    public void freshChat() {
        ChatActivity.toChatUsername = "";
        // The callbacks are left empty and the call is not awaited; each test signs in again
        // before it chats.
        EMClient.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * A new account signed in, with a reservation with the doctor in the state given. Chat screens
     * of earlier tests stay open and read 张伟's messages, so a test of unread counts takes 王建国.
     */
    private void signInWith(String state, String doctorId) {
        // A new phone gives an account with no reservations, so get(0) below is the one added
        // here.
        String phone = newPhone();
        main = signIn(phone);
        account = server.account(phone);
        // Conversations and received messages are keyed by the lowercase id, while the server gets
        // the id as given.
        doctor = doctorId.toLowerCase();
        // Any id other than ZHANG gets the second name, so only the two constants give the right
        // nick.
        doctorName = doctorId.equals(ZHANG) ? "张伟" : "王建国";
        inquiry.addReservation(account, doctorId, "2030-01-02 10:00", state);
        reservation = inquiry.reservations(account).get(0);
    }

    /** Consult tab → my doctors → 张伟's page → the chat button; keeps the page and the chat's controller. */
    private Activity openChat() {
        // Child 2 of the tab layout is the my-doctors tab; its list should hold the single doctor
        // of the reservation.
        click(main.findViewById(R.id.rl_order));
        click(((ViewGroup) main.findViewById(R.id.tl_switch_family)).getChildAt(2));
        AdapterView<?> list = main.findViewById(R.id.lv_doctor);
        waitFor("doctors", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        page = (DoctorHomePageActivity) next(main);
        waitFor("doctor page", () -> !text(page, R.id.tv_name).isEmpty());
        click(page.findViewById(R.id.ll_order));
        // The doctor page only records the intent it starts; building it here with setup runs
        // create, start and resume, and keeps the controller so a test can destroy the screen
        // later.
        chatScreen = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        return chatScreen.get();
    }

    /** An item click after BaseListener's 500 ms (real time) debounce. */
    private static void clickItem(AdapterView<?> list, int position) {
        // Waits out the listener's real-time debounce before clicking, then idles long enough for
        // the click's work to land.
        pause();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(700);
    }

    /** The first view under root of the type showing the text (any text when null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, a view of the type is cast to TextView, so type must then be a
        // TextView class or the cast fails.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        // Depth-first in child order; the instanceof test in the condition stops leaf views at
        // once, so the first match in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View chatView(Activity chat, Class<? extends View> type, String text) {
        return find(chat.findViewById(R.id.content_chat), type, text);
    }

    /**
     * The newest message of the doctor's conversation; with no messages the index is -1 and get
     * throws.
     */
    private EMMessage lastMessage() {
        List<EMMessage> all = EMClient.getInstance().chatManager().getConversation(doctor).getAllMessages();
        return all.get(all.size() - 1);
    }

    private static String body(EMMessage message) {
        // Only text messages have this body; an image or other message fails the cast.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** The doctor's side: a message with the attributes the app's messages carry (system: the end request's). */
    private void doctorSays(String text, boolean system) {
        // A received message from the doctor's chat id; make_id ties it to the reservation so the
        // app can match it to the consultation.
        EMMessage message = EMMessage.createTxtReceiveMessage(text, doctor);
        message.setAttribute("make_id", reservation.id);
        message.setAttribute("nick", doctorName);
        message.setAttribute("avatar", "");
        if (system) {
            message.setAttribute("system_message", "system_message");
        }
        // Hands the message to the client's listeners as if it came from the network; the idle
        // lets the main looper run what they post.
        EMClient.getInstance().chatManager().deliverMessage(message);
        idle(100);
    }

    /** The state label of the reservation list's first item. */
    private static String stateLabel(AdapterView<?> list) {
        // Returns an empty string while the list has no adapter or no rows, so waitFor can poll it
        // before the data loads. For an unread conversation the same label shows the unread count,
        // as notificationAndUnreadBadges expects.
        return list.getAdapter() == null || list.getAdapter().getCount() == 0 ? "" : ((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.item_make_fragment_textview_state)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the newest dialog's remind text; with no dialog shown the chained calls throw.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_message)).getText().toString();
    }

    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: MainActivity with its extras, which opens the chat screen. */
    private static Activity tap(Notification notification) {
        // The intent stored in the notification's PendingIntent; MainActivity built with it reads
        // the extras and starts the next screen, which next returns.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return next(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void chatWithTheDoctor() throws HyphenateException {
        signInWith("预约完成", ZHANG);
        Activity chat = openChat();
        // The server marks accountIn once the app has entered the reservation's room.
        waitFor("room entered", () -> reservation.accountIn);
        ((EditText) chatView(chat, EditText.class, null)).setText("医生您好");
        click(chatView(chat, TextView.class, "发送"));
        EMMessage sent = lastMessage();
        assertEquals("医生您好", body(sent));
        // Every sent message carries the reservation id and the account's nick as attributes.
        assertEquals(reservation.id, sent.getStringAttribute("make_id"));
        assertEquals(account.nick, sent.getStringAttribute("nick"));

        doctorSays("请描述症状", false);
        assertNotNull(chatView(chat, TextView.class, "请描述症状"));
        // A message for the chat on screen appears in it and posts no notification.
        assertTrue(notifications().isEmpty());

        click(chatView(chat, TextView.class, "拍照"));
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // The permission is granted on the shadow first; the result call passes request code 1 and
        // an all-zero grant array, and zero is PERMISSION_GRANTED, so every asked permission
        // counts as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        chat.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // With the camera allowed the chat starts an image capture for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
    }

    /** A hospital CGA result of the account, listed among its reports. */
    private String hospitalReport() {
        // A finished hospital assessment for the account; the server returns its AssessID, which
        // the report message must carry.
        AssessApi.HospitalAssessment h = new AssessApi.HospitalAssessment();
        h.customerName = "王秀英";
        h.genderName = "女";
        h.age = 78;
        return server.assess.addHospitalAssessment(account, h);
    }

    @Test
    public void sendAReportAndOpenIt() throws HyphenateException {
        signInWith("预约完成", ZHANG);
        String assessId = hospitalReport();
        Activity chat = openChat();
        click(chatView(chat, TextView.class, "发送报告"));
        Activity select = next(chat);
        assertTrue(select instanceof SelectAssessmentReportActivity);
        ListView groups = select.findViewById(R.id.clv_assessment_report);
        waitFor("reports", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        // The row's inner view is itself an AdapterView, so clickItem clicks its first item, the
        // only report.
        clickItem(groups.getAdapter().getView(0, null, groups).findViewById(R.id.clv_send_assessment_report), 0);
        Activity send = next(select);
        assertTrue(send instanceof SendCGACompleteActivity);
        waitFor("report", () -> text(send, R.id.complete_textview_name).equals("王秀英"));
        click(send.findViewById(R.id.cga_complete_tv_seekDoctor));
        waitFor("sent", () -> send.isFinishing());
        // The server counts the reports sent in this reservation; the errors test presets it to 1
        // to make the next send fail.
        assertEquals(1, reservation.reports);
        EMMessage report = lastMessage();
        // A report goes out as a chat message marked by the send_report attribute, its body
        // holding the assessment id.
        assertEquals("send_report", report.getStringAttribute("send_report"));
        assertTrue(body(report).contains(assessId));

        // Tapping the message's text opens the report screen with that AssessID as an extra.
        click(chatView(chat, TextView.class, body(report)));
        Activity opened = next(chat);
        assertTrue(opened instanceof SendCGACompleteActivity);
        assertEquals(assessId, opened.getIntent().getStringExtra("AssessID"));
        waitFor("report opened", () -> text(opened, R.id.complete_textview_name).equals("王秀英"));
    }

    @Test
    public void endTheConsultation() {
        signInWith("预约完成", ZHANG);
        Activity chat = openChat();
        // The title's right text is the end button; tv_right in its dialog confirms.
        click(chat.findViewById(R.id.tv_right_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Once ended, the end button is hidden, the server state changes, a closing system message
        // is added and the input box is hidden.
        waitFor("finished", () -> chat.findViewById(R.id.tv_right_text).getVisibility() == View.GONE);
        assertEquals("咨询完成", reservation.state);
        assertEquals("系统消息：本次咨询已结束，消息将不能再发送。", body(lastMessage()));
        assertFalse(chatView(chat, EditText.class, null).isShown());
        // The doctor page reloads its reservation type after the end.
        waitFor("doctor page reloaded", () -> page.inReserveType == 1);

        AdapterView<?> list = main.findViewById(R.id.lv_consult);
        // The consult list is refreshed only after the chat screen has been paused, stopped and
        // destroyed.
        chatScreen.pause().stop().destroy();
        waitFor("list refreshed", () -> "咨询完成".equals(stateLabel(list)));
    }

    @Test
    public void endRequestAndAdminMessages() {
        signInWith("预约完成", ZHANG);
        // The main screen stays on the my-doctors tab with no chat open, so the end request raises
        // a dialog there.
        click(main.findViewById(R.id.rl_order));
        click(((ViewGroup) main.findViewById(R.id.tl_switch_family)).getChildAt(2));
        doctorSays(END_REQUEST, true);
        // For ZHANG the dialog text is the nick doctorSays set followed by the fixed request
        // wording, not the message body.
        assertEquals("张伟请求结束本次咨询", dialogMessage());
        // Confirming the dialog opens the chat of the reservation named by the message's make_id.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        assertEquals(reservation.id, chat.getIntent().getStringExtra("make_id"));

        // A message from the admin id with MsgType 2 and no make_id is taken as a system notice: a
        // dialog with its body, a mark on tab 1 and a notification.
        EMMessage admin = EMMessage.createTxtReceiveMessage("医生已完成诊断", "admin");
        admin.setAttribute("MsgType", 2);
        admin.setAttribute("nick", "系统消息");
        admin.setAttribute("make_id", "");
        admin.setAttribute("avatar", "");
        EMClient.getInstance().chatManager().deliverMessage(admin);
        idle(100);
        assertEquals("医生已完成诊断", dialogMessage());
        TextView diagnosesTab = (TextView) ((ViewGroup) main.findViewById(R.id.tl_switch_family)).getChildAt(1);
        // Index 2 of getCompoundDrawables is the right-hand drawable, the tab's unread mark.
        assertNotNull(diagnosesTab.getCompoundDrawables()[2]);
        Activity system = tap(notifications().get(0));
        assertTrue(system instanceof SystemMessageActivity);
        assertNotNull(find(system.findViewById(R.id.content_chat), TextView.class, "医生已完成诊断"));
        // System messages open in SystemMessageActivity, which has no input box.
        assertFalse(find(system.findViewById(R.id.content_chat), EditText.class, null).isShown());
    }

    @Test
    public void notificationAndUnreadBadges() {
        // WANG, because chat screens left open by earlier tests read ZHANG's messages and would
        // clear the unread count.
        signInWith("预约完成", WANG);
        View badge = main.findViewById(R.id.main_unread_msg_number);
        assertEquals(View.GONE, badge.getVisibility());
        doctorSays("检查结果出来了", false);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(main.findViewById(R.id.rl_order));
        AdapterView<?> list = main.findViewById(R.id.lv_consult);
        // The consult tab's first row shows the unread count in place of the state.
        waitFor("unread count", () -> "1".equals(stateLabel(list)));

        // With no chat screen open the message posts exactly one notification.
        assertEquals(1, notifications().size());
        Activity chat = tap(notifications().get(0));
        assertTrue(chat instanceof ChatActivity);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(doctor);
        // Opening the chat from the notification marks the conversation read.
        assertEquals(0, conversation.getUnreadMsgCount());
        // The badge is recomputed on resume, which is called directly here.
        main.onResume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void errors_closedRoomIsNotEnteredAndASecondReportIsRefused() {
        // A reservation already finished; messages for it still open a chat screen from the
        // notification.
        signInWith("咨询完成", ZHANG);
        InquiryApi.Reservation closed = reservation;
        doctorSays("本次咨询已结束", false);
        assertTrue(tap(notifications().get(0)) instanceof ChatActivity);

        // A second, open reservation with one report already sent; reservations(account) lists it
        // at index 1.
        inquiry.addReservation(account, ZHANG, "2030-02-02 10:00", "预约完成");
        reservation = inquiry.reservations(account).get(1);
        reservation.reports = 1;
        Activity chat = openChat();
        waitFor("open room entered", () -> reservation.accountIn);
        // Only the open reservation's room is entered, never the finished one.
        assertFalse(closed.accountIn);
        click(chatView(chat, TextView.class, "发送报告"));
        // A second report in the same reservation is refused with a toast and no screen is
        // started.
        assertEquals(main.getString(R.string.send_report_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
