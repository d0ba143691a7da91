/*
 * Handles clicks on the CGA completion screen: leaving it, opening the patient's info, viewing
 * images, and seeking a doctor. The seek-doctor branch creates a hospital order on the activity
 * when its tag is non-empty. Otherwise it stores the assessment ID and CGA_HOSPITAL on the
 * AssessmentApplication singleton before opening online inquiry, and DoctorHomePageListener later
 * reads those two fields to choose which order to fetch.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.ui.cga.CGACompleteActivity;
import com.brivetec.family.util.EAssessType;

/**
 * 诊断监听
 */
public class CgaCompleteListener extends BaseBrivetecListener {
    private CGACompleteActivity completeActivity;

    public CgaCompleteListener(Activity activity) {
        super(activity);
        completeActivity = (CGACompleteActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.tv_left:
                // The left button finishes the secondary stack through ActivityStackManager, then
                // sets a right-to-left transition on the completion activity.
                ActivityStackManager.getInstance((Context) completeActivity).finishSecondaryStack();
                completeActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            //点击用户基本信息
            case R.id.rl_user_base_info:
                PageNavigator.openPatientInfo(completeActivity, completeActivity.mCustomerID);
                break;

            //查看图片
            case R.id.item_complete_layout:
                // Opens the image viewer with the base class's getLoadingWords() value and index
                // 0.
                PageNavigator.openLookImage(completeActivity, getLoadingWords(), 0);
                break;
            //精准寻医
            case R.id.cga_complete_tv_seekDoctor:
                if (!TextUtils.isEmpty(completeActivity.tag)) {
                    completeActivity.createHospitalOrder();
                } else {
                    // Both shared fields are written before navigation. Because of CGA_HOSPITAL,
                    // DoctorHomePageListener will take its getDoctorOrderID path.
                    AssessmentApplication.getInstance().reservationId = completeActivity.mAssessID;
                    AssessmentApplication.getInstance().assessType = EAssessType.CGA_HOSPITAL;
                    PageNavigator.openOnlineInquiry(completeActivity);

                }
                break;
        }
    }
}
