/*
 * Loads a client's professional assessment history as NewMemberInfo entries. init resets
 * memberInfos and installs a handler that checks the success flag. On success it replaces the list
 * with the entries under the list key; on failure it toasts the server message. It calls
 * sendDataWhereUI either way.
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

//医院access端client历史评估
public class HospitalCgaHistoryRealize extends BrivetecRealize {

    private List<NewMemberInfo> memberInfos = new ArrayList<>();

    public HospitalCgaHistoryRealize(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadProfessionalCustomerAssessListUrl;
    }

    @Override
    protected void init() {
        memberInfos = new ArrayList<>();
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    memberInfos = JsonUtils.fromJsonList(o, NewMemberInfo.class, "list");
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
                // Notifies even on failure, when getMemberInfos() still returns the previous list.
                sendDataWhereUI();
            }
        });
    }

    /**
     * data() returns this object rather than the list, so listeners fetch the entries through this
     * getter.
     */
    public List<NewMemberInfo> getMemberInfos() {
        return memberInfos;
    }

    @Override
    public Object data() {
        return this;
    }
}
