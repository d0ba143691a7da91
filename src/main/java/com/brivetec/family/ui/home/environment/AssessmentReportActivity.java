/*
 * Fetches the report for one assessment ID taken from the intent and shows its scores and an
 * itemised answer list. The untagged reply reaches httpSucceed, which fills the score ring, totals
 * and date through setValue when Info is present. compileData then groups the answers by
 * OnCustTestPaperID into parent and child lists for HomeReportAdapter. All groups are expanded
 * when the adapter is made, and group clicks are consumed so groups cannot be collapsed by
 * tapping.
 */
package com.brivetec.family.ui.home.environment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.HomeReportAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.AssessmentReportListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.assess.HomeReport;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomExpandableListView;
import com.brivetec.family.view.widget.CircularProgressBar;
import com.brivetec.family.view.widget.RateTextCircularProgressBar;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：居家环境报告的 Activity
 */
public class AssessmentReportActivity extends BaseActivity {

    private AssessmentReportListener mAssessmentReportListener;//监听器
    private int mTag = 0;
    private ImageView mIvBack;

    private TextView mTvCenter;
    private CircularProgressBar mCircularProgressBar;
    private RateTextCircularProgressBar mRateTextCircularProgressBar;
    private CustomExpandableListView mLvAssessmentReportData;
    /**
     * 得分
     */
    private TextView mTvScore;
    /**
     * 总分数
     */
    private TextView mTvTotalScore;
    /**
     * 时间
     */
    private TextView mTvTime;

    /**
     * 居家环境评估id
     */
    private String mAssessID = "";
    /**
     * One child list per group, in the same order as mGroupList. compileData only appends to both
     * lists.
     */
    private List<List<HomeReport.HomeReportData.AnswerList>> mChildList = new ArrayList<>();
    private HomeReport mHomeReport;
    private HomeReport.HomeReportData.Info mInfo;
    /**
     * 居家环境
     */
    private HomeReportAdapter mHomeReportAdapter;
    /**
     * 父布局的集合
     */
    private List<HomeReport.HomeReportData.AnswerList> mGroupList = new ArrayList<>();
    private LinearLayout mLlLiveNormal;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_assessment_report);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    @Override
    public void initUI() {
        Bundle extras = getIntent().getExtras();
        // The extras carry tag and AssessID. AssessID is the only one of them that getData sends.
        if (extras != null) {
            mTag = extras.getInt("tag");
            mAssessID = extras.getString("AssessID");
        }
        //头布局
        View view = getId(R.id.navigation_bar);
        // The navigation bar and, in setStatusBar, the status bar use the same colour resource, so
        // the two read as one band.
        view.setBackgroundColor(AssessmentReportActivity.this.getActivity().getResources().getColor(R.color.login_bottom_text_selected));
        mTvCenter = (TextView) getId(R.id.tv_title);
        mTvCenter.setVisibility(View.VISIBLE);
        mTvCenter.setText(getString(R.string.text_assessment_report));
        mTvCenter.setTextColor(getResources().getColor(R.color.welcome_bg));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mCircularProgressBar = (CircularProgressBar) getId(R.id.circular_progress_bar);
        mRateTextCircularProgressBar = (RateTextCircularProgressBar) getId(R.id.rate_progress_bar);
        mLvAssessmentReportData = (CustomExpandableListView) getId(R.id.lv_assessment_report_data);
        mLvAssessmentReportData.setFocusable(false);
        mTvScore = (TextView) getId(R.id.tv_score);
        mTvTotalScore = (TextView) getId(R.id.tv_total_score);
        mTvTime = (TextView) getId(R.id.tv_time);
        mLlLiveNormal = (LinearLayout) getId(R.id.ll_live_normal);
    }

    @Override
    public void initEvent() {
        //返回按钮
        mIvBack.setOnClickListener(new BackClickListener(this));
        //取消默认的点击展开功能
        mLvAssessmentReportData.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the groups expanded in setAdapter stay
                // open.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        getData();
        mAssessmentReportListener = new AssessmentReportListener(AssessmentReportActivity.this);
    }

    /**
     * 网络数据请求获取的数据
     */
    private void getData() {
        try {
            LoadingDialog.getInstance().showLoading(AssessmentReportActivity.this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID"},
                    new String[]{mAssessID}, true);
            // Untagged post, so the reply comes to httpSucceed(Object).
            NetUtil.postdefault(ApiEndpoints.loadPopularReportInfoUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object message) {
        super.httpSucceed(message);
        DBLog.e(TAG, "居家评估报告:" + message.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(message.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            // The same text is parsed twice: first as BaseBean for the status, then as HomeReport
            // for the data.
            mHomeReport = GSonUtil.jsonBean(message.toString(), HomeReport.class);
            mInfo = mHomeReport.getData().getInfo();
            // Header values are filled only when Info is present. The grouped list is built
            // independently of it.
            if (mInfo != null) {
                setValue();
            }
            if (mHomeReport != null) {
                //对数据进行处理
                compileData(mHomeReport);
            }

        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * 设置值
     */
    private void setValue() {
        // A full score shows the normal panel instead of the list. With a total of 40, a score of
        // 40 shows the panel and a score of 32 shows the itemised list.
        if (mInfo.getIAllTotalScore() == mInfo.getIHasGetScore()) {
            mLlLiveNormal.setVisibility(View.VISIBLE);
            mLvAssessmentReportData.setVisibility(View.GONE);
        } else {
            mLlLiveNormal.setVisibility(View.GONE);
            mLvAssessmentReportData.setVisibility(View.VISIBLE);
        }
        mRateTextCircularProgressBar.setProgress(mInfo.getIHasGetScore());
        mRateTextCircularProgressBar.setMax(mInfo.getIAllTotalScore());
        mTvScore.setText(String.valueOf(mInfo.getIHasGetScore()));
        mTvTotalScore.setText("总分" + mInfo.getIAllTotalScore() + "分");
        mCircularProgressBar.setVisibility(View.VISIBLE);
        mRateTextCircularProgressBar.setVisibility(View.VISIBLE);
        mTvTime.setText(StringUtil.timeConversionNYDNOT(mInfo.getCreateDate(), 1));
    }

    /**
     * 对组件值进行处理
     */
    private void compileData(HomeReport homeReport) {
        //所有功能集合
        List<HomeReport.HomeReportData.AnswerList> answerLists = homeReport.getData().getAnswerlist();
        // First pass builds one group per distinct OnCustTestPaperID. The first entry seen for
        // each ID becomes the header, so the order of the source list decides which entry heads
        // each group.
        for (int i = 0; i < answerLists.size(); i++) {
            //获取对象
            HomeReport.HomeReportData.AnswerList answerList = answerLists.get(i);
            boolean data = false;
            // Each entry is checked against the groups built so far. An entry whose paper ID
            // already has a group is skipped.
            if (mGroupList.size() != 0) {
                for (int j = 0; j < mGroupList.size(); j++) {
                    HomeReport.HomeReportData.AnswerList answerList1 = mGroupList.get(j);
                    if (answerList.getOnCustTestPaperID().equals(answerList1.getOnCustTestPaperID())) {
                        data = true;
                        break;
                    }
                }
                if (data) {
                    continue;
                }
            }
            mGroupList.add(answerList);

        }
        //子布局集合
        for (int i = 0; i < mGroupList.size(); i++) {
            List<HomeReport.HomeReportData.AnswerList> answerList1 = new ArrayList<>();
            for (int j = 0; j < answerLists.size(); j++) {
                if (mGroupList.get(i).getOnCustTestPaperID().equals(answerLists.get(j).getOnCustTestPaperID())) {
                    answerList1.add(answerLists.get(j));
                }
            }
            mChildList.add(answerList1);
        }

        setAdapter();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Groups are expanded only when the adapter is first created. A later notify leaves the
        // expansion as it is.
        if (mHomeReportAdapter == null) {
            mHomeReportAdapter = new HomeReportAdapter(this, mGroupList, mChildList);
            mLvAssessmentReportData.setAdapter(mHomeReportAdapter);
            for (int i = 0; i < mGroupList.size(); i++) {
                mLvAssessmentReportData.expandGroup(i);
            }
        } else {
            mHomeReportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Same colour as the navigation bar set in initUI.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

}
