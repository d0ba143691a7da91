/*
 * Click listener for AssessmentReportActivity. The constructor casts the activity, so any other
 * activity type throws ClassCastException. process casts the event object to a View and switches
 * on its id, and no ids have cases.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.ui.home.environment.AssessmentReportActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class AssessmentReportListener extends BaseListener {
    private AssessmentReportActivity assessReportActivity;

    public AssessmentReportListener(Activity activity) {
        super(activity);
        assessReportActivity = (AssessmentReportActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
        }
    }
}
