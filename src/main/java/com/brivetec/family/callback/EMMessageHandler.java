/*
 * Callback that is handed a received Hyphenate EMMessage for processing.
 */
package com.brivetec.family.callback;

import com.hyphenate.chat.EMMessage;

/**
 * 接收消息类型
 */
public interface EMMessageHandler {
   void onMessageReceived(EMMessage message);
}
