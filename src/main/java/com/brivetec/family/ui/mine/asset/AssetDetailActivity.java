/*
 * Shows the balance change log as a paged list that grows downward, twenty records per request.
 * mPageNumber is moved before each request: onRefresh resets it to 1, and onLoadmore increments
 * it. Every failure path rolls it back by one, but never below 1. These paths are an exception
 * while posting, being offline, an HTTP error, or a reply whose envelope reports failure. A
 * successful page-1 reply empties the shared list first, so a refresh replaces the data while
 * later pages append. An empty result hides the list container and shows the no-message view
 * instead.
 */
package com.brivetec.family.ui.mine.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.AssetDetailAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.AssetDetailListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.recharge.AssetDetail;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：资产明细
 */
public class AssetDetailActivity extends BaseActivity implements a, c {

    // 页码
    private int mPageNumber = 1;
    // 每页条数
    private int mPageSize = 20;

    /**
     * The same instance is handed to the adapter, so adding to it and notifying is enough to
     * update the ListView.
     */
    public List<AssetDetail.AssetDetailData.AssetDetailList> mAssetDetailList;

    private ImageView mIvBack;
    private h mRefreshLayout;
    private ListView mLvAssetDetail;
    private AssetDetailAdapter mAssetDetailAdapter;
    private RelativeLayout mRlNoMessage;
    private AssetDetailListener mAssetDetailListener;

    /**
     * 获取资产明细集合数据
     *
     * @param pageIndex 页码
     * @param pageSize  每页条数
     */
    private void getAssetDetailListData(int pageIndex, int pageSize) {
        // Failures while building or posting the request are printed and the page number is
        // restored; no response callback follows.
        try {
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"pageNumber", "pageSize"},
                    new Object[]{pageIndex, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadBalanceLogListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (mPageNumber > 1) mPageNumber--;
        }
    }

    /**
     * Called by both refresh callbacks after they have already set mPageNumber.
     */
    public void getAssetDetail() {
        // Offline, nothing is sent; a toast is shown and the page number is restored.
        if (StringUtil.IsConnected(getActivity())) {
            getAssetDetailListData(mPageNumber, mPageSize);
        } else {
            showToastMsg(getActivity().getString(R.string.text_network_error));
            if (mPageNumber > 1) mPageNumber--;
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Undoes the increment made by onLoadmore so the same page is asked for again next time.
        if (mPageNumber > 1) mPageNumber--;
        mRefreshLayout.u();
        mRefreshLayout.t();
    }

    @Override
    public void httpRequestError(String url, int statusCode) {
        super.httpRequestError(url, statusCode);
    }

    @Override
    public void httpSucceed(Object obj) {
        super.httpSucceed(obj);
        DBLog.e(TAG, "资产明细: " + obj.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        LoadingDialog.getInstance().dismissLoading();
        // A page-1 reply, whether from the first load or a refresh, starts the list from scratch.
        if (mPageNumber == 1) {
            mAssetDetailList.clear();
            if (mAssetDetailAdapter != null) mAssetDetailAdapter.notifyDataSetChanged();
        }

        // 错误信息封装类
        BaseBean bean = GSonUtil.jsonBean(obj.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            // The JSON is parsed a second time into the full model only after the envelope reports
            // success.
            AssetDetail assetDetail = GSonUtil.jsonBean(obj.toString(), AssetDetail.class);

            // 集合个数
            int size = assetDetail.getData().getList().size();
            mAssetDetailList.addAll(assetDetail.getData().getList());

            // The check uses the accumulated list, not this page, so an empty later page keeps the
            // list visible.
            if (mAssetDetailList.size() != 0) {
                mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
                mRefreshLayout.j(true);//是否启用加载
                mRlNoMessage.setVisibility(View.GONE);
            } else {
                mRefreshLayout.getLayout().setVisibility(View.GONE);
                mRefreshLayout.j(false);//是否启用加载
                mRlNoMessage.setVisibility(View.VISIBLE);
            }

            // The adapter is created on the first successful reply and reused afterwards.
            if (mAssetDetailAdapter == null) {
                mAssetDetailAdapter = new AssetDetailAdapter(this, mAssetDetailList);
                mLvAssetDetail.setAdapter(mAssetDetailAdapter);
            } else {
                mAssetDetailAdapter.notifyDataSetChanged();
            }

            // 加载提示
            if (mPageNumber != 1) {
                // A page shorter than mPageSize marks the end, e.g. page 3 returning 7 of 20
                // records takes the first branch.
                if (size < mPageSize) {
                    mRefreshLayout.s();
                } else {
                    mRefreshLayout.t();
                }
                return;
            }

            // 数据不足时不显示加载更多
            if (mAssetDetailList.size() < mPageSize) {
                mRefreshLayout.h(false);
            }
        } else {
            showToastMsg(bean.getErr());
            // A reply that reports failure rolls the page back like a transport error.
            if (mPageNumber > 1) mPageNumber--;
        }
    }

    @Override
    public void initData() {
        mAssetDetailList = new ArrayList<AssetDetail.AssetDetailData.AssetDetailList>();
        // mRefreshLayout is assigned in initUI, so that must run before this.
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        // 刷新事件监听器
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        mAssetDetailListener = new AssetDetailListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mLvAssetDetail.setOnItemClickListener(mAssetDetailListener);
        mRlNoMessage.setOnClickListener(mAssetDetailListener);
    }

    @Override
    public void initUI() {
        setCenterTitle(getString(R.string.text_asset_details));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        mLvAssetDetail = (ListView) getId(R.id.lv_asset_detail);
        mRlNoMessage = (RelativeLayout) getId(R.id.rl_no_message);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_asset_detail);
    }

    /**
     * Accepts any value without checks; the rollbacks only stop it going below 1.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    //--------------------RefreshLayout-----start
    @Override
    public void onLoadmore(h refreshLayout) {
        // Incremented before the request; each failure path decrements it again.
        mPageNumber++;
        getAssetDetail();
    }

    @Override
    public void onRefresh(h refreshLayout) {
        // The page-1 reply clears the old records in httpSucceed.
        mPageNumber = 1;
        getAssetDetail();
        refreshLayout.s();
        refreshLayout.u();
    }
    //--------------------RefreshLayout-----end
}
