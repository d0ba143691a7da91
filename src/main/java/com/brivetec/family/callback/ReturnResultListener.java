/*
 * Callback carrying a result object, success flag, message text and type code.
 */
package com.brivetec.family.callback;

/**
 * Activity返回结果监听事件
 */

public interface ReturnResultListener {
    void onReturnResult(Object obj, boolean succeed, String resultString, int type);
}
