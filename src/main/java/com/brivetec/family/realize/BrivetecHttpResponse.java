/*
 * Base network response handler for BrivetecRealize presenters. On a connection failure it marks
 * itself unsuccessful, has the owning presenter post a UI message and closes the loading
 * indicator. On an HTTP status error it shows a toast when HttpStatusUtil has text for the code.
 */
package com.brivetec.family.realize;

import android.content.Context;

import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.response.SimpleHttpResponseHandler;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.HttpStatusUtil;

/**
 * Http请求回复
 * 服务器回复
 */
public abstract class BrivetecHttpResponse extends SimpleHttpResponseHandler {
    private String TAG = this.getClass().getSimpleName();//TAG
    protected Context context;
    private BrivetecRealize doctorRealize;

    public BrivetecHttpResponse(Context context, BrivetecRealize doctorRealize, String name) {
        super(name);
        this.context = context;
        this.doctorRealize = doctorRealize;
    }

    /**
     * 网络访问失败
     */
    @Override
    public void httpRequestError() {
        // Set before sendDataWhereUI so that a message built from this response reports failure.
        isSucceed = false;
        doctorRealize.sendDataWhereUI();
        LoadingManager.getInstance().dismissLoading();//关闭加载
    }


    @Override
    public void httpRequestStatusCode(int status) {
        String msg = HttpStatusUtil.getStatusMessage(status);//状态码解释
        // An empty explanation means no toast is shown for that status.
        if (!msg.equals("")) {
            DpUtil.showToast(context, msg);
        }
    }
}
