/*
 * Loads and saves an elder's file through one response handler, which tells replies apart by the
 * URL passed to it. A load fills mPatientFile from the reply's data object. saveUpdate first
 * uploads a head image if one is given, then posts the file to the update endpoint. A register
 * reply chains into getElseData with the update URL. Replies and request errors end in
 * sendDataWhereUI, and data() returns this object so callers read mPatientFile directly.
 */
package com.brivetec.family.realize.member;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.ImageUtils;
import assess.brivetec.com.library.util.JsonUtils;
import assess.brivetec.com.library.util.ThreadPools;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.callback.ImagePathListener;
import com.brivetec.family.listener.UploadFileListener;
import com.brivetec.family.model.PatientFile;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.sql.util.Log;

import org.json.JSONException;

/**
 * 老人档案
 * <p>
 */
public class PatientFileRealize extends BrivetecRealize {

    /**
     * Replaced on each load and on saveUpdate; if a load parses to null, an empty PatientFile is
     * put back.
     */
    public PatientFile mPatientFile = null;

    public PatientFileRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        mPatientFile = new PatientFile();
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {
            @Override
            public void httpRequestError() {
                super.httpRequestError();
                // Notifies with no tag, so listeners still hear back when the request fails.
                sendDataWhereUI();
            }

            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, "s="+url);
                DBLog.d(TAG, "o="+o);
                // A null or empty URL is treated as the load endpoint, and both the branch below
                // and the final tag then use it; for example, a reply with url "" parses the file
                // and notifies with loadModelByIdCardUrl.
                if (url == null || url.equals("")) {
                    url = ApiEndpoints.loadModelByIdCardUrl;
                }
                Log.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    // Registering succeeded: show the message, then call getElseData with the
                    // update URL as its tag.
                    if (ApiEndpoints.familiesRegisterUrl.equals(url)) {
                        DpUtil.showToast(context, b.getMsg());
                        getElseData(ApiEndpoints.updateAccountClientUrl);
                    } else if (!ApiEndpoints.updateAccountClientUrl.equals(url)) {
                        try {
                            mPatientFile = JsonUtils.fromDataObject(o.toString(), PatientFile.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mPatientFile == null) {
                            mPatientFile = new PatientFile();
                        }
                    } else {
                        DpUtil.showToast(context, b.getMsg());
                    }
                } else {
                    DpUtil.showToast(context, b.getMsg());
                }
                // The normalized URL is the tag, so listeners can tell a load from a register or
                // update reply.
                sendDataWhereUI(url);
            }
        });
    }

    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs this
     * object.
     */
    private Handler handler = new Handler();

    private BrivetecHttpResponse updateClient = new BrivetecHttpResponse(activity, this, "http") {
        @Override
        public void httpSucceed(Object o, int tag, String url) {
        }
    };

    /**
     * 保存档案，有头像时先上传头像
     */
    public void saveUpdate(PatientFile pf, final Bitmap bitmap) {
        LoadingManager.getInstance().showLoading(activity);
        mPatientFile = pf;
        if (bitmap != null) {
            uploadFile(bitmap);//上传头像
        } else {
            update();
        }
    }

    private void update() {
        try {
            // Turns off the more flag on the shared handler and passes the update URL as the last
            // argument, so a reply arriving with that url takes the toast branch instead of
            // overwriting mPatientFile.
            this.getmRequestResponse().setMore(false);
            RequestParams rp = StringUtil.getRequestParams(mPatientFile, true);
            NetUtil.postdefault(ApiEndpoints.updateAccountClientUrl, rp, getmRequestResponse(), ApiEndpoints.updateAccountClientUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final Bitmap bitmap) {
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Base64 encoding runs on a cached pool thread, then the upload starts back on the
                // handler's thread.
                final String mBase64 = ImageUtils.toBase64DataUri(bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new UploadFileListener(mBase64, new ImagePathListener() {
                            @Override
                            public void ResponseImagePath(boolean b, String s1, String s2) {
                                // On success s2 becomes the head image and the save continues with
                                // update(); on failure the loading view is dismissed and the user
                                // is asked to retry.
                                if (b) {
                                    mPatientFile.setHeaderImage(s2);
                                    update();
                                } else {
                                    LoadingManager.getInstance().dismissLoading();
                                    DpUtil.showToast(activity, "头像上传失败，请重试");
                                }
                            }

                            @Override
                            public void ResponseImagePath(boolean b, String s1, String s2, int i) {

                            }
                        });
                    }
                });

            }
        });
    }


    @Override
    protected String getAPI() {
        return ApiEndpoints.loadModelByIdCardUrl;
    }

    @Override
    public Object data() {
        return this;
    }
}
