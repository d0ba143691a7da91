/*
 * Opens the doctor list for a tapped hospital; plain view clicks reach process, which has no cases
 * and so ignores them.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.doctor.DoctorActivity;
import com.brivetec.family.ui.doctor.HospitalActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class HospitalListener extends BaseListener {
    private HospitalActivity hospitalActivity;

    public HospitalListener(Activity activity) {
        super(activity);
        hospitalActivity = (HospitalActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps before mHospitalList is set are ignored; otherwise the ID of the hospital at the
        // tapped position goes to DoctorActivity under the key WorkOrganID.
        if (hospitalActivity.mHospitalList != null) {
            Bundle bundle = new Bundle();
            bundle.putString("WorkOrganID", hospitalActivity.mHospitalList.get(position).getID());
            ActivityLauncher.startActivityWithBundle(hospitalActivity, DoctorActivity.class, bundle);
        }
    }
}
