/*
 * Opens AssessmentResultActivity from the doctor detail screen when the direct-diagnosis view is
 * tapped. It passes the doctor's user ID and a value taken from the application object.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.doctor.DoctorDetailActivity;
import com.brivetec.family.ui.family.AssessmentResultActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class DoctorDetailListener extends BaseListener {
    private DoctorDetailActivity doctorDetailActivity;

    public DoctorDetailListener(Activity activity) {
        super(activity);
        doctorDetailActivity = (DoctorDetailActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_diagnosis://点击直接问诊
                // UserID is added only when doctorHomePage has been loaded; otherwise the result
                // screen opens without that key.
                if (doctorDetailActivity.doctorHomePage != null) {
                    bundle.putString("UserID", doctorDetailActivity.doctorHomePage.getUserID());
                }
                // The AssessID key is filled from AssessmentApplication's nickname field.
                bundle.putString("AssessID", AssessmentApplication.getInstance().nickname);
                ActivityLauncher.startActivityWithBundle(doctorDetailActivity, AssessmentResultActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
