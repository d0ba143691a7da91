/*
 * Loads the list behind loadClientFamiliesListUrl as NewMemberInfo entries. init installs a
 * handler that checks the success flag. On success it replaces the list with the entries under the
 * list key; on failure it toasts the server message. It calls sendDataWhereUI on both paths, and
 * data() returns the list itself.
 */
package com.brivetec.family.realize.member;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberRealize extends BrivetecRealize {

    /**
     * Starts empty and is reassigned on each successful reply, so after a failure data() returns
     * the previous list.
     */
    private List<NewMemberInfo> list = new ArrayList<>();

    public SelectMemberRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    list = JsonUtils.fromJsonList(o, NewMemberInfo.class, "list");
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
                sendDataWhereUI();
            }
        });
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadClientFamiliesListUrl;
    }

    @Override
    public Object data() {
        return list;
    }
}
