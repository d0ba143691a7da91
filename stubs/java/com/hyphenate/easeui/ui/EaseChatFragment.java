/*
 * Builds the chat screen in code and keeps a copy of the conversation's messages. refreshMessages
 * reloads that copy from the in-memory chat manager and marks all of it read: on create, on
 * resume, after each send and on any received message. The listener is registered only between
 * onResume and onPause. Sending creates a text message to the "userId" argument, lets the helper
 * set attributes, then sends it and reloads. An extend-menu click goes to the helper first. It
 * reaches IRelevanceAF only when no helper is set or the helper returns false.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.IRelevanceAF;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for the chat UI kit's chat screen (no chat server, no network): lists the
 * messages of the conversation with arguments "userId" and sends typed text into it, in memory.
 * Views are built in code: a list of messages (sender and text), an input with a send button and
 * the extend menu (0 camera, 1 album, 4 send report).
 */
public class EaseChatFragment extends Fragment {
    private static final int[] MENU_ITEMS = {0, 1, 4};
    private static final String[] MENU_LABELS = {"拍照", "相册", "发送报告"};
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private EaseChatFragmentHelper chatFragmentHelper;
    private IRelevanceAF iRelevanceAF;
    private String toChatUsername;
    private boolean inputEnabled = true;
    private LinearLayout inputMenu;
    private EditText editText;
    private BaseAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            refreshMessages();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setiRelevanceAF(IRelevanceAF iRelevanceAF) {
        this.iRelevanceAF = iRelevanceAF;
    }

    /**
     * In this kit, getInputMenu() also turns sending off: the input and extend menu are hidden.
     */
    public View getInputMenu() {
        // Called before onCreateView, this returns null because inputMenu is not built yet, but
        // the flag still hides the menu once it is built.
        inputEnabled = false;
        if (inputMenu != null) {
            inputMenu.setVisibility(View.GONE);
        }
        return inputMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        toChatUsername = getArguments().getString("userId");
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetCustomChatRowProvider();
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        inputMenu = new LinearLayout(context);
        inputMenu.setOrientation(LinearLayout.VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        editText = new EditText(context);
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty input sends nothing; text of only spaces is still sent.
                if (text.length() > 0) {
                    editText.setText("");
                    sendTextMessage(text);
                }
            }
        });
        inputRow.addView(send);
        inputMenu.addView(inputRow);
        LinearLayout menuRow = new LinearLayout(context);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            final int itemId = MENU_ITEMS[i];
            Button item = new Button(context);
            item.setText(MENU_LABELS[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((chatFragmentHelper == null || !chatFragmentHelper.onExtendMenuItemClick(itemId, v))
                            && iRelevanceAF != null) {
                        iRelevanceAF.onInvoking(itemId);
                    }
                }
            });
            menuRow.addView(item);
        }
        inputMenu.addView(menuRow);
        inputMenu.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
        root.addView(inputMenu);
        refreshMessages();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * Sends a message built by the caller (its attributes already set) and shows it.
     */
    public void resendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    public void selectPicFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    public void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * This kit holds text messages only: a picture taken or picked is sent as its Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_LOCAL)
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendTextMessage(data.getData().toString());
        }
    }

    private void sendTextMessage(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        resendMessage(message);
    }

    private void refreshMessages() {
        if (adapter == null) {
            return;
        }
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row: the sender (its "avatar") and the message text (its "bubble").
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = messages.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            TextView avatar = new TextView(parent.getContext());
            avatar.setText(message.getFrom() + ": ");
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            TextView bubble = new TextView(parent.getContext());
            bubble.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            row.addView(avatar);
            row.addView(bubble);
            return row;
        }
    }
}
