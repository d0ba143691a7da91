/*
 * Narrows HttpResponseHandler so that three success callbacks forward to the three-argument form,
 * passing -1 for a missing position and an empty message. Subclasses can then override that single
 * method.
 */
package assess.brivetec.com.library.response;

/**
 * 异步请求
 */

public abstract class SimpleHttpResponseHandler extends HttpResponseHandler {

    private String TAG = getClass().getSimpleName();

    public SimpleHttpResponseHandler(String name) {
        super(name);
    }

    /**
     * Empty override, so unlike the base class, isSucceed is not cleared here.
     */
    @Override
    public void httpRequestError() {
    }

    /**
     * 接口状态码
     *
     * @param code
     */
    @Override
    public void httpRequestStatusCode(int code) {
    }

    @Override
    public void httpRequestStatusCode(String tag, int code) {
    }


    @Override
    public void httpSucceed(Object result) {
        httpSucceed(result, -1, "");
    }

    @Override
    public void httpSucceed(Object result, int position) {
        httpSucceed(result, position, "");
    }

    @Override
    public void httpSucceed(Object result, String msg) {
        httpSucceed(result, -1, msg);
    }

}
