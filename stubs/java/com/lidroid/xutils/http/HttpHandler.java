package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Stand-in for xUtils' HttpHandler: the handle of a running download. cancel() stops it and
 * calls onCancelled once (calling cancel() again, as onCancelled may, does nothing).
 */
public class HttpHandler<T> {
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        callBack.onCancelled();
    }
}
