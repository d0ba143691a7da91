package com.hyphenate.chat;

/**
 * A plain stand-in for the chat SDK's group manager (no chat server, no network): there are no groups.
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
