/*
 * Base for HTTP callbacks that records whether the last reported outcome was a success. The
 * no-argument error callback and the int status-code callback clear isSucceed. Every httpSucceed
 * variant except the File one sets it, and the other error overloads leave it unchanged. Position,
 * identifying and isMore are plain fields set and read through accessors.
 */
package assess.brivetec.com.library.response;

import com.garsavan.sa.interfaces.HttpResponse;

import java.io.File;

/**
 * 异步请求
 */
public abstract class HttpResponseHandler implements HttpResponse {

    private String name = "";

    /**
     * Stays -1 until setPosition is called.
     */
    protected int position = -1;

    protected boolean isSucceed = true;

    protected boolean isMore = false;

    protected String identifying = "";

    public HttpResponseHandler(String name) {
        this.name = name;
    }

    public String getIdentifying() {
        return identifying;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void httpRequestError() {
        isSucceed = false;
    }

    /**
     * Leaves isSucceed unchanged, so a subclass that reports errors only through this overload
     * must clear the flag itself.
     */
    @Override
    public void httpRequestError(Object msg) {

    }

    @Override
    public void httpRequestError(String msg) {

    }

    @Override
    public void httpRequestError(String msg, int position) {

    }

    @Override
    public void httpRequestStatusCode(int code) {
        isSucceed = false;
    }

    /**
     * Does not touch isSucceed, unlike the other success callbacks.
     */
    @Override
    public void httpSucceed(File obj) {

    }

    @Override
    public void httpSucceed(Object obj) {
        isSucceed = true;
    }

    @Override
    public void httpSucceed(Object result, int position) {
        isSucceed = true;
    }

    @Override
    public void httpSucceed(Object result, int position, String msg) {
        isSucceed = true;
    }

    @Override
    public void httpSucceed(Object result, Object msg) {
        isSucceed = true;
    }

    @Override
    public void httpSucceed(Object result, String msg) {
        isSucceed = true;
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

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }
}
