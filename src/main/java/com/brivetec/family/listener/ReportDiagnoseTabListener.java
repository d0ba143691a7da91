/*
 * Switches the report diagnosis fragment between its undiagnosed and diagnosed tabs. A tap marks
 * that tab selected, unmarks the other, and tells the fragment's tab adapter to show page 0 or 1.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.fragment.consult.ReportDiagnoseFragment;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：报告诊断界面的Tab点击Listener
 */
public class ReportDiagnoseTabListener extends BaseListener {
    private ReportDiagnoseFragment fragment;

    public ReportDiagnoseTabListener(ReportDiagnoseFragment fragment,Activity activity) {
        super(activity);
        // Views and adapter are read from this fragment; the activity is only handed to the base
        // class.
        this.fragment = fragment;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_no_diagnosed://未诊断
                fragment.tv_no_diagnosed.setSelected(true);
                fragment.tv_already_diagnosed.setSelected(false);
                // Here index 0 goes with the undiagnosed tab and index 1 with the diagnosed tab.
                fragment.mFragmentTabAdapter.onCheckedChanged(0);
                break;
            case R.id.tv_already_diagnosed://已诊断
                fragment.tv_no_diagnosed.setSelected(false);
                fragment.tv_already_diagnosed.setSelected(true);
                fragment.mFragmentTabAdapter.onCheckedChanged(1);
                break;
        }
    }
}
