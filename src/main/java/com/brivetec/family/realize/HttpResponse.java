/*
 * Base response handler for requests made outside the presenters. A connection error only
 * dismisses the shared loading dialog, and a status error is logged with its URL and shown as a
 * toast when StringUtil has text for the code.
 */
package com.brivetec.family.realize;

import android.content.Context;

import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.util.ViewUtils;
import com.garsavan.sa.sql.util.Log;

/**
 * Http请求回复
 * 服务器回复
 */
public abstract class HttpResponse extends HttpResponseRealize {
    private String TAG = this.getClass().getSimpleName();
    protected Context context;

    public HttpResponse(Context context, String name) {
        super(name);
        this.context = context;
    }

    /**
     * 网络访问失败
     */
    @Override
    public void httpRequestError() {
        LoadingDialog.getInstance().dismissLoading();//关闭加载
    }

    /**
     * 判断 其他 状态
     */
    @Override
    public void httpRequestStatusCode(String urlPath, int statusCode) {
        Log.w(TAG, "url = " + urlPath + " code = " + statusCode);
        String msg = StringUtil.getCodeMessage(statusCode);//得到状态码的具体说明
        // An empty explanation means the status is logged but not shown to the user.
        if (!msg.equals("")) {
            ViewUtils.showToastMsg(context, msg);
        }
    }
}
