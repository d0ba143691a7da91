package com.hyphenate.chat;

/**
 * A plain stand-in for the chat SDK's message body base (no chat server, no network).
 */
public abstract class EMMessageBody {
}
