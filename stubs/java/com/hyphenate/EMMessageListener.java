package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * A plain stand-in for the chat SDK's message listener (no chat server, no network).
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
