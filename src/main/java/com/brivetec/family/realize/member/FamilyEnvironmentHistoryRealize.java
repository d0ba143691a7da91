/*
 * Fetches the history of home-care environment assessments as NewAssessInfo entries. init resets
 * the list and installs one handler. The handler logs the reply, parses the success flag with
 * GSonUtil and copies it into doctorMessage.isSucceed. On success it replaces historyList with the
 * entries under the list key; otherwise it toasts the server message.
 */
package com.brivetec.family.realize.member;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭居家养老环境评估历史数据获取
 */
public class FamilyEnvironmentHistoryRealize extends BrivetecRealize   {

    /**
     * Public and reassigned, not refilled, on each successful reply, so a reference taken before a
     * reply keeps the older list.
     */
    public List<NewAssessInfo> historyList = new ArrayList<>();//居家评估历史数据;

    public FamilyEnvironmentHistoryRealize(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadAssessListUrl;//居家养老环境评估历史数据
    }

    @Override
    protected void  init() {
        historyList = new ArrayList<>();
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.e(TAG, "居家养老环境评估列表： "+o.toString());
                BaseBean b = GSonUtil.jsonBean(o.toString(), BaseBean.class);
                doctorMessage.isSucceed = b.isSucceed();
                if (b.isSucceed()) {
                    historyList = JsonUtils.fromJsonList(o, NewAssessInfo.class, "list");
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
                // Called on success and failure alike; after a failure, data() still returns the
                // earlier list.
                sendDataWhereUI();
            }
        });
    }

    @Override
    public Object data() {
        return this.historyList;
    }
}
