/*
 * Shows the user's recharge records and the total recharged amount, fetched by a POST request. A
 * refresh from the refresh layout runs onRefresh, which checks connectivity and sends the request
 * with this activity as the callback. A successful response is parsed in httpSucceed, refills the
 * shared list and updates the adapter. The list and the adapter share one list instance, and
 * initData and initEvent rely on the views looked up in initUI.
 */
package com.brivetec.family.ui.mine.asset;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.RechargeRecordAdapter;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.recharge.RechargeRecord;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */

public class RechargeRecordActivity extends BaseActivity implements OnRefreshListener {

    private ImageView mIvBack;
    private RefreshLayout mRefreshLayout;
    // 充值记录
    private RechargeRecord rechargeRecord;
    /**
     * The adapter is given this same instance, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old data.
     */
    private List<RechargeRecord.RechargeRecordData.RechargeList> list = new ArrayList<>();
    private RechargeRecordAdapter rechargeRecordAdapter;
    private TextView tv_total_recharge;
    private CustomListViewHeight lv_recharge_record;
    private TextView tv_info;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_recharge_record);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        tv_total_recharge = (TextView) getId(R.id.tv_total_recharge);
        lv_recharge_record = (CustomListViewHeight) getId(R.id.lv_recharge_record);
        tv_info = (TextView) getId(R.id.tv_info);
        lv_recharge_record.setFocusable(false);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_recharge_record));
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        mRefreshLayout.b(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        // Image loads through Glide are paused while the list is being dragged or flung and
        // resumed once it settles, so loading does not run during fast scrolling.
        lv_recharge_record.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The request result is not available here; it comes back through httpSucceed or
        // httpRequestError, which this class overrides.
        isNetwork();
        refreshLayout.s();
        refreshLayout.u();
    }

    /**
     * A request is sent only when StringUtil reports a connection; otherwise the user gets a toast
     * and the current list is left as it is.
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getRechargeRecordData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    private void getRechargeRecordData() {
        try {
            // The name and value arrays are empty, so no fields specific to this page are added
            // here.
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new Object[]{}, true);
            NetUtil.postdefault(ApiEndpoints.loadRechargeListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object value) {
        super.httpSucceed(value);
        DBLog.e(TAG, "充值记录: " + value.toString());
        mRefreshLayout.u();
        // The generic BaseBean is parsed first only to read the success flag; the full
        // RechargeRecord parse happens only on success, and on failure the previous records stay
        // on screen while the server message is shown.
        BaseBean baseBean = JsonUtils.fromJson(value.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            // Clearing before addAll makes a refresh replace the records rather than append: with
            // 5 records shown and 5 returned, the list holds 5, not 10.
            list.clear();
            rechargeRecord = JsonUtils.fromJson(value.toString(), RechargeRecord.class);
            list.addAll(rechargeRecord.getData().getList());
            setAdapter(rechargeRecord);
        } else {
            showToastMsg(baseBean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.s();
        mRefreshLayout.u();
    }

    private void setAdapter(RechargeRecord rechargeRecord) {
        // The total comes from the same response and is rewritten on every successful load.
        tv_total_recharge.setText(rechargeRecord.getData().getTotalRechargeMony());
        // The adapter is built on the first successful load and bound to the shared list; later
        // loads only notify it because it already holds that list.
        if (rechargeRecordAdapter == null) {
            rechargeRecordAdapter = new RechargeRecordAdapter(this, list, R.layout.item_recharge_record);
            lv_recharge_record.setAdapter(rechargeRecordAdapter);
        } else {
            rechargeRecordAdapter.notifyDataSetChanged();
        }
    }

    private void noRecord(int type) {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

}
