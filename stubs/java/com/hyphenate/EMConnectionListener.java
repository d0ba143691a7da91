package com.hyphenate;

/**
 * A plain stand-in for the chat SDK's connection listener (no chat server, no network).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
