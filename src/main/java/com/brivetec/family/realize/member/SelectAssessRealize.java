/*
 * Queries the CGA count-check endpoint and keeps the IsNewAssess flag from the reply. On success
 * the handler reads that flag from the reply's Data object; on failure it toasts the server
 * message. Either way it calls sendDataWhereUI, and data() returns this object so callers read the
 * public field.
 */
package com.brivetec.family.realize.member;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;

import org.json.JSONException;

public class SelectAssessRealize extends BrivetecRealize {

    /**
     * Set to false when Data lacks the key, since optBoolean defaults to false; left unchanged
     * when the reply fails or cannot be parsed.
     */
    public boolean IsNewAssess = false;

    public SelectAssessRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.checkCgaCountUrl;
    }

    @Override
    protected void init() {
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    try {
                        // The flag is read from the response data by the field's own name.
                        IsNewAssess = ((org.json.JSONObject) JsonUtils.getJsonObject(o.toString(), "Data")).optBoolean("IsNewAssess");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
                sendDataWhereUI();
            }
        });
    }

    @Override
    public Object data() {
        return this;
    }
}
