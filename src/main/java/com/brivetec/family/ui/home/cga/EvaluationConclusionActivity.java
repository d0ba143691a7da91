/*
 * Shows the finished result of one assessment: the patient header, the answered items grouped into
 * a list whose groups stay expanded, and a swipeable tab strip with one DiagnoseFragment per
 * diagnosis. initData reads the intent extras and sets the bottom button from tag and result. When
 * online, it calls getData to post the assessment ID, and onResume repeats that request once
 * initUI has bound the views. httpSucceed tells the two responses apart by request code. A load
 * response is parsed into an instance of this class, used as a data holder, and then feeds
 * initViewpagerTitle, setValue and compileData in that order. An order response opens the payment
 * page.
 */
package com.brivetec.family.ui.home.cga;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import assess.brivetec.com.library.custom.view.CustomViewPagerHeight;
import assess.brivetec.com.library.tab.ColumnTabController;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter.CompleteListAdapter;
import com.brivetec.family.adapter.FragmentListStatePagerAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.EvaluationConclusionListener;
import com.brivetec.family.model.assess.DiagnoseInfo;
import com.brivetec.family.model.assess.FinishState;
import com.brivetec.family.ui.cga.DiagnoseFragment;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields that httpSucceed reads back (paperlist, diagnoselist, AssessID, CustomerName, OrderID
 * and the rest) are filled by GSonUtil from the response JSON into an instance of this class, so
 * their names are what tie them to that response.
 */
public class EvaluationConclusionActivity extends BaseActivity {
    /**
     * Raw answered items from the last load response; compileData regroups them into mGroupList
     * and mChildList.
     */
    public List<FinishState.CompleteList> paperlist = new ArrayList<>();
    private TextView tv_center_title;
    private LinearLayout ll_patient_info;

    //患者信息
    private LinearLayout ll_assessment_info;
    private EaseImageView mIvPatientHead;//头像
    private TextView mTvPatientName;//姓名
    private TextView mTvPatientSexAge;//性别年龄
    private TextView mTvEvaluationNumber;//评估编号
    private TextView mTvEvaluationTime;//测试时间
    private TextView mTvEvaluationCategory;//套餐类型
    //内容部分
    private ScrollView mScrollView;
    private ExpandableListView mElDoctor; // 医生建议
    private CompleteListAdapter mFinishStateAdapter;
    private LinearLayout mLlNormal;//正常状态
    private EvaluationConclusionListener mEvaluationConclusionListener;
    //结束部分
    private RelativeLayout rl_bottom;
    protected TextView mTvBottom; // 底部按钮
    /**
     * One representative item per distinct TPCategoryID, in first-seen order; mChildList holds, at
     * the same index, every item of that category. The adapter keeps these exact list objects, so
     * they are cleared and refilled rather than replaced.
     */
    private List<FinishState.CompleteList> mGroupList = new ArrayList<>();
    private List<List<FinishState.CompleteList>> mChildList = new ArrayList<>();

    /**
     * Assessment ID from the intent, sent by getData and createCGAOrder; AssessID below is a
     * separate value copied from the response.
     */
    public String mAssessID = "";
    /**
     * Chooses the bottom button in initData: 2 and 1 show it with different texts, any other value
     * hides it.
     */
    public int tag = 0;
    /**
     * Any non-empty value passed in the intent hides the bottom bar regardless of tag.
     */
    public String result = "";

    protected LinearLayout bottom_ll;//分诊按钮

    private ImageView mIvBack;

    protected ColumnTabController columnHorizontalScrollViewAdapter;
    private ColumnHorizontalScrollView layout_assess_offer_chs; //标题scrollview
    private CustomViewPagerHeight layout_assess_offer_viewPager; //viewpager
    private LinearLayout layout_assess_offer_chs_ll; //rl添加viewpager视图
    private LinearLayout ll_diagnosis;//诊断
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentListStatePagerAdapter viewPagerAdapter;
    private List<DiagnoseInfo> diagnoselist = new ArrayList<>();
    protected String HeaderImage = "";//头像
    protected String CustomerName = "";//名字
    protected String GenderName = "";//性别
    protected int CustomerAge = 0;//年龄
    private String AssessReportNumber = "";//评估编号
    private int iAssessTime = 0;//评估时间
    public String AssessID = "";//评估ID
    /**
     * Comes from the UserID extra; it is sent in the order request and compared with each
     * diagnosis doctor ID to find this user's tab.
     */
    private String userId = "";//家庭医生ID
    public String CustomerID = "";// 评估主体ID
    private String OrderID = "";//预约ID

    protected String AssessFinishDate = "";//评估完成时间
    private ErrorRemindDialog errorDialog;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_evaluation_conclusion);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundResource(R.color.app_bg);
        //返回按钮
        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        //标题
        tv_center_title = getId(R.id.tv_title);
        //病人信息
        ll_patient_info = getId(R.id.ll_patient_info);
        //评估信息
        ll_assessment_info = getId(R.id.ll_assessment_info);
        mIvPatientHead = getId(R.id.iv_user_head);
        mTvPatientName = getId(R.id.tv_user_name);
        mTvPatientSexAge = getId(R.id.tv_user_sex_age);
        mTvEvaluationNumber = getId(R.id.tv_evaluation_number);
        mTvEvaluationTime = getId(R.id.tv_evaluation_time);
        mTvEvaluationCategory = getId(R.id.tv_evaluation_category);
        //底部
        rl_bottom = getId(R.id.rl_bottom);
        mTvBottom = getId(R.id.tv_bottom);

        bottom_ll = getId(R.id.bottom_ll);
        //滚动，内容
        mScrollView = getId(R.id.scroll_view);//总容器
        mScrollView.setFocusable(false);
        //状态
        mElDoctor = getId(R.id.lv_patient_data); // 中间容器
        mElDoctor.setFocusable(false);//键盘
        mLlNormal = getId(R.id.ll_normal); //标准容器

        ll_diagnosis = getId(R.id.ll_diagnosis);
        layout_assess_offer_chs = getId(R.id.layout_assess_offer_chs);//标题scrollview
        layout_assess_offer_chs_ll = getId(R.id.layout_assess_offer_chs_ll);//放入标题scrollview内部容器
        layout_assess_offer_viewPager = getId(R.id.layout_assess_offer_viewPager);//viewpager
    }

    @Override
    public void initEvent() {
        mEvaluationConclusionListener = new EvaluationConclusionListener(this);
        ll_patient_info.setOnClickListener(mEvaluationConclusionListener);//病人信息点击事件
        mTvBottom.setOnClickListener(mEvaluationConclusionListener);//底部按钮
        mIvBack.setOnClickListener(new BackClickListener(this));

        //设置默认展开按钮
        mElDoctor.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        //测试结果dialog
        errorDialog = new ErrorRemindDialog(this);
        tv_center_title.setTextColor(getResources().getColor(R.color.welcome_bg));
        tv_center_title.setText( getString(R.string.assess_result));//评估结果
        // Extras are optional; without a bundle mAssessID stays empty and tag stays 0, so the
        // bottom bar is hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAssessID = bundle.getString("AssessID");//评估id
            userId = bundle.getString("UserID");
            tag = bundle.getInt("tag");
            result = bundle.getString("result");
        }
        //tag 2=发送评估报告，tag 1=寻找医生，其他=无按钮
        if (tag == 2) {
            rl_bottom.setVisibility(View.VISIBLE);
            mTvBottom.setText(getString(R.string.text_send_assessment_report));//发送评估报告
        } else if (tag == 1) {
            rl_bottom.setVisibility(View.VISIBLE);
            mTvBottom.setText(getString(R.string.text_find_doctor));//寻找医生
        } else {
            rl_bottom.setVisibility(View.GONE);
        }

        // A non-empty result hides the bar; a null or empty one keeps the tag decision above.
        if (!TextUtils.isEmpty(result)) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            // Re-applies the tag rule, so the bar ends up visible only for tag 1 or 2 with no
            // result; initViewpagerTitle can still hide it later.
            rl_bottom.setVisibility(tag == 1 || tag == 2 ? View.VISIBLE : View.GONE);
        }

        //检查网络
        if (StringUtil.isNetworkAvailable(getActivity())) {
            getData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));//没有网络
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            // The loading dialog is dismissed in httpSucceed or httpRequestError.
            LoadingDialog.getInstance().showLoading(this,"",true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID"}, new String[]{mAssessID}, true);
            // The last argument is the request code handed back to httpSucceed, which uses it to
            // tell this load apart from the order request.
            NetUtil.postdefault(ApiEndpoints.loadHasFinishAssessInfoUrl, params, this, ApiEndpoints.loadHasFinishAssessInfoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 整理数据
     *
     * @param list
     */
    private void compileData(List<FinishState.CompleteList> list) {
        mGroupList.clear();
        mChildList.clear();
        for (int i = 0; i < list.size(); i++) {
            FinishState.CompleteList state = list.get(i);
            boolean isHaver = false;
            if (mGroupList.size() != 0) {
                for (int j = 0; j < mGroupList.size(); j++) {
                    FinishState.CompleteList oldState = mGroupList.get(j);
                    if (state.getTPCategoryID().equals(oldState.getTPCategoryID())) {
                        isHaver = true;
                        break;
                    }
                }
            }
            if (!isHaver) {
                mGroupList.add(state);
            }
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            List<FinishState.CompleteList> childList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (mGroupList.get(i).getTPCategoryID().equals(list.get(j).getTPCategoryID())) {
                    childList.add(list.get(j));
                }
            }
            mChildList.add(childList);
        }
        setAdapter();
    }

    /**
     * The adapter is built only on the first load. Later loads rely on compileData having refilled
     * the same lists and just notify, so the empty-state view and group expansion are set only on
     * that first load.
     */
    private void setAdapter() {
        ll_assessment_info.setVisibility(View.VISIBLE);
        if (mFinishStateAdapter == null) {
            mFinishStateAdapter = new CompleteListAdapter(EvaluationConclusionActivity.this, mGroupList, mChildList);
            // The normal-state view is shown instead of the list when there are no groups.
            if (mGroupList.size() > 0 && mChildList.size() > 0) {
                mLlNormal.setVisibility(View.GONE);
            } else {
                mLlNormal.setVisibility(View.VISIBLE);
            }
            mElDoctor.setAdapter(mFinishStateAdapter);
            // Every group is expanded here because group clicks are consumed in initEvent and
            // could not open them.
            for (int i = 0; i < mGroupList.size(); i++) {
                mElDoctor.expandGroup(i);
            }
        } else {
            mFinishStateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置值（病人信息）
     */
    private void setValue(EvaluationConclusionActivity value) {
        ll_diagnosis.setVisibility(diagnoselist.size() == 0 ? View.GONE : View.VISIBLE);
        AssessID = value.AssessID;
        CustomerID = value.CustomerID;
        HeaderImage = value.HeaderImage;
        CustomerName = value.CustomerName;
        GenderName = value.GenderName;
        CustomerAge = value.CustomerAge;
        AssessReportNumber = value.AssessReportNumber;
        iAssessTime = value.iAssessTime;
        AssessFinishDate = value.AssessFinishDate;
        GlideImageLoader.displayCircleImageHead(EvaluationConclusionActivity.this, HeaderImage, mIvPatientHead);//头像
        mTvPatientName.setText(CustomerName);
        // With CustomerAge 70 the age part reads "70岁", joined to the gender by " • ".
        mTvPatientSexAge.setText(GenderName + " • " + CustomerAge + "岁");//em_male 男 em_female 女
        mTvEvaluationNumber.setText(AssessReportNumber);//评估编号
        // The int becomes a long through string concatenation, so any int value parses.
        mTvEvaluationTime.setText( StringUtil.getCalculationMH(Long.parseLong(""+iAssessTime)));//评估时间
    }

    @Override
    public void httpSucceed(Object obj, String code) {
        super.httpSucceed(obj, code);
        LoadingDialog.getInstance().dismissLoading();
        mScrollView.setVisibility(View.VISIBLE);
        // This first parse reads only the success flag and error text; the same JSON is parsed
        // again below for the payload.
        BaseBean result = GSonUtil.jsonBean(obj.toString(),BaseBean.class);
        if (result.isSucceed()) {
            EvaluationConclusionActivity value = null;
            try {
                //获取数据json 转对象
                value = GSonUtil.jsonBean2(obj.toString(),EvaluationConclusionActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A payload that fails to parse leaves the screen unchanged, with no message.
            if (value == null) {
                return;
            }
            if (code.equals(ApiEndpoints.loadHasFinishAssessInfoUrl)) {
                DBLog.e(TAG,"评估结论");
                paperlist = value.paperlist;
                //诊断信息
                diagnoselist = value.diagnoselist;
                // Normalized to an empty list because initViewpagerTitle and setValue both read
                // its size.
                if(diagnoselist==null){
                    diagnoselist = new ArrayList<>();
                }
                // Order matters: initViewpagerTitle may hide the bottom bar and sets indexMy,
                // setValue then reads diagnoselist, and compileData fills the item list last.
                initViewpagerTitle();
                setValue(value);
                //整理数据
                compileData(paperlist);
            } else if (code.equals(ApiEndpoints.createFindDoctorOrderUrl)) {
                //创建CGA订单
                DBLog.e(TAG, "CGA创建订单：" + obj.toString());
                // On success the new order ID is passed to the order-check page.
                OrderID = value.OrderID;
                //跳转到核对生效订单
                PageNavigator.openFamilyCgaPay(this,OrderID,1);
            }
        } else {
            // An order failure gets a non-cancelable dialog with its left button and divider
            // hidden; any other failure is a toast.
            if (code.equals(ApiEndpoints.createFindDoctorOrderUrl)) {
                //创建CGA订单
                errorDialog.setCancelable(false);
                errorDialog.setRemindMessage(result.getErr());
                errorDialog.getLeftView().setVisibility(View.GONE);
                errorDialog.getDivider().setVisibility(View.GONE);
                errorDialog.show();
            }else {
                showToastMsg(result.getErr());
            }
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
        mScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 创建CGA订单
     */
    public void createCGAOrder() {
        try {
            LoadingDialog.getInstance().showLoading(this,"",true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"AssessID", "UserID"}, new String[]{mAssessID, userId}, true);
            NetUtil.postdefault(ApiEndpoints.createFindDoctorOrderUrl, params, this, ApiEndpoints.createFindDoctorOrderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 诊断标题集合
     */
    private void initViewpagerTitle() {
        // A fresh controller per load, so the click listeners attached below belong to the current
        // strip.
        setColumnHorizontalScrollViewAdapter();//滚动设置
        fragmentList.clear();
        layout_assess_offer_chs_ll.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams select = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tabs after the first get a 30 dp left margin; the first tab uses select, which has none.
        params.leftMargin = DpUtil.dpToPx(getActivity(), 30.0F);

        for (int i = 0; i < diagnoselist.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_title_two, null);
            TextView text = (TextView) view.findViewById(R.id.item_title_text);
            text.setText(diagnoselist.get(i).getNyrdPayTime());

            View viewV = view.findViewById(R.id.item_title_view);
            // Tab 0 starts highlighted to match the pager's first page; afterwards the
            // controller's listener moves the highlight.
            if (i == 0) {//默认选中
                text.setTextColor(getResources().getColor(R.color.app_bg));
                viewV.setSelected(true);
                layout_assess_offer_chs_ll.addView(view, i, select);
            } else {
                layout_assess_offer_chs_ll.addView(view, i, params);
            }
            view.setOnClickListener(columnHorizontalScrollViewAdapter.getClickListener(i));
            DiagnoseFragment fragment = new DiagnoseFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its diagnosis as a Serializable argument under the key
            // intent_value.
            bundle.putSerializable("intent_value", diagnoselist.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            //判断该登录用户是否有评判该对象
            if (userId != null && !userId.equals("") && diagnoselist.get(i).getDiagnoseDoctorID().equals(userId)) {
                indexMy = i;
                rl_bottom.setVisibility(View.GONE);
            }
            DBLog.d(TAG, "diagnoselist=" + i + "=" + diagnoselist.get(i).toString());
        }
        setViewPagerAdapter();
    }

    /**
     * Keeps its value between loads, since only a match overwrites it; setViewPagerAdapter reads
     * it.
     */
    private int indexMy = 0;// 登录用户评估的位置

    /**
     * viewpager
     */
    private void setViewPagerAdapter() {
        // A new adapter over the rebuilt fragment list replaces the previous one on every load.
        viewPagerAdapter = new FragmentListStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        layout_assess_offer_viewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();

        // Index 0 needs no move because the pager starts there; any other index is applied 200 ms
        // later through mHandler rather than at once.
        if (indexMy != 0) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    layout_assess_offer_viewPager.setCurrentItem(indexMy);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application-wide reservationId when this screen is destroyed.
        AssessmentApplication.getInstance().reservationId = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload until initUI has bound the views; after that every
        // return to this screen requests the result again.
        if (layout_assess_offer_viewPager != null) {
            getData();
        }
    }

    /**
     * 滚动点击事件
     */
    protected void setColumnHorizontalScrollViewAdapter() {
        columnHorizontalScrollViewAdapter = new ColumnTabController(getActivity(), layout_assess_offer_viewPager);
        columnHorizontalScrollViewAdapter.setup(layout_assess_offer_chs, layout_assess_offer_chs_ll);
        columnHorizontalScrollViewAdapter.setTabSelectListener(new ColumnTabController.TabSelectListener() {
            @Override
            public void cancelTitle(View view, int position) {
                TextView text = (TextView) view.findViewById(R.id.item_title_text);
                text.setTextColor(getResources().getColor(R.color.navigation_center_text_color));
                View viewV = view.findViewById(R.id.item_title_view);
                viewV.setSelected(false);
            }

            @Override
            public void titleItemClickListener(View view, int position) {
                TextView text = (TextView) view.findViewById(R.id.item_title_text);
                text.setTextColor(getResources().getColor(R.color.app_bg));
                View viewV = view.findViewById(R.id.item_title_view);
                viewV.setSelected(true);
            }
        });
    }
}
