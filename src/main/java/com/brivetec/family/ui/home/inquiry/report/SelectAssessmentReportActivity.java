/*
 * Shows a user's assessment reports grouped by type and opens one when its row is tapped. initUI
 * binds the views and reads the UserID, tag and reservationId extras, which the request and the
 * click handler both depend on. initData checks connectivity and posts the list request;
 * httpSucceed appends the returned groups to AssessTypeList and refreshes the list. A tag of "2"
 * switches the request address, shows the warning text and makes taps open the sending screens
 * with the reservation id instead of the viewing screens with the user id.
 */
package com.brivetec.family.ui.home.inquiry.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.adapter.SelectAssessmentReportAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.home.inquiry.report.SelectAssessmentReportChild;
import com.brivetec.family.model.home.inquiry.report.SelectAssessmentReportGroup;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *  选择评估报告
 */
public class SelectAssessmentReportActivity extends BaseActivity {

    private ImageView iv_back;

    /**
     * Groups shown by the adapter; each successful response appends to it, so it only grows while
     * the activity lives.
     */
    private List<SelectAssessmentReportGroup> AssessTypeList = new ArrayList<>();

    private String userID = "";//用户ID
    /**
     * Mode flag from the extras; only the value "2" is tested, and any other value, including the
     * empty default, takes the viewing path.
     */
    private String tag = "";
    private String reservationId = "";

    private TextView tv_info;
    private TextView tv_warning;
    private LinearLayout ll_send_assessment_report;
    private CustomListViewHeight clv_assessment_report;
    private SelectAssessmentReportAdapter selectAssessmentReportAdapter;

    /**
     * 获取评估报告集合
     */
    private void getSendAssessmentReportData() {
        // The loading dialog is dismissed in httpSucceed or httpRequestError; if building the
        // request throws here, the exception is only printed and neither callback is reached from
        // this call.
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);

            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"UserID"}, new Object[]{userID}, true);
            // Example: tag "2" posts to loadZiXunAllAssessListUrl, while "" or "1" posts to
            // loadAllAssessListUrl, both with the same UserID parameter.
            String url = tag.equals("2") ? ApiEndpoints.loadZiXunAllAssessListUrl : ApiEndpoints.loadAllAssessListUrl;

            NetUtil.postdefault(url, requestParams, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no connection the request is skipped and a toast is shown instead, so the list stays
     * empty with its views untouched.
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getSendAssessmentReportData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    private void setAdapter() {
        // An empty result hides the list container and shows tv_info, so the screen never shows a
        // blank list.
        if (AssessTypeList.size() == 0) {
            ll_send_assessment_report.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
        } else {
            ll_send_assessment_report.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        }

        // The adapter is built once over AssessTypeList; later calls only notify it, relying on it
        // reading the list that httpSucceed appended to.
        if (selectAssessmentReportAdapter == null) {
            selectAssessmentReportAdapter = new SelectAssessmentReportAdapter(this, AssessTypeList, R.layout.item_send_assessment_report_group);
            clv_assessment_report.setAdapter(selectAssessmentReportAdapter);
        } else {
            selectAssessmentReportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object obj) {
        super.httpSucceed(obj);
        DBLog.e(TAG, "发送评估报告：" + obj.toString());
        LoadingDialog.getInstance().dismissLoading();
        // A response that fails isSucceed shows its error text as a toast and leaves the list
        // unchanged.
        BaseBean baseBean = JsonUtils.fromJson(obj.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                // The response data is parsed into an instance of this same class only to read its
                // AssessTypeList field, so that field's name is what the parser fills.
                SelectAssessmentReportActivity sendAssessmentReportActivity = JsonUtils.fromDataObject(obj.toString(), SelectAssessmentReportActivity.class);

                AssessTypeList.addAll(sendAssessmentReportActivity.AssessTypeList);
                setAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_select_assessment_report));

        isNetwork();
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(new BackClickListener(this));

        setBrivetecListener(new BaseBrivetecListener(this) {
            @Override
            public void process(Object param) {
                View v = (View) param;
                switch (v.getId()) {
                    // Tapped rows come from getItem() as SelectAssessmentReportChild; only
                    // AssessType 1 and 4 open a screen, and other types are ignored.
                    case R.id.item_send_assessment_report:
                        SelectAssessmentReportChild selectAssessmentReportChild=(SelectAssessmentReportChild)getItem();
                        if (tag.equals("2")) {
                            if (selectAssessmentReportChild.getAssessType() == 1) {
                                // Example: with tag "2" a type-1 row opens the send-CGA screen
                                // with the AssessID and reservationId, while a type-4 row opens
                                // the send-conclusion screen with the mode value 2.
                                PageNavigator.openSendCgaComplete(SelectAssessmentReportActivity.this, selectAssessmentReportChild.getAssessID(), "", reservationId);
                            } else if (selectAssessmentReportChild.getAssessType() == 4) {
                                PageNavigator.openSendEvaluationConclusion(SelectAssessmentReportActivity.this, selectAssessmentReportChild.getAssessID(), 2, reservationId);
                            }
                        } else {
                            if (selectAssessmentReportChild.getAssessType() == 1) {
                                // Outside mode "2" the viewing screens get the userID instead,
                                // with empty strings where the sending path passes reservationId.
                                PageNavigator.openCgaComplete(SelectAssessmentReportActivity.this, selectAssessmentReportChild.getAssessID(), userID, "", "");
                            } else if (selectAssessmentReportChild.getAssessType() == 4) {
                                PageNavigator.openEvaluationConclusion(SelectAssessmentReportActivity.this, selectAssessmentReportChild.getAssessID(), userID, 2, "");
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initUI() {
        iv_back = getId(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_back.setVisibility(View.VISIBLE);
        ll_send_assessment_report = getId(R.id.ll_send_assessment_report);
        tv_warning = getId(R.id.tv_warning);
        tv_info = getId(R.id.tv_info);
        clv_assessment_report = getId(R.id.clv_assessment_report);
        // Keeps the custom list from taking focus on screen open.
        clv_assessment_report.setFocusable(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userID = bundle.getString("UserID");
            tag = bundle.getString("tag");
            reservationId = bundle.getString("reservationId");
        }

        // The warning text is shown only in mode "2", the same condition that selects the address
        // and the sending screens.
        tv_warning.setVisibility(tag.equals("2") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_select_assess_report);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with the navigation title colour after the base setup.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

}
