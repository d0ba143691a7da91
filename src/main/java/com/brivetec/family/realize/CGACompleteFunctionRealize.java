/*
 * Loads an assessment summary from loadProfessionalAssessSimpleSummaryUrl and exposes it through
 * public fields. data() returns the presenter itself, so UI subscribers read those fields from
 * UIMessage.object. On success the handler parses the payload into a second instance of this
 * class, copies each field across, and posts the update. On a network error the UI is notified
 * through the shared error path, and a server-side failure only shows a toast.
 */
package com.brivetec.family.realize;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.assess.AssessInfo;
import com.brivetec.family.model.assess.CompleteModel;
import com.brivetec.family.model.assess.DiagnoseInfo;
import com.brivetec.family.model.assess.HealthSuggest;
import com.brivetec.family.model.assess.MedicalRecord;
import com.brivetec.family.util.DBLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 评估结果
 */

public class CGACompleteFunctionRealize extends BrivetecRealize {
    public CGACompleteFunctionRealize(Activity activity) {
        super(activity);
    }

    @Override
    public Object data() {
        // Subscribers cast UIMessage.object back to this class to read the result fields.
        return this;
    }

    @Override
    public String getAPI() {
        return ApiEndpoints.loadProfessionalAssessSimpleSummaryUrl;
    }

    @Override
    protected void init() {

        // Registered while the superclass constructor runs; the anonymous handler reads this
        // presenter's fields only when a response arrives.
        setmRequestResponse(new BrivetecHttpResponse(activity, this, "http") {//定义一个 Response
            @Override
            public void httpRequestError() {
                super.httpRequestError();
                sendDataWhereUI();
            }

            @Override
            public void httpSucceed(Object o, int status, String urlPath) {
                DBLog.d(CGACompleteFunctionRealize.this.TAG, "o=" + o.toString());

                BaseBean baseBean = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (baseBean.isSucceed()) {/////////////////////////////////解析数据

                    try {
                        // Fields are copied one at a time so that this instance, which holds the
                        // registered handler and activity, stays the object that subscribers
                        // receive.
                        CGACompleteFunctionRealize loginRealize = JsonUtils.fromDataObject(o, CGACompleteFunctionRealize.class);
                        jyscState = loginRealize.jyscState;
                        healthdata = loginRealize.healthdata;
                        categorylist = loginRealize.categorylist;
                        assessDetial = loginRealize.assessDetial;
                        customer = loginRealize.customer;
                        healthadvicelist = loginRealize.healthadvicelist;
                        diagnoselist = loginRealize.diagnoselist;
                        AssessFinishDate = loginRealize.AssessFinishDate;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendDataWhereUI();/////////////////////////////回传

                } else {
                    DpUtil.showToast(activity, baseBean.getMsg());
                }
            }
        });
    }

    /**
     * Holds 1 until a successful response overwrites it.
     */
    public int jyscState = 1;
    public AssessInfo customer = new AssessInfo();//客户信息
    public List<CompleteModel> categorylist = new ArrayList<CompleteModel>();//得分列表
    public AssessInfo assessDetial = new AssessInfo();//评估信息
    public MedicalRecord healthdata = new MedicalRecord();//健康数据
    public List<HealthSuggest> healthadvicelist = new ArrayList<HealthSuggest>();//建议
    public List<DiagnoseInfo> diagnoselist = new ArrayList<DiagnoseInfo>();//症状（疾病）
    public String AssessFinishDate = "";//评估完成日期
}
