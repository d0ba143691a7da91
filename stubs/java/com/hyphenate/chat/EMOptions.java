package com.hyphenate.chat;

/**
 * A plain stand-in for the chat SDK's options (no chat server, no network): it only keeps them.
 */
public class EMOptions {
    private boolean acceptInvitationAlways;
    private boolean autoLogin;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
