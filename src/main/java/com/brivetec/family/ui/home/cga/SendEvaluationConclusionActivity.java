/*
 * Reuses the evaluation conclusion page, with its bottom button turned into a "send report" action
 * for one reservation. Pressing the button sends the report through CGACompleteFunctionRealize.
 * Only a successful reply hands the assessed person's details to the application's listener,
 * closes SelectAssessmentReportActivity on the stack, and finishes this page. When tag is 5, the
 * bottom button is hidden.
 */
package com.brivetec.family.ui.home.cga;

import android.content.Context;
import android.view.View;

import assess.brivetec.com.library.util.DateUtil;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.callback.ReturnResultListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.realize.CGACompleteFunctionRealize;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.hyphenate.easeui.model.User;

public class SendEvaluationConclusionActivity extends EvaluationConclusionActivity {
    private CGACompleteFunctionRealize cgaCompleteFunctionRealize;
    private String reservationId = "";

    @Override
    public void initData() {
        super.initData();
        // Assumes the intent carries extras, because a null bundle would throw here.
        reservationId = getIntent().getExtras().getString("reservationId");
        if (tag == 5) {
            mTvBottom.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);
        }
        // The label is set even when tag 5 has hidden the button.
        mTvBottom.setText(getString(R.string.send_report));
    }

    // Hands the assessed user's details to the application's registered listener
    private void setUser() {
        if (AssessmentApplication.getInstance().getListener() != null) {
            User user = new User();
            user.setAssessId(mAssessID);
            user.setAssessType("4");
            user.setSex(GenderName);
            user.setName(CustomerName);
            user.setAge(CustomerAge + "");
            // This overwrites the inherited AssessFinishDate field, turning slashes into dashes
            // before DateUtil.formatDate reads it.
            AssessFinishDate = AssessFinishDate.replace("/", "-");
            user.setDate(DateUtil.formatDate(AssessFinishDate));
            user.setHead(HeaderImage);
            AssessmentApplication.getInstance().getListener().activitySyntonyValue(user);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cgaCompleteFunctionRealize = new CGACompleteFunctionRealize(this);
        mTvBottom.setOnClickListener(new BaseBrivetecListener(this) {
            @Override
            public void process(Object o) {
                // The reply is handled in the callback and not through an event message.
                cgaCompleteFunctionRealize.SendReseverReport(reservationId, new ReturnResultListener() {
                    @Override
                    public void onReturnResult(Object o, boolean isRequestSucceed, String whatS, int i) {
                        // On failure nothing happens, and the page stays open so the button can be
                        // pressed again.
                        if (isRequestSucceed) {
                            setUser();
                            ActivityStackManager.getInstance((Context) SendEvaluationConclusionActivity.this).finishActivitiesOfClass(SelectAssessmentReportActivity.class);
                            SendEvaluationConclusionActivity.this.finish();
                        }
                    }
                });
            }
        });
    }
}
