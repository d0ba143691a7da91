/*
 * Handles the doctor home page's service and booking views. The service view reads the reservation
 * ID and assess type left on the AssessmentApplication singleton by the CGA screens. With no
 * reservation it opens report selection for this doctor; otherwise it asks the activity for a
 * hospital or family order ID, depending on the type. The booking view branches on the activity's
 * inReserveType: 1 opens the time picker, 2 opens chat with the doctor's details, 3 shows a
 * reminder, and any other value does nothing.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.home.inquiry.DoctorHomePageActivity;
import com.brivetec.family.util.EAssessType;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 提交预约
 */
public class DoctorHomePageListener extends BaseListener {
    private DoctorHomePageActivity doctorHomeActivity;

    public DoctorHomePageListener(Activity activity) {
        super(activity);
        doctorHomeActivity = (DoctorHomePageActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_service:
                // reservationId must not be null here, because equals is called on it. An empty
                // value leads to report selection, with "1" and an empty string as the last two
                // arguments.
                if (AssessmentApplication.getInstance().reservationId.equals("")) {
                    PageNavigator.openSelectAssessmentReport(doctorHomeActivity, doctorHomeActivity.doctorID, "1", "");
                } else {
                    // Only CGA_HOSPITAL, which CgaCompleteListener sets, takes the doctor order
                    // path; CGA_FAMILY, set by EvaluationConclusionListener, or any other type
                    // takes the family order path.
                    if (AssessmentApplication.getInstance().assessType == EAssessType.CGA_HOSPITAL) {
                        doctorHomeActivity.getDoctorOrderID();
                    } else {
                        doctorHomeActivity.getFamilyOrderID();
                    }
                }
                break;
            case R.id.ll_order://点击预约
                if (doctorHomeActivity.inReserveType == 1) {
                    // 预约所选时间
                    doctorHomeActivity.initCustomTimePicker();
                } else if (doctorHomeActivity.inReserveType == 2) {//点击聊天
                    // This branch dereferences doctorHomePage without a check, so it must be
                    // loaded before inReserveType can be 2.
                    String userId = doctorHomeActivity.doctorHomePage.getUserID();
                    bundle.putString("make_id", doctorHomeActivity.doctorHomePage.getReserveID());
                    bundle.putString("userId", userId);
                    bundle.putString("userName", doctorHomeActivity.doctorHomePage.getUserName());
                    bundle.putString("head", doctorHomeActivity.doctorHomePage.getHeadImageUrl());
                    bundle.putString("intent_value", doctorHomeActivity.doctorHomePage.getsState());
                    // is_send_report is true only when getSendAssessReportCount() is 0, so a count
                    // of 2 gives false. make_id and reservationId both carry the same reserve ID.
                    bundle.putBoolean("is_send_report", doctorHomeActivity.doctorHomePage.getSendAssessReportCount() == 0 ? true : false);
                    bundle.putString("reservationId", doctorHomeActivity.doctorHomePage.getReserveID());
                    ActivityLauncher.startActivityWithBundle(doctorHomeActivity, ChatActivity.class, bundle);
                } else if (doctorHomeActivity.inReserveType == 3) {//点击立即咨询
                    doctorHomeActivity.showRemind();
                }
                break;
            default:
                break;
        }
    }
}
