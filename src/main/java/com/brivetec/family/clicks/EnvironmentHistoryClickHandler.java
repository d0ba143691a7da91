/*
 * Handles clicks on the family environment history screen. The add button opens the environment
 * statement page. A history row opens either the assessment page or the assessment report,
 * depending on that row's assess state. Row data is read from the activity's public list, indexed
 * by the position the base listener returns from getPosition.
 */
package com.brivetec.family.clicks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.ui.home.environment.AssessmentReportActivity;
import com.brivetec.family.ui.home.environment.FamilyEnvironmentHistoryActivity;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentActivity;

public class EnvironmentHistoryClickHandler extends BaseBrivetecListener {
    
    /**
     * This typed copy of the activity lets the handler read list. Because the constructor casts,
     * this handler only works with FamilyEnvironmentHistoryActivity and throws ClassCastException
     * for any other activity.
     */
    private FamilyEnvironmentHistoryActivity activity;
    
    public EnvironmentHistoryClickHandler(Activity activity) {
        super(activity);
        this.activity = (FamilyEnvironmentHistoryActivity) activity;
    }
    
    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.textView_add_assess:
                PageNavigator.openFamilyEnvironmentStatement(activity);
                break;
            case R.id.rl_home_environment_assessment:
                Bundle bundle = new Bundle();
                // For example, a row with assess state 1 goes to HomeEnvironmentAssessmentActivity
                // with its AssessID and state 2, while a row with state 0 or 2 goes to
                // AssessmentReportActivity with the AssessID alone.
                if (activity.list.get(getPosition()).getAssessState() == 1) {
                    bundle.putString("AssessID", activity.list.get(getPosition()).getAssessID());
                    bundle.putInt("state", 2);
                    ActivityLauncher.startActivityWithBundle(activity, HomeEnvironmentAssessmentActivity.class, bundle);
                } else {
                    bundle.putString("AssessID", activity.list.get(getPosition()).getAssessID());
                    ActivityLauncher.startActivityWithBundle(activity, AssessmentReportActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
