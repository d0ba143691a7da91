/*
 * Shows one line per in-memory conversation: its id, its last message text and, when above zero,
 * the unread count in brackets. refresh() rebuilds the list after setup and on each resume, and
 * does nothing before setUpView creates the adapter. The connection listener stays registered from
 * setUpView until onDestroy. It only ever shows the error container, and nothing hides it again.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for the chat UI kit's conversation list (no chat server, no network): lists
 * the in-memory conversations (id, last text, unread count) and shows the error container while
 * the chat host reports the connection lost. Views are built in code; it has no title bar.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected ListView conversationListView;
    protected FrameLayout errorItemContainer;
    protected LinearLayout navItemContainer;
    private LinearLayout root;
    private ArrayAdapter<String> adapter;
    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            // the chat host reports it on the main thread
            onConnectionDisconnected();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        navItemContainer = new LinearLayout(getActivity());
        navItemContainer.setOrientation(LinearLayout.VERTICAL);
        errorItemContainer = new FrameLayout(getActivity());
        errorItemContainer.setVisibility(View.GONE);
        conversationListView = new ListView(getActivity());
        root.addView(navItemContainer);
        root.addView(errorItemContainer);
        root.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected void setUpView() {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    // Positions match because conversations and adapter rows are filled in the
                    // same order.
                    listItemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        EMClient.getInstance().addConnectionListener(connectionListener);
        refresh();
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /**
     * This stand-in shows no title bar, so there is nothing to hide.
     */
    public void hideTitleBar() {
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.clear();
        for (EMConversation conversation : conversations) {
            List<EMMessage> messages = conversation.getAllMessages();
            EMMessage last = messages.get(messages.size() - 1);
            String text = last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "";
            int unread = conversation.getUnreadMsgCount();
            adapter.add(conversation.conversationId() + ": " + text + (unread > 0 ? " (" + unread + ")" : ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }
}
