package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the chat SDK's chat manager (no chat server, no network): conversations are
 * kept in memory, messages sent are added to them, and the chat host may deliver incoming ones.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * Returns null while no message has been sent to or received from this id.
     */
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        conversation(message.getTo()).addMessage(message, false);
    }

    /**
     * For the chat host (tests): on the main thread, adds an incoming message to its conversation
     * as unread and hands it to the message listeners.
     */
    public void deliverMessage(final EMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                conversation(id).addMessage(message, true);
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
    }

    void clear() {
        conversations.clear();
    }

    private EMConversation conversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
