package com.brivetec.family.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unread counts from the chat conversations. Messages from "admin" carry MsgType 1 (appointment)
 * or 2 (diagnosis); those of a type count as unread until its set...Read marks them read. Every other
 * conversation is a chat with a doctor.
 */
public class MessageUtil {
    private static final String ADMIN = "admin";
    /** Admin messages marked read, kept per message so that no count carries over to another account. */
    private static final Set<EMMessage> read = new HashSet<>();

    public static int getMakeNumber() {
        return unreadAdminMessages(1).size();
    }

    public static int getDiagnoseNumber() {
        return unreadAdminMessages(2).size();
    }

    public static void setMakeRead() {
        read.addAll(unreadAdminMessages(1));
    }

    public static void setDiagnoseRead() {
        read.addAll(unreadAdminMessages(2));
    }

    /** Unread messages of all doctor chats. */
    public static int getAllChatUserNumber() {
        int number = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (!ADMIN.equals(conversation.conversationId())) {
                number += conversation.getUnreadMsgCount();
            }
        }
        return number;
    }

    public static void setAllMessagesAsRead() {
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    private static List<EMMessage> unreadAdminMessages(int msgType) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ADMIN);
        List<EMMessage> unread = new ArrayList<>();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getIntAttribute("MsgType", 0) == msgType && !read.contains(message)) {
                    unread.add(message);
                }
            }
        }
        return unread;
    }
}
