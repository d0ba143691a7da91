/*
 * Completion screen for an assessment that reuses the parent's seek-doctor button to send the
 * report for a reservation. On a successful send it passes a User built from the assessment and
 * customer to the application listener, closes open SelectAssessmentReportActivity screens and
 * finishes itself. A tag of "5" hides the button and the bottom bar.
 */
package com.brivetec.family.ui.cga;

import android.content.Context;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.callback.ReturnResultListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.util.DBLog;
import com.hyphenate.easeui.model.User;

public class SendCGACompleteActivity extends CGACompleteActivity {
    private String reservationId = "";

    @Override
    public void initData() {
        super.initData();
        // Requires intent extras; a missing reservationId leaves the field null rather than "".
        reservationId = getIntent().getExtras().getString("reservationId");
        if (tag.equals("5")) {
            cga_complete_tv_seekDoctor.setVisibility(View.GONE);
            cga_complete_rl_botton.setVisibility(View.GONE);
        }
        // The text is set even when tag "5" has hidden the button.
        cga_complete_tv_seekDoctor.setText(getString(R.string.send_report));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cga_complete_tv_seekDoctor.setOnClickListener(new BaseBrivetecListener(SendCGACompleteActivity.this) {
            @Override
            public void process(Object value) {
                SendCGACompleteActivity.this.getBrivetecRealize().SendReseverReport(reservationId, new ReturnResultListener() {
                    @Override
                    public void onReturnResult(Object o, boolean flag, String msg, int style) {
                        // A failed send leaves the screen open and does nothing here.
                        if (flag) {
                            setUser();
                            ActivityStackManager.getInstance((Context) SendCGACompleteActivity.this).finishActivitiesOfClass(SelectAssessmentReportActivity.class);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no listener is registered on the application.
     */
    private void setUser() {
        if (AssessmentApplication.getInstance().getListener() != null) {
            User user = new User();
            user.setAssessId(mAssessID);
            user.setAssessType("1");
            user.setSex(customer.getGenderName());
            user.setName(customer.getCustomerName());
            // Concatenating with "" turns the age number into text, e.g. 72 becomes "72".
            user.setAge(customer.getCustomerAge() + "");
            // The finish date is set only when the parent's function object exists.
            if (cgaCompleteFunctionRealize != null) {
                DBLog.d(TAG, "date=" + cgaCompleteFunctionRealize.AssessFinishDate);
                user.setDate(cgaCompleteFunctionRealize.AssessFinishDate);
            }
            user.setHead(AssessmentApplication.getInstance().newMember.getHeaderImage());
            // Hands the filled User to the listener registered on the application.
            AssessmentApplication.getInstance().getListener().activitySyntonyValue(user);
        }
    }
}
