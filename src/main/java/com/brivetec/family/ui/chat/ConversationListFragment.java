/*
 * Shows the EaseUI conversation list with its own title bar and a connection-error row, and opens
 * ChatActivity for a tapped conversation. A tap takes the latest message from the other party to
 * work out the peer ID, avatar and nickname, and passes them as extras. A message listener is
 * added in onResume and removed in onStop; while registered, it redraws the list on the UI thread
 * whenever chat or command messages arrive.
 */
package com.brivetec.family.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.util.DBLog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import java.util.List;

/**
 * 会话列表 fragment
 */

public class ConversationListFragment extends EaseConversationListFragment
        implements EaseConversationListFragment.EaseConversationListItemClickListener {

    private TextView mTvCenterTitle;
    private TextView errorText;

    @Override
    protected void initView() {
        super.initView();
        init();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Registers the list rows for long-press context menus after the parent has set up the
        // list view.
        registerForContextMenu(conversationListView);
    }

    /**
     * Runs from initView after the parent's version, so errorItemContainer and navItemContainer
     * already exist.
     */
    private void init() {
        hideTitleBar();
        // 初始化错误界面
        View errorView = View.inflate(getActivity(), R.layout.fragment_hischat_neterror_item, null);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        // The error row is added once here, and onConnectionDisconnected later only changes its
        // text.
        errorItemContainer.addView(errorView);
        // 初始化title
        View mHeadView = View.inflate(getActivity(), R.layout.title_project, null);
        mHeadView.findViewById(R.id.view).setVisibility(View.GONE);
        mTvCenterTitle = (TextView) mHeadView.findViewById(R.id.tv_title);
        mTvCenterTitle.setText(getString(R.string.text_conversation));
        mTvCenterTitle.setVisibility(View.VISIBLE);
        navItemContainer.addView(mHeadView);
        // 会话列表item 的点击事件
        setConversationListItemClickListener(this);
    }

    @Override
    public void onListItemClicked(EMConversation emConversation) {
        // 跳转到聊天界面
        EMMessage last = emConversation.getLatestMessageFromOthers();
        emConversation.getLatestMessageFromOthers();
        // last is null when the other party has not yet sent anything, and sendMessage then falls
        // back to the conversation ID.
        sendMessage(last, emConversation.conversationId());
    }

    // 跳转到聊天界面. With no message from the other party yet, the conversation's ID names them.
    private void sendMessage(EMMessage emMessage, String conversationId) {
        String imageUrl = "";
        String nickName = "";
        try {
            if (emMessage != null) {
                // nick and avatar are the attributes senders attach, for example in ChatActivity.
                // If a lookup throws, any value already read is kept and the rest stay "".
                imageUrl = emMessage.getStringAttribute("avatar");
                nickName = emMessage.getStringAttribute("nick");
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        String username = "";
        if (emMessage == null) {
            username = conversationId;
        } else if (emMessage.getTo().equalsIgnoreCase(AssessmentApplication.getInstance().loadUserData().getID())) {
            username = emMessage.getFrom();
        } else {
            username = emMessage.getTo();
        }
        // Guards against opening a chat with the current account.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userId", username);
            bundle.putString("head", imageUrl);
            bundle.putString("userName", nickName);
            // The extras carry only userId, head and userName, which are the keys ChatActivity
            // reads for the peer and its title.
            ActivityLauncher.startActivityWithBundle(getActivity(), ChatActivity.class, bundle);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onStop, so the listener is active only while the fragment is
        // in the foreground.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // The message distinguishes an unreachable chat server when a network exists from having
        // no network at all.
        if (NetUtils.hasNetwork(getActivity())) {
            //连接不到聊天服务器
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            //当前网络不可用，请检查网络设置
            errorText.setText(R.string.the_current_network);
        }
    }

    private void refreshUIWithMessage() {
        // Posts the refresh to the UI thread so the list is redrawn there, whatever thread
        // delivers the listener callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 刷新用户界面,这里可能刷新比较频繁
                refresh();
            }
        });
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Each received message is logged before a single refresh for the whole batch.
            for (EMMessage message : messages) {
                DBLog.e("TAG", message.toString());
            }
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
}
