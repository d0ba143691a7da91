package com.hyphenate;

/**
 * A plain stand-in for the chat SDK's error codes (no chat server, no network).
 */
public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
