package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in for the chat SDK's message (no chat server, no network): a text body, sender,
 * receiver, time, chat type and string/int attributes, all in memory.
 */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final Map<String, Object> attributes = new HashMap<>();
    private final long msgTime = System.currentTimeMillis();
    private final ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;

    private static EMMessage create(String content, String from, String to) {
        EMMessage message = new EMMessage();
        message.from = from;
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * A text message from the current user to the given user.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return create(content, EMClient.getInstance().getCurrentUser(), username);
    }

    /**
     * For the chat host (tests): a text message from the given user to the current user.
     */
    public static EMMessage createTxtReceiveMessage(String content, String username) {
        return create(content, username, EMClient.getInstance().getCurrentUser());
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    /**
     * @throws HyphenateException when the message has no such attribute
     */
    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + " attributes:" + attributes + "}";
    }
}
