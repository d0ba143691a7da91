package com.hyphenate.exceptions;

/**
 * A plain stand-in for the chat SDK's checked exception (no chat server, no network).
 */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
