/*
 * Hosts a one-to-one EaseUI chat for one consultation reservation, whose ID arrives as the make_id
 * extra. initUI reads the intent extras, marks the peer's conversation read, and builds the
 * EaseChatFragment with this activity as its helper owner and IRelevanceAF. It also builds the
 * finish-confirmation dialog. initData then posts the enter-chat-room request. Confirming the
 * dialog posts an untagged finish request whose reply is handled by httpSucceed(Object); tagged
 * replies and errors belong to the enter-chat-room request. Report sending registers this activity
 * on the application so the chosen report returns through activitySyntonyValue. The static
 * toChatUsername holds the peer ID while the screen is open and is reset in onDestroy.
 */
package com.brivetec.family.ui.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.ActivitySyntonyListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.FragmentTabAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.User;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.SPUtil;
import com.hyphenate.easeui.widget.IRelevanceAF;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询 聊天界面
 */
public class ChatActivity extends BaseActivity implements ActivitySyntonyListener, IRelevanceAF {
    //默认为""
    public static String toChatUsername = "";
    private TextView textViewRight;
    private ImageView mIvBack;
    private List<Fragment> mFragmentLists = new ArrayList<>();
    private FragmentTabAdapter mFragmentTabAdapter;
    private EaseChatFragment mEaseChatFragment;
    /**
     * makeId is sent as ReservationID by both requests and attached to every outgoing message as
     * make_id; state holds the intent_value extra.
     */
    private String makeId = "", state = "";
    /**
     * Set only after the finish request succeeds; onDestroy posts its event only when this is
     * true.
     */
    private boolean isComplete = false;
    private RemindDialog dialog;
    /**
     * Lets onGranted know which picker the permission request was for; stays -1 until onInvoking
     * first runs.
     */
    private int index = -1;  //system permissions index
    /**
     * Read from the intent, then cleared by activitySyntonyValue even when no report comes back,
     * so one opening of the screen allows at most one report.
     */
    private boolean isSendReport = false;
    private String reservationId = "";
    /**
     * Limits the enter-chat-room request to a single automatic retry per activity instance.
     */
    private boolean enterChatRoomRetried = false;

    /**
     * Untagged reply, which in this class only the finish request produces. On success it posts a
     * UIMessage with whatI 2111, hides the finish button and sets isComplete before sendOver sends
     * the closing notice; on failure it shows the server message.
     */
    @Override
    public void httpSucceed(Object result) {
        super.httpSucceed(result);
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            UIMessage mUIMessage = new UIMessage();
            mUIMessage.whatI = 2111;
            EventBus.getDefault().post(mUIMessage);
            //禁止发送消息
            mEaseChatFragment.getInputMenu();
            //删掉完成的按钮
            textViewRight.setVisibility(View.GONE);
            isComplete = true;
            sendOver();
        } else {
            showToastMsg(baseBean.getMsg());
        }
    }

    /**
     * Tagged replies come only from doctorEnterChatRoom, and the outcome is just logged.
     */
    @Override
    public void httpSucceed(Object result, String tag) {
        super.httpSucceed(result, tag);
        BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
        DBLog.d(TAG, "isSucceed=" + baseBean.isSucceed());
    }

    /**
     * Dismisses the loading dialog that the finish confirmation showed before posting the untagged
     * request.
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * The tag is compared with the URL because doctorEnterChatRoom passes the URL itself as the
     * request tag.
     */
    @Override
    public void httpRequestError(String tag) {
        super.httpRequestError(tag);
        // A failed enter is sent again once, not for as long as it keeps failing.
        if (tag.equals(ApiEndpoints.accountEnterChatRoomUrl) && !enterChatRoomRetried) {
            enterChatRoomRetried = true;
            doctorEnterChatRoom();
        }
    }

    @Override
    public void initData() {
        // getExtras() must not be null here. When is_send_report is missing, getBoolean returns
        // false, and sendReport then only shows an error toast.
        isSendReport = getIntent().getExtras().getBoolean("is_send_report");
        doctorEnterChatRoom();
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        // Opens the confirmation only when the dialog exists and is not already shown, so repeated
        // taps do not stack dialogs.
        textViewRight.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object baseBean) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initUI() {
        textViewRight = (TextView) getId(R.id.tv_right_text);
        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.setText(getString(R.string.over));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        // 根据要聊天的用户昵称 显示title
        setCenterTitle(getIntent().getExtras().getString("userName"));
        // 传递要聊天用户的id
        toChatUsername = getIntent().getExtras().getString("userId");
        makeId = getIntent().getExtras().getString("make_id");

        // If reading these extras throws, state becomes "", and the check below then hides the
        // finish button.
        try {
            reservationId = getIntent().getExtras().getString("reservationId");
            state = getIntent().getExtras().getString("intent_value");
        } catch (Exception e) {
            state = "";
        }

        //设置会话消息为已读
        setMessagesAsRead(toChatUsername.toLowerCase());
        mEaseChatFragment = new EaseChatFragment();
        mEaseChatFragment.setiRelevanceAF(this);
        // 设置传递参数to_userId
        Bundle args = new Bundle();
        args.putString("userId", toChatUsername.toLowerCase());
        args.putString("head", getIntent().getExtras().getString("head"));
        // 聊天类型
        args.putInt("chatType", 1);
        // 把参数设置给fragment
        mEaseChatFragment.setArguments(args);
        // 注册常规监听,ui回调
        mEaseChatFragment.setChatFragmentHelper(easeChatFragmentHelper);
        mFragmentLists.add(mEaseChatFragment);
        // The adapter hosts the single chat fragment in content_chat.
        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentLists, R.id.content_chat);
        //如果是销毁的，禁止掉发信息
        if (state != null && state.equals("")) {
            //禁止发送消息
            mEaseChatFragment.getInputMenu();
            //删掉完成的按钮
            textViewRight.setVisibility(View.GONE);
        }
        // The dialog is built last, and the finish button's listener in initEvent only shows it
        // once it exists.
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared peer ID so onAvatarClick and later sends do not see a closed chat's
        // peer.
        toChatUsername = "";
        if (isComplete) {
            UIMessage mUIMessage = new UIMessage();
            mUIMessage.whatI = 12346;
            EventBus.getDefault().post(mUIMessage);
        }
    }

    // 根据聊天id设置消息为已读
    private void setMessagesAsRead(String userId) {
        // 获取当前用户和当前聊天人的会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // getConversation returns null when no conversation with this peer exists yet, and then
        // there is nothing to mark.
        if (conversation != null) {
            // 设置当前会话未读数为0
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    // 添加消息信息
    private void aboutMessage(EMMessage message) {
        // Differs from aboutMessageInfo only by the system_message marker, and is used for the
        // closing notice sent by sendOver.
        message.setAttribute("system_message", "system_message");
        message.setAttribute("make_id", makeId);
        message.setAttribute("nick", SPUtil.get(this, "nick_name", "").toString());
        message.setAttribute("avatar", SPUtil.get(this, "head_image", "").toString());
    }

    /**
     * Used for report messages. It sets the same make_id, nick and avatar values that
     * onSetMessageAttributes adds to messages the fragment sends.
     */
    private void aboutMessageInfo(EMMessage message) {
        message.setAttribute("make_id", makeId);
        message.setAttribute("nick", SPUtil.get(this, "nick_name", "").toString());
        message.setAttribute("avatar", SPUtil.get(this, "head_image", "").toString());
    }

    EaseChatFragment.EaseChatFragmentHelper easeChatFragmentHelper = new EaseChatFragment.EaseChatFragmentHelper() {
        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            try {
                // Only messages flagged send_report carry a JSON User body. For other messages the
                // attribute lookup throws, and the catch below absorbs that, as it also does for a
                // failing parse or startAssess.
                if (message.getStringAttribute("send_report").equals("send_report")) {
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    String data = body.getMessage();
                    User user = EaseUserUtils.analysis(data);
                    startAssess(user);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            // 添加消息信息,provide extension attribute
            message.setAttribute("make_id", makeId);
            message.setAttribute("nick", SPUtil.get(ChatActivity.this, "nick_name", "").toString());
            message.setAttribute("avatar", SPUtil.get(ChatActivity.this, "head_image", "").toString());
        }

        @Override
        public void onEnterToChatDetails() {

        }

        @Override
        public void onAvatarClick(String userId) {
            //判断需不需要点击跳转 如果需要在这里面添加
            if (userId.equalsIgnoreCase(ChatActivity.toChatUsername.toLowerCase())) {
                PageNavigator.openDoctorHomePage(ChatActivity.this, userId, "1");
            }
        }

        @Override
        public void onAvatarLongClick(String username) {

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            // 设置自定义chatrow,provide a custom chat row provider
            return null;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {

        }
    };

    /**
     * Indexes 0 and 1 request storage and camera permissions, and the picker opens later in
     * onGranted. Index 4 sends a report. Any other index is only recorded.
     */
    @Override
    public void onInvoking(int index) {
        this.index = index;
        switch (index) {
            case 0://相机
            case 1://相册
                checkPermissions(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE,
                        PermissionEnum.CAMERA);
                break;
            case 4: //发送评估报告
                sendReport();
                break;
        }
    }

    // 发送评估报告
    private void sendReport() {
        // Registering on the application is what routes the selection screen's result back to
        // activitySyntonyValue; reservationId is passed through to that screen.
        if (isSendReport) {
            AssessmentApplication.getInstance().setListener(this);
            PageNavigator.openSelectAssessmentReport(this, "", "2", reservationId);
        } else {
            DpUtil.showToast(this, getString(R.string.send_report_error));
        }
    }

    /*监听从评估结论过来的消息*/
    @Override
    public void activitySyntonyValue(Object result) {
        // The flag is cleared before the null check, so a cancelled selection also uses up the one
        // allowed report.
        isSendReport = false;
        if (result == null) return;
        User user = (User) result;
        // The User is sent as JSON text and flagged send_report, so onMessageBubbleClick can parse
        // it back with EaseUserUtils.analysis. The listener is unregistered after the send and the
        // 2111 event.
        String data = GSonUtil.objectJson(user);
        EMMessage childMessage = EMMessage.createTxtSendMessage(data, toChatUsername.toLowerCase());
        //发送推送时,保持的数据
        childMessage.setAttribute("send_report", "send_report");
        //添加消息信息
        aboutMessageInfo(childMessage);
        mEaseChatFragment.resendMessage(childMessage);
        UIMessage mUIMessage = new UIMessage();
        mUIMessage.whatI = 2111;
        EventBus.getDefault().post(mUIMessage);
        AssessmentApplication.getInstance().setListener(null);
    }

    /**
     * 跳转到评估页面
     *
     * @param user
     */
    private void startAssess(User user) {
        // An assessType of "1" opens the CGA completion screen, and any other value opens the
        // evaluation conclusion screen. A null type throws, which the bubble-click catch absorbs.
        if (user.getAssessType().equals("1")) {
            PageNavigator.openSendCgaComplete(this, user.getAssessId(), "", "");
        } else {
            PageNavigator.openSendEvaluationConclusion(this, user.getAssessId(), 5, "");
        }
    }

    private void finishReservation() {
        try {
            // Posted without a tag, so the reply arrives in httpSucceed(Object) or
            // httpRequestError().
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"ReservationID"}
                    , new String[]{makeId}, true);
            NetUtil.postdefault(ApiEndpoints.finishReservationUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGranted(ArrayList<PermissionEnum> grantedList) {
        super.onGranted(grantedList);

        // The index stored by onInvoking picks the picker. The null check covers a grant arriving
        // before the fragment is built.
        if (index == 0 && mEaseChatFragment != null) {//相机
            mEaseChatFragment.selectPicFromCamera();
        } else if (index == 1 && mEaseChatFragment != null) {//相册
            mEaseChatFragment.selectPicFromLocal();
        }
    }

    private void initDialog() {
        dialog = new RemindDialog(this);
        dialog.setMessage(getString(R.string.dialog_over_hint));
        dialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // The loading dialog shown here is dismissed in the untagged success and error
                // callbacks.
                LoadingDialog.getInstance().showLoading(ChatActivity.this, "", true);
                finishReservation();
            }
        });
    }

    /**
     * 发送完成
     */
    private void sendOver() {
        //这里是手动发送消息
        EMMessage message = EMMessage.createTxtSendMessage("系统消息：本次咨询已结束，消息将不能再发送。", toChatUsername.toLowerCase());
        // The notice carries the system_message marker, and resendMessage sends it through the
        // fragment so it appears in the chat list.
        aboutMessage(message);
        mEaseChatFragment.resendMessage(message);
    }

    /**
     * 医生进入聊天等待接诊
     */
    private void doctorEnterChatRoom() {
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"ReservationID"}
                    , new String[]{makeId}, true);
            // The fourth argument tags the request with its own URL, which
            // httpRequestError(String) matches to retry once.
            NetUtil.postdefault(ApiEndpoints.accountEnterChatRoomUrl, requestParams, this, ApiEndpoints.accountEnterChatRoomUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat);
    }
}
