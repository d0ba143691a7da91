package com.garsavan.sa.interfaces;

import java.io.File;

/**
 * Stand-in for the bundled framework's HttpResponse: the callbacks NetUtil calls on the main
 * thread. Which one fires for which request form is written in NetUtil.
 */
public interface HttpResponse {

    void httpRequestError();

    void httpRequestError(Object object);

    void httpRequestError(String tag);

    void httpRequestError(String tag, int position);

    void httpRequestStatusCode(int statusCode);

    void httpRequestStatusCode(String url, int statusCode);

    void httpSucceed(Object body);

    void httpSucceed(Object body, String tag);

    void httpSucceed(Object body, Object tag);

    void httpSucceed(Object body, int tag);

    void httpSucceed(Object body, int position, String tag);

    void httpSucceed(File file);
}
