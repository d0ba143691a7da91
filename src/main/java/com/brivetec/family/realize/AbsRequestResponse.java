package com.brivetec.family.realize;

import java.io.File;

/**
 * Http请求回复 请求构造实现 用于 request
 */
public abstract class AbsRequestResponse implements com.garsavan.sa.interfaces.HttpResponse {
    /**
     * Holds request state that BrivetecRealize.sendDataWhereUI copies into each UI message.
     */
    private String name = "";
    /**
     * -1 means the request is not tied to a list item. The getData overloads pass -1 by default.
     */
    protected int position = -1;//item的position
    /**
     * Starts true and is cleared by the error callbacks below. Only setSucceed sets it back, so a
     * reused instance keeps false after one failure.
     */
    protected boolean isSucceed = true;
    /**
     * false for a refresh (getData, getElseData) and true for a next page (getMore,
     * getElseMoreData). Subscribers read it to tell the two apart.
     */
    protected boolean isMore = false;
    protected String identifying = "";


    public AbsRequestResponse(String name) {
        this.name = name;
    }

    public String getIdentifying() {
        return identifying;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 网络访问失败
     */
    @Override
    public void httpRequestError() {
        isSucceed = false;
    }

    /**
     * 请求错误响应
     */
    @Override
    public void httpRequestError(Object o) {

    }

    @Override
    public void httpRequestError(String urlPath) {

    }

    @Override
    public void httpRequestError(String urlPath, int code) {

    }

    @Override
    public void httpRequestStatusCode(int status) {
        // Any reported status code counts as a failure.
        isSucceed = false;//请求错误
    }

    @Override
    public void httpSucceed(File file) {

    }

    /**
     * 成功返回
     *
     * @param o 需要返回的参数
     */
    @Override
    public void httpSucceed(Object o) {

    }

    /**
     * 成功返回
     *
     * @param o      需要返回的参数
     * @param status 状态值
     */
    @Override
    public void httpSucceed(Object o, int status) {

    }

    /**
     * 成功返回
     *
     * @param o      需要返回的参数
     * @param action 消息码
     */
    @Override
    public void httpSucceed(Object o, Object action) {

    }

    /**
     * 成功返回
     *
     * @param o       需要返回的参数
     * @param urlPath 对 请求path 判定
     */
    @Override
    public void httpSucceed(Object o, String urlPath) {

    }

    public boolean isMore() {
        return isMore;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setIdentifying(String identifying) {
        this.identifying = identifying;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }


}
