/*
 * Handles the doctor screen: the info view reloads from page one, and a doctor item opens that
 * doctor's detail page.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.ui.doctor.DoctorActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 医生
 */
public class DoctorListener extends BaseListener {
    private DoctorActivity doctorActivity;

    public DoctorListener(Activity activity) {
        super(activity);
        doctorActivity = (DoctorActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.tv_info:
                doctorActivity.setmPageNumber(1);
                doctorActivity.getData();
                break;
            case R.id.ll_item_doctor_library:
                // getItem() on the base listener must hold a RecommendDoctor for the tapped item;
                // another type throws ClassCastException, and null fails at getUserID. The base
                // class's activity field and the fixed value 1 are passed on.
                RecommendDoctor recommendDoctor = (RecommendDoctor) getItem();
                PageNavigator.openDoctorDetail(activity, 1, recommendDoctor.getUserID());
                break;
            default:
                break;
        }
    }
}
