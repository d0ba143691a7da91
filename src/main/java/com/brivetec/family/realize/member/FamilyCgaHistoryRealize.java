/*
 * Loads the home CGA assessment history as a list of NewMemberInfo. init creates the list and
 * installs a handler that parses the reply with GSonUtil and records its success flag in
 * doctorMessage.isSucceed. On success the handler replaces the list with the entries under the
 * list key; on failure it toasts the server message. It then calls sendDataWhereUI on both paths.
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
import com.brivetec.family.util.GSonUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyCgaHistoryRealize extends BrivetecRealize {

    /**
     * Has no initializer, so data() returns null until init() has run.
     */
    public List<NewMemberInfo> mHomeAssessHistoryList;//居家评估历史数据

    public FamilyCgaHistoryRealize(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void init() {
        mHomeAssessHistoryList = new ArrayList<>();
        this.setmRequestResponse(new BrivetecHttpResponse(activity,this,"http") {
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, "CGA列表： "+o.toString());
                BaseBean b = GSonUtil.jsonBean(o.toString(), BaseBean.class);
                doctorMessage.isSucceed = b.isSucceed();
                if (b.isSucceed()) {
                    mHomeAssessHistoryList = JsonUtils.fromJsonList(o, NewMemberInfo.class, "list");
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
                // Runs after a failure too, with the list unchanged, so check
                // doctorMessage.isSucceed to tell the two cases apart.
                sendDataWhereUI();
            }
        });
    }

    @Override
    public Object data() {
        return this.mHomeAssessHistoryList;
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadCgaCustomerAssessListUrl;
    }
}
