package com.brivetec.family.callback;

/**
 * 监听  发布/申请 消息
 */
public interface MessageListener {
    /**
     * Receives a published or applied message as a plain string.
     */
    void receiveMessage(String str);
}
