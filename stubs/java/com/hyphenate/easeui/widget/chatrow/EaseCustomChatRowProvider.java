package com.hyphenate.easeui.widget.chatrow;

/**
 * A plain stand-in for the chat UI kit's custom chat row provider: only named as a return type.
 */
public interface EaseCustomChatRowProvider {
}
