/*
 * Routes clicks on the family CGA history screen. The add view opens member selection. The inner
 * HistoryItemClickListener, built over the list of past assessments, picks where a tapped row goes
 * from its state and from which test paper IDs it carries. Rows in state 1 open the first screen
 * whose paper ID is present, and rows in any other state go to the evaluation conclusion with tag
 * 1.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.ui.home.cga.CgaComprehensiveAssessActivity;
import com.brivetec.family.ui.home.cga.FamilyCgaHistoryActivity;
import com.brivetec.family.ui.home.cga.FiltrateActivity;
import com.brivetec.family.ui.home.cga.HealthInfoActivity;

import java.util.List;

public class FamilyCgaHistoryListener extends BaseBrivetecListener {
    private FamilyCgaHistoryActivity familyCgaHistoryActivity;

    public FamilyCgaHistoryListener(Activity activity) {
        super(activity);
        familyCgaHistoryActivity = (FamilyCgaHistoryActivity) activity;
    }

    /**
     * 历史数据点击事件
     */
    public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * 历史评估数据集合
         */
        List<NewAssessInfo> assessList;

        /**
         * Only the reference is kept, so later changes to the caller's list are seen here, and
         * positions must match the adapter's rows.
         */
        public HistoryItemClickListener(List<NewAssessInfo> assessList) {
            this.assessList = assessList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final String assessID = assessList.get(position).getAssessID();
            // State 1 checks the jkxx paper ID first, then the jysc one, then falls back. For
            // example, a row with an empty jkxx ID and a non-empty jysc ID opens FiltrateActivity
            // with AssessID and jyscId. With both empty it opens CgaComprehensiveAssessActivity
            // with AssessID only.
            if (assessList.get(position).getAssessState() == 1) {
                Bundle bundle;
                // When the jkxx ID is present, HealthInfoActivity receives both paper IDs, and
                // jyscId may be empty.
                if (!TextUtils.isEmpty(assessList.get(position).getJkxxOnCustTestPaperID())) {
                    bundle = new Bundle();
                    bundle.putString("AssessID", assessID);
                    bundle.putString("paperId", assessList.get(position).getJkxxOnCustTestPaperID());
                    bundle.putString("jyscId", assessList.get(position).getJyscOnCustTestPaperID());
                    ActivityLauncher.startActivityWithBundle(familyCgaHistoryActivity, HealthInfoActivity.class, bundle);

                } else if (!TextUtils.isEmpty(assessList.get(position).getJyscOnCustTestPaperID())) {
                    bundle = new Bundle();
                    bundle.putString("AssessID", assessID);
                    bundle.putString("jyscId", assessList.get(position).getJyscOnCustTestPaperID());
                    ActivityLauncher.startActivityWithBundle(familyCgaHistoryActivity, FiltrateActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("AssessID", assessID);
                    ActivityLauncher.startActivityWithBundle(familyCgaHistoryActivity, CgaComprehensiveAssessActivity.class, bundle);
                }

            } else {
                //去评估结论
                PageNavigator.openEvaluationConclusion(familyCgaHistoryActivity, assessID, "", 1, "");
            }
        }
    }

    @Override
    public void process(Object object) {
        View view = (View) object;
        switch (view.getId()) {
            // Adding an assessment begins with choosing a family member.
            case R.id.textView_add_assess:
                PageNavigator.openSelectMember(familyCgaHistoryActivity);
                break;

        }
    }
}
