/*
 * Funnels the shorter httpSucceed overloads into the three-argument httpSucceed(Object, int,
 * String), using -1 for a missing status and "" for a missing URL. Error and status callbacks are
 * empty here, so subclasses override only what they need.
 */
package com.brivetec.family.realize;

/**
 * Http请求回复
 */
public abstract class HttpResponseRealize extends AbsRequestResponse {

    private String TAG = getClass().getSimpleName();

    /**
     * @param name name
     */
    public HttpResponseRealize(String name) {
        super(name);
    }

    /**
     * 网络访问失败，不做处理
     */
    @Override
    public void httpRequestError() {

    }

    /**
     * Replaces AbsRequestResponse's version, so a status error no longer sets isSucceed to false.
     */
    @Override
    public void httpRequestStatusCode(int status) {

    }

    @Override
    public void httpRequestStatusCode(String urlPath, int statusCode) {

    }

    /**
     * 服务器返回的回调函数
     */
    @Override
    public void httpSucceed(Object o) {
        this.httpSucceed(o, -1, "");
    }

    @Override
    public void httpSucceed(Object o, int status) {
        this.httpSucceed(o, status, "");
    }

    /**
     * 带 URL 的成功返回
     *
     * @param result  request 返回的数据
     * @param urlPath url
     */
    @Override
    public void httpSucceed(Object result, String urlPath) {
        // Example: httpSucceed(obj, "/a") becomes httpSucceed(obj, -1, "/a").
        this.httpSucceed(result, -1, urlPath);
    }
}
