package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for the chat SDK's conversation (no chat server, no network): its messages in
 * memory and a count of those not yet read.
 */
public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadCount;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getUnreadMsgCount() {
        return unreadCount;
    }

    public void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    /**
     * The newest message not sent by the current user, or null.
     */
    public EMMessage getLatestMessageFromOthers() {
        String me = EMClient.getInstance().getCurrentUser();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (me == null || !me.equals(messages.get(i).getFrom())) {
                return messages.get(i);
            }
        }
        return null;
    }

    void addMessage(EMMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadCount++;
        }
    }
}
