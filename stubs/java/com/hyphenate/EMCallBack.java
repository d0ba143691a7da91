package com.hyphenate;

/**
 * A plain stand-in for the chat SDK's callback (no chat server, no network).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
