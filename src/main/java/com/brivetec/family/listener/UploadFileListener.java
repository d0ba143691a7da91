/*
 * Uploads one base64 image, as the picsJson field, to the base64 upload endpoint and reports the
 * result through an ImagePathListener. The request is posted from the constructor with this object
 * as the network callback, so creating an instance starts the upload. Every callback report calls
 * both overloads, and the four-argument one carries the index given at construction.
 */
package com.brivetec.family.listener;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.callback.ImagePathListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.interfaces.HttpResponse;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.io.File;

import org.json.JSONObject;

/**
 *接口回调实现
 */

public class UploadFileListener implements HttpResponse{

    private String imageBase64 = "";
    private ImagePathListener callback;

    /**
     * Stays 0 unless the three-argument constructor sets it; it is echoed back so a caller with
     * several uploads can match each result to its image.
     */
    private int index = 0;

    private final String tag = "UploadFileListener";

    public UploadFileListener(String imageBase64,ImagePathListener callback) {
        this.imageBase64 = imageBase64;
        this.callback = callback;
        // The request is posted before the constructor returns, so the callback must be ready when
        // the instance is created.
        uploadImage();
    }
    public UploadFileListener(String imageBase64,ImagePathListener callback, int index) {
        this.imageBase64 = imageBase64;
        this.callback = callback;
        this.index = index;
        uploadImage();
    }

    /**
     * 上传图片
     */
    public void uploadImage() {
        try {
            // The last argument is false here, while the other requests in these listeners pass
            // true.
            RequestParams params = StringUtil.getRequestParams(new String[]{"picsJson"}, new String[]{imageBase64}, false);
            NetUtil.post(ApiEndpoints.base64UploadFileUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        // Only hides the loading dialog when a callback exists; the callback itself is not
        // notified on this path.
        if (callback!=null){
            LoadingDialog.getInstance().dismissLoading();
        }
    }

    @Override
    public void httpRequestError(Object o) {}

    @Override
    public void httpRequestError(String o) {}

    @Override
    public void httpRequestError(String msg, int errorNo) {
        // Reports failure to both overloads with an empty message and URL, then hides the loading
        // dialog.
        if(callback != null){
            callback.ResponseImagePath(false,"", "");
            callback.ResponseImagePath(false,"", "",index);
            LoadingDialog.getInstance().dismissLoading();
        }
    }

    @Override
    public void httpRequestStatusCode(int statusCode) {
        // Only status codes that StringUtil maps to a non-empty message reach the callback; for
        // any other code nothing is reported.
        String message = StringUtil.getCodeMessage(statusCode);
        if (!message.equals("")){
            callback.ResponseImagePath(false,message, "");
            callback.ResponseImagePath(false,message, "",index);
        }
    }

    @Override
    public void httpRequestStatusCode(String message, int statusCode) {
        httpRequestStatusCode(statusCode);
    }
    @Override
    public void httpSucceed(Object o) {}

    @Override
    public void httpSucceed(Object o, String s) {
        try {
            // IsSucceed, Err, Url and Msg must all be present: JSONObject throws on a missing key,
            // which sends control to the catch. Err is read only for that check, and its value is
            // discarded.
            JSONObject object = new JSONObject(o.toString());
            boolean isSucceed = object.getBoolean("IsSucceed");
            object.getString("Err");
            String url = object.getString("Url");
            String msg = object.getString("Msg");
            callback.ResponseImagePath(isSucceed,msg, url);
            callback.ResponseImagePath(isSucceed,msg, url,index);

        } catch (Exception e) {
            e.printStackTrace();
            callback.ResponseImagePath(false,"", "");
            callback.ResponseImagePath(false,"", "",index);
            LoadingDialog.getInstance().dismissLoading();
        }
        // The raw response is logged after either branch.
        DBLog.d(tag,o.toString());
    }

    @Override
    public void httpSucceed(Object o, Object o2) {}

    @Override
    public void httpSucceed(Object o, int statusCode, String s) {}

    @Override
    public void httpSucceed(File file) {}

    @Override
    public void httpSucceed(Object o, int statusCode) {}
}
