package com.brivetec.family.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.fragment.consult.DoctorFragment;
import com.brivetec.family.fragment.consult.MessageFragment;
import com.brivetec.family.fragment.consult.ReportDiagnoseFragment;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.MessageUtil;
import com.brivetec.family.view.tablayout.OnTabSelectListener;
import com.brivetec.family.view.tablayout.SegmentTabLayout;

import java.util.ArrayList;

/**
 * Describe:咨询页面
 */

public class ConsultFragment extends BaseFragment implements OnTabSelectListener {

    private SegmentTabLayout tl_switch_family;
    private String[] titles = {"预约咨询", "报告诊断", "医生"};
    private ArrayList<Fragment> fragmentLists = new ArrayList<>();


    private MainActivity mainActivity;

    private void initFragment() {
        messageFragment = new MessageFragment();
        reportDiagnoseFragment = new ReportDiagnoseFragment();
        doctorFragment = new DoctorFragment();
        fragmentLists.add(messageFragment);
        fragmentLists.add(reportDiagnoseFragment);
        fragmentLists.add(doctorFragment);
    }


    /**
     * 通知MessageFragment的Adapter刷新
     */
    public void getAdapter() {
        if (messageFragment != null && messageFragment.adapter != null) {
            messageFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取订单列表
     */
    public void getMessageList() {
        if (messageFragment != null) {
            messageFragment.setPageNumber(1);
            messageFragment.getOrder();
        }
    }

    /**
     * 隐藏诊断高亮
     */
    public void hideDiagnoseDot() {
        if (tl_switch_family != null) {
            tl_switch_family.hideMsg(1);
        }
    }

    /**
     * 隐藏预约高亮
     */
    public void hideMessageDot() {
        if (tl_switch_family != null) {
            tl_switch_family.hideMsg(0);
        }
    }

    @Override
    public void initData() {
        MessageUtil.setMakeRead();
        setMessageDot();
        setDiagnoseDot();
    }

    @Override
    public void initEvent() {
        tl_switch_family.setOnTabSelectListener(this);
    }

    @Override
    public void initUI() {
        initFragment();
        mainActivity = (MainActivity) getActivity();
        tl_switch_family = (SegmentTabLayout) getId(R.id.tl_switch_family);
        tl_switch_family.setTabData(titles, this, R.id.contents, fragmentLists);
    }

    /**
     * 通知MessageFragment数据更新
     */
    public void notifyDataSetChanged() {
        if (messageFragment != null) {
            messageFragment.notifyDataSetChanged();
        }
    }


    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            tl_switch_family.setCurrentTab(0);
            setMessageDot();
        } else if (position == 1) {
            tl_switch_family.setCurrentTab(1);
            setDiagnoseDot();
        } else if (position == 2) {
            tl_switch_family.setCurrentTab(2);
        }
    }

    /**
     * 刷新ReportDiagnoseFragment数据
     */
    public void refreshList() {
        if (reportDiagnoseFragment != null) {
            if (tl_switch_family.getCurrentTab() == 1) {
                MessageUtil.setDiagnoseRead();
            }
            reportDiagnoseFragment.refresh();
        }
    }

    /**
     * 刷新医生数据
     */
    public void refreshPatientList() {
        // The doctors tab is added when first shown; until then it has no activity to load with.
        if (doctorFragment != null && doctorFragment.isAdded()) {
            doctorFragment.setmPageNumber(1);
            doctorFragment.getDoctorData();
        }
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_consult, null);
    }

    public void setDiagnoseDot() {
        if (tl_switch_family != null) {
            int number;
            if (tl_switch_family.getCurrentTab() == 1 && mainActivity.mFragmentTabAdapter.getCurrentTab() == 1) {
                number = 0;
                MessageUtil.setDiagnoseRead();
                mainActivity.updateNumber();
            } else {
                number = MessageUtil.getDiagnoseNumber();
            }
            if (number > 0) {
                showDiagnoseDot();
            } else {
                hideDiagnoseDot();
            }
        }
    }

    public void setMessageDot() {
        if (tl_switch_family != null) {
            int number;
            if (tl_switch_family.getCurrentTab() == 0 && mainActivity.mFragmentTabAdapter.getCurrentTab() == 1) {
                MessageUtil.setMakeRead();
                mainActivity.updateNumber();
                number = MessageUtil.getAllChatUserNumber();
            } else {
                number = MessageUtil.getMakeNumber() + MessageUtil.getAllChatUserNumber();
            }
            if (number > 0) {
                showMessageDot();
            } else {
                hideMessageDot();
            }
        }
    }

    /**
     * 显示诊断高亮
     */
    public void showDiagnoseDot() {
        if (tl_switch_family != null) {
            tl_switch_family.showDot(1);
        }
    }

    /**
     * 显示预约高亮
     */
    public void showMessageDot() {
        if (tl_switch_family != null) {
            tl_switch_family.showDot(0);
        }
    }

    private MessageFragment messageFragment;
    private ReportDiagnoseFragment reportDiagnoseFragment;
    private DoctorFragment doctorFragment;
}
