package com.brivetec.family.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Unread counts from the chat conversations. Messages from "admin" carry MsgType 1 (appointment)
 * or 2 (diagnosis); those of a type count as unread until its set...Read is called. Every other
 * conversation is a chat with a doctor.
 */
public class MessageUtil {
    private static final String ADMIN = "admin";
    private static int makeRead;
    private static int diagnoseRead;

    public static int getMakeNumber() {
        return Math.max(0, countAdminMessages(1) - makeRead);
    }

    public static int getDiagnoseNumber() {
        return Math.max(0, countAdminMessages(2) - diagnoseRead);
    }

    public static void setMakeRead() {
        makeRead = countAdminMessages(1);
    }

    public static void setDiagnoseRead() {
        diagnoseRead = countAdminMessages(2);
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

    private static int countAdminMessages(int msgType) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ADMIN);
        int number = 0;
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getIntAttribute("MsgType", 0) == msgType) {
                    number++;
                }
            }
        }
        return number;
    }
}
