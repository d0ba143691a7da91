/*
 * Shows one family member's assessment history in two modes, an unfinished tab requested without a
 * state filter and a completed-only list, with pull-to-refresh. initData takes the member from
 * AssessmentApplication and reads the optional TYPE extra, which forces completed-only mode
 * through the static isCompleteState. getHistory requests page one for the current mode and tags
 * the request with the state, so httpSucceed can store the reply in the matching cache list.
 * uploadList then copies the active cache into the list the adapter shows and toggles the
 * no-record panel. The static flag is shared by every instance and is reset in onDestroy.
 */
package com.brivetec.family.ui.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter.HistoryRecordAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.HistoryRecordListener;
import com.brivetec.family.model.assess.HistoryRecordBean;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.Constants;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.DynamicTimeFormat;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.hyphenate.easeui.widget.EaseImageView;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.ly.refresh.layout.header.ClassicsHeader;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 家庭 - 寄送报告 - 历史记录
 *
 */
public class HistoryRecordActivity extends BaseActivity implements OnRefreshListener  {

    private ImageView mIvBack;
    public ImageView mIvUnFinishedLine, mIvFinishedLine;
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private EaseImageView mIvHead;
    public TextView mTvUnFinished, mTvFinished, mTvName, mTvSexAge;
    public CustomListViewHeight mLvHistoryRecord;
    private LinearLayout mLlNoRecord;
    private TextView mTvRight;
    private HistoryRecordAdapter mHistoryRecordAdapter;
    /**
     * Rows the adapter displays; uploadList refills this same object from one of the two cache
     * lists below.
     */
    public List<HistoryRecordBean.HistoryData.HistoryList> mHistoryRecordList = new ArrayList<>();
    /**
     * Cache for replies tagged 2, which are requested with iState=2 while isCompleteState is true.
     */
    public List<HistoryRecordBean.HistoryData.HistoryList> mHistoryRecordList_wc = new ArrayList<>();
    /**
     * Cache for replies tagged 1, which are requested with no iState key while isCompleteState is
     * false.
     */
    public List<HistoryRecordBean.HistoryData.HistoryList> mHistoryRecordList_wwc = new ArrayList<>();
    private HistoryRecordListener mHistoryRecordListener;
    /**
     * mPageNumber is only ever set to 1 here, so httpSucceed always clears its target cache before
     * adding rows, and each request asks for up to 1000 rows.
     */
    private int mPageNumber = 1, mPageSize = 1000;
    /**
     * Sent as CustomerID with every request; it stays empty when no member was stored on the
     * application.
     */
    public String mSID = "";
    private String mHead = "", mName = "", mSex = "", mAge = "";
    private NewMemberInfo memberInfo = new NewMemberInfo();             //家庭信息
    /**
     * Static, so its value outlives this instance and is seen by the next HistoryRecordActivity
     * until onDestroy sets it back to false.
     */
    public static boolean isCompleteState; //是否查询完成状态的
    private LinearLayout history_ll_select;//加上这货就是为了影藏它
    //不为空时只显示完成的报告（不需要顯示選項卡）
    public String intentType = "";
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.login_bottom_text_selected));
    }

    /**
     * 按状态查询接口
     *
     * @param iState
     * @param pageNumber
     * @param pageSize
     */
    private void getData(int iState, int pageNumber, int pageSize) {
        try {
            // iState filters the query, and it is also passed as the last postdefault argument to
            // tag the reply, which tells httpSucceed which cache to fill.
            String[] keys = {"iState", "CustomerID", "pageNumber", "pageSize"};
            Object[] values = {iState, mSID, pageNumber, pageSize};
            RequestParams requestParams = StringUtil.getRequestParams(keys, values, true);
            NetUtil.postdefault(ApiEndpoints.loadCustomerAssessHistoryListUrl, requestParams, this, iState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态全部接口
     *
     * @param iState
     * @param pageNumber
     * @param pageSize
     */
    private void getDataAll(int iState, int pageNumber, int pageSize) {
        try {
            // Same endpoint with no iState key; here the iState argument serves only as the reply
            // tag, which getHistory passes as 1.
            String[] keys = {"CustomerID", "pageNumber", "pageSize"};
            Object[] values = {mSID, pageNumber, pageSize};
            RequestParams requestParams = StringUtil.getRequestParams(keys, values, true);
            NetUtil.postdefault(ApiEndpoints.loadCustomerAssessHistoryListUrl, requestParams, this, iState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询成员服务记录
     */
    public void getHistory() {
        if (StringUtil.IsConnected(getActivity())) {//能上网
            mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
            // e.g. with isCompleteState true this sends iState=2 and the reply lands in
            // mHistoryRecordList_wc; otherwise the unfiltered request is tagged 1 and lands in
            // mHistoryRecordList_wwc.
            if(isCompleteState){//如果是查询完成状态
                mPageNumber = 1;//每次初始化第一页数据
                // The cache is emptied before the request, but the displayed list keeps its rows
                // until uploadList runs, and uploadList only runs after a successful reply.
                mHistoryRecordList_wc.clear();
                getData(2,mPageNumber,mPageSize);
            }else {
                mPageNumber = 1;//每次初始化第一页数据
                mHistoryRecordList_wwc.clear();
                getDataAll(1,mPageNumber,mPageSize);
            }
        } else {//不能上网
            mRefreshLayout.getLayout().setVisibility(View.GONE);
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError(String classType) {
        super.httpRequestError(classType);
        mRefreshLayout.s();
        mRefreshLayout.u();
    }

    @Override
    public void httpSucceed(Object o, int type) {
        super.httpSucceed(o, type);
        DBLog.e(TAG, "CGA历史记录列表:" + o.toString());
        mRefreshLayout.u();
        HistoryRecordBean bean = GSonUtil.jsonBean(o.toString(), HistoryRecordBean.class);//得到返回结果的状态码
        if (bean.isSucceed()) {//返回成功
            // Any tag other than 1 is stored as the completed list.
            if(type==1){
                if (mPageNumber == 1) {//如果等于1
                    mHistoryRecordList_wwc.clear();//清空一下
                }
                mHistoryRecordList_wwc.addAll(bean.getData().getList());//数据加载进来
            }else{
                if (mPageNumber == 1) {//如果等于1
                    mHistoryRecordList_wc.clear();//清空一下
                }
                mHistoryRecordList_wc.addAll(bean.getData().getList());//数据加载进来
            }
            // Runs for both tags but shows only the cache that matches isCompleteState, so a reply
            // for the other mode updates its cache alone.
            uploadList();
        } else {
            // On a failed status neither the caches nor the shown rows change; only the server's
            // error text is shown.
            showToastMsg(bean.getErr());
        }
    }

    @Override
    public void initData() {

        // getExtras() returns null when no extras were sent, and the resulting exception falls
        // back to an empty type.
        try{//接收从上个界面传递过来的参数
            intentType = getIntent().getExtras().getString(Constants.TYPE);
        }catch (Exception e){
            intentType ="";
        }
        // Only a non-empty TYPE switches modes; without one, isCompleteState keeps whatever value
        // the static field already holds.
        if(intentType!=null&&!intentType.equals("")){
            //1.跳转过来只需要显示完成的报告，不区分完成和未完成
            isCompleteState = true;
            //2.不需要顯示選項卡
            history_ll_select.setVisibility(View.GONE);
        }

        // Set by FamilyListActivity's row click; if it is null, the empty defaults above fill the
        // header and mSID stays empty.
        memberInfo = AssessmentApplication.getInstance().newMember;
        if (memberInfo != null) {
            mSID = memberInfo.getCustomerID();
            mHead = memberInfo.getHeaderImage();
            mName = memberInfo.getCustomerName();
            mSex = memberInfo.getGenderName();
            mAge = memberInfo.getCustomerAge();
        }
        GlideImageLoader.displayCircleImageHead(this, mHead, mIvHead);
        mTvName.setText(mName);
        // e.g. mSex 男 and mAge 72 give 男 • 72岁.
        mTvSexAge.setText(mSex + " • " + mAge + "岁");
        mRefreshLayout.p();//下拉刷新
    }

    @Override
    public void initEvent() {
        mHistoryRecordListener = new HistoryRecordListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b(this);
        mTvRight.setOnClickListener(mHistoryRecordListener);
        mLlNoRecord.setOnClickListener(mHistoryRecordListener);
        mTvUnFinished.setOnClickListener(mHistoryRecordListener);
        mTvFinished.setOnClickListener(mHistoryRecordListener);
        mLvHistoryRecord.setOnItemClickListener(mHistoryRecordListener);
        mLvHistoryRecord.setOnItemLongClickListener(mHistoryRecordListener);
    }

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.login_bottom_text_selected));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mTvRight = (TextView) getId(R.id.tv_right_text);
        mTvRight.setText(R.string.text_patient_file);
        mTvRight.setTextColor(getResources().getColor(R.color.welcome_bg));
        mTvRight.setVisibility(View.VISIBLE);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        // The cast requires the layout's refresh header to be a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.a(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.a(new DynamicTimeFormat("更新于 %s"));
        mIvHead = (EaseImageView) getId(R.id.iv_head);
        mTvName = (TextView) getId(R.id.tv_name);
        mTvSexAge = (TextView) getId(R.id.tv_sex_age);
        mTvUnFinished = (TextView) getId(R.id.tv_unfinished);
        // The unfinished tab starts selected with its underline shown, which matches
        // isCompleteState false; completed-only mode hides the whole tab row instead.
        mTvUnFinished.setSelected(true);
        mTvFinished = (TextView) getId(R.id.tv_finished);
        mIvUnFinishedLine = (ImageView) getId(R.id.iv_unfinished_line);
        mIvUnFinishedLine.setVisibility(View.VISIBLE);
        mIvFinishedLine = (ImageView) getId(R.id.iv_finished_line);
        mLvHistoryRecord = (CustomListViewHeight) getId(R.id.lv_history_record);
        mLlNoRecord = (LinearLayout) getId(R.id.ll_no_record);
        history_ll_select = (LinearLayout) getId(R.id.history_ll_select);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next instance starts in unfiltered mode unless its own TYPE extra sets the
        // flag again.
        isCompleteState = false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getHistory();
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from another screen reloads page
        // one for the current mode.
        getHistory();
        if (mLvHistoryRecord != null) {
            mLvHistoryRecord.setEnabled(true);
            mLvHistoryRecord.setFocusable(false);
        }
    }
    @Override
    public void setContent() {
        setContentView(R.layout.activity_history_record);
    }

    public void uploadList(){
        // The list is cleared and refilled rather than replaced, so the adapter's list stays the
        // same object across mode changes.
        mHistoryRecordList.clear();
        if(isCompleteState){//如果是查看完成状态的
            mHistoryRecordList.addAll(mHistoryRecordList_wc);
        }else{
            mHistoryRecordList.addAll(mHistoryRecordList_wwc);
        }
        // An empty result shows the no-record panel, which also takes clicks through
        // HistoryRecordListener.
        if(mHistoryRecordList.size() > 0){//判断有无数据显示
            mLlNoRecord.setVisibility(View.GONE);
        }else{
            mLlNoRecord.setVisibility(View.VISIBLE);
        }
        // Built once over mHistoryRecordList; later calls only notify it.
        if (mHistoryRecordAdapter == null) {//加载adapter
            mHistoryRecordAdapter = new HistoryRecordAdapter(this,mHistoryRecordList);
            mLvHistoryRecord.setAdapter(mHistoryRecordAdapter);
        } else {
            mHistoryRecordAdapter.notifyDataSetChanged();
        }
    }
}
