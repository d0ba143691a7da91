/*
 * Loads the family member list into a pull-to-refresh ListView and opens a member's report history
 * when a row is tapped. getFamily checks connectivity, switches between the list and the
 * no-network panel, and posts the list request with this activity as the callback. httpSucceed
 * refills the list field in place and hands it to the single adapter through setAdapter or
 * setAdapterData. Before HistoryRecordActivity starts, the tapped member is stored on
 * AssessmentApplication, and that screen reads it back from there.
 */
package com.brivetec.family.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FamilyMemberAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.MessageListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.FamilyListListener;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.Constants;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 家庭成员列表
 *
 */
public class FamilyListActivity extends BaseActivity implements MessageListener, OnRefreshListener {
    private ImageView mIvBack;
    private ListView mFamilyList;
    private RelativeLayout mRlNoNetwork;
    private FamilyMemberAdapter adapter;
    private FamilyListListener mFamilyListListener;
    /**
     * Handed to the adapter once and afterwards only cleared and refilled in place, so
     * notifyDataSetChanged is the only refresh the rows need.
     */
    private List<NewMemberInfo> list = new ArrayList<>();
    /**
     * Holds the last notScanerReportCount stored by receiveMessage(int, int); the next reportCount
     * is compared against it to decide whether to reload.
     */
    private int iNotScanerReportCount = 0;
    private RefreshLayout mRefreshLayout;


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    /**
     * 获取家庭列表
     */
    private void getFamilyData() {
        try {
            String[] keys = {};
            Object[] values = {};
            RequestParams requestParams = StringUtil.getRequestParams(keys, values, true);
            // The reply comes back through httpSucceed or httpRequestError on this activity.
            NetUtil.postdefault(ApiEndpoints.loadFamiliesListUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        // An empty result still gets one blank NewMemberInfo row, so a successful reply with no
        // members shows one placeholder item instead of an empty list.
        if (list.size() == 0) {
            list.clear();
            NewMemberInfo info = new NewMemberInfo();
            list.add(info);
        }
        setAdapterData();
    }

    private void setAdapterData() {
        // The adapter is built on the first call only and bound to the ListView; later calls just
        // notify it, because list keeps the same object.
        if (adapter == null) {
            adapter = new FamilyMemberAdapter(getActivity(), list, R.layout.item_make_fragment);
            mFamilyList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void getFamily() {
        if (StringUtil.IsConnected(getActivity())) {//能上网
            mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
            mRlNoNetwork.setVisibility(View.GONE);
            getFamilyData();
        } else {//不能上网
            mRefreshLayout.getLayout().setVisibility(View.GONE);
            mRlNoNetwork.setVisibility(View.VISIBLE);
            showToastMsg(getString(R.string.text_no_network));
        }
    }
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.s();
        mRefreshLayout.u();
    }
    @Override
    public void httpSucceed(Object o) {
        super.httpSucceed(o);
        DBLog.e(TAG, "家庭: " + o.toString());
        mRefreshLayout.u();
        // The old rows are cleared before the status is checked, so a failed reply replaces them
        // with the single placeholder added below.
        list.clear();
        BaseBean bean = GSonUtil.jsonBean(o.toString(), BaseBean.class);//得到返回结果的状态码
        if (bean.isSucceed()) {
            try {
                // The reply is parsed as a FamilyListActivity object, and only that object's list
                // field is copied into this screen's list.
                FamilyListActivity friends = GSonUtil.jsonBean2(o.toString(), FamilyListActivity.class);//将返回的结果解析
                list.addAll(friends.list);//将解析结果加入列表
                setAdapter();
            } catch (JSONException e) {
                // On a parse failure list stays cleared and the adapter is not notified.
                e.printStackTrace();
            }
        } else {
            NewMemberInfo info = new NewMemberInfo();
            list.add(info);
            setAdapterData();
        }

    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.send_report));
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        mFamilyListListener = new FamilyListListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b(this);
        mRlNoNetwork.setOnClickListener(mFamilyListListener);
        mFamilyList.setOnItemClickListener(new BaseListener(this) {
            @Override
            public void process(Object object) {
                // getPosition() indexes straight into list, so rows map one to one onto its
                // entries, including the placeholder; HistoryRecordActivity reads this member back
                // in its initData.
                AssessmentApplication.getInstance().newMember = FamilyListActivity.this.list.get(getPosition());
                Bundle bundle = new Bundle();
                // Any non-empty TYPE makes HistoryRecordActivity show only completed reports and
                // hide its tab row.
                bundle.putString(Constants.TYPE,"send");
                ActivityLauncher.startActivityForResult(FamilyListActivity.this, HistoryRecordActivity.class,bundle, 1010);
            }
        });
    }

    @Override
    public void initUI() {
        mFamilyList = (ListView) getId(R.id.lv_family);
        mRlNoNetwork = (RelativeLayout) getId(R.id.rl_no_network);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getFamily();
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created only in httpSucceed, so no request is sent on resume until a
        // first reply has arrived.
        if (adapter != null) {
            getFamily();
        }
    }

    public void receiveMessage(int reportCount, int notScanerReportCount) {
        // reportCount is compared with the stored value, but notScanerReportCount is what gets
        // stored; e.g. stored 0 and a call (3, 1) reloads and stores 1, then a later (1, x) does
        // nothing.
        if (reportCount != iNotScanerReportCount) {
            if (adapter != null) {
                iNotScanerReportCount = notScanerReportCount;
                if (adapter != null) {
                    getFamily();
                }
            }
        }
    }

    @Override
    public void receiveMessage(String type) {
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_family_list);
    }
}
