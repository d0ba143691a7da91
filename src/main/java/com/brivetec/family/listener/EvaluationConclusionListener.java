/*
 * Handles the CGA evaluation conclusion screen: the patient info row opens the patient's details,
 * and the bottom button acts according to the activity's integer tag.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.ui.home.cga.EvaluationConclusionActivity;
import com.brivetec.family.util.EAssessType;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class EvaluationConclusionListener extends BaseListener {
    private EvaluationConclusionActivity evaluationActivity;

    public EvaluationConclusionListener(Activity activity) {
        super(activity);
        evaluationActivity = (EvaluationConclusionActivity) activity;
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            case R.id.ll_patient_info:
                PageNavigator.openPatientInfo(evaluationActivity, evaluationActivity.CustomerID);
                break;
            case R.id.tv_bottom:
                // A tag of 2 creates a CGA order on the activity. A tag of 1 stores AssessID and
                // CGA_FAMILY on the application object and opens online inquiry, where
                // DoctorHomePageListener later takes its family order path. Any other tag makes
                // the button do nothing.
                if (evaluationActivity.tag == 2) {
                    evaluationActivity.createCGAOrder();
                } else if (evaluationActivity.tag == 1) {
                    AssessmentApplication.getInstance().reservationId = evaluationActivity.AssessID;
                    AssessmentApplication.getInstance().assessType = EAssessType.CGA_FAMILY;
                    PageNavigator.openOnlineInquiry(evaluationActivity);
                }
                break;
            default:
                break;
        }
    }
}
