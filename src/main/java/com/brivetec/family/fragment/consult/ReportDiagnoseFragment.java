/*
 * Hosts the two diagnosis tabs. initUI creates a NoDiagnosedFragment and an
 * AlreadyDiagnosedFragment and hands them, in that order, to a FragmentChildTabAdapter that places
 * them in rd_content. initEvent connects both tab labels to one ReportDiagnoseTabListener, and the
 * pending tab's label starts selected. refresh lets outside code reload both lists from their
 * first page.
 */
package com.brivetec.family.fragment.consult;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.ReportDiagnoseTabListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.view.FragmentChildTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportDiagnoseFragment extends BaseFragment {

    public TextView tv_no_diagnosed, tv_already_diagnosed;

    private List<Fragment> mFragmentLists = new ArrayList<>();

    public FragmentChildTabAdapter mFragmentTabAdapter;
    private ReportDiagnoseTabListener reportDiagnoseListener;

    private NoDiagnosedFragment noDiagnosedFragment;
    private AlreadyDiagnosedFragment alreadyDiagnosedFragment;

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_report_diagnose, null);
    }

    @Override
    public void initUI() {
        tv_no_diagnosed = (TextView) getId(R.id.tv_no_diagnosed);
        tv_no_diagnosed.setSelected(true);
        tv_already_diagnosed = (TextView) getId(R.id.tv_already_diagnosed);
        initFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        reportDiagnoseListener = new ReportDiagnoseTabListener(this, getActivity());
        tv_no_diagnosed.setOnClickListener(reportDiagnoseListener);
        tv_already_diagnosed.setOnClickListener(reportDiagnoseListener);
    }

    // 加载fragment
    private void initFragment() {
        noDiagnosedFragment = new NoDiagnosedFragment();
        alreadyDiagnosedFragment = new AlreadyDiagnosedFragment();

        // List order sets each child's position in the adapter: pending at 0, done at 1.
        mFragmentLists.add(noDiagnosedFragment);
        mFragmentLists.add(alreadyDiagnosedFragment);

        mFragmentTabAdapter = new FragmentChildTabAdapter(this, mFragmentLists,R.id.rd_content);
    }

    @Override
    public void onEventMainThread(UIMessage m) {
        super.onEventMainThread(m);
    }

    /**
     * 刷新当前界面
     */
    public void refresh() {
        // Each child is checked for null because the fields are set only in initFragment, so
        // calling refresh before initUI does nothing.
        if (noDiagnosedFragment != null) {
            noDiagnosedFragment.setPageNumber(1);
            noDiagnosedFragment.isNetwork();
        }
        if (alreadyDiagnosedFragment != null) {
            alreadyDiagnosedFragment.setPageNumber(1);
            alreadyDiagnosedFragment.isNetwork();
        }
    }

}
