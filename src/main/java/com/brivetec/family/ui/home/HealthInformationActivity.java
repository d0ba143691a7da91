/*
 * Lists articles page by page, mPageSize items per request, in a list view backed by
 * mHealthInformationListList. onRefresh resets to page 1 and onLoadmore advances the page, and
 * each then calls getHealthInformation, which checks the network and posts the page request with
 * this activity as the callback object. httpSucceed appends the page (on page 1 it first clears
 * the list), notifies the adapter, chooses the list or the empty view on page 1, and sets the
 * load-more state from the reply size. Each failure path (offline, failed reply, request error)
 * steps mPageNumber back when it is above 1.
 */
package com.brivetec.family.ui.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.bumptech.glide.e_2;
import com.brivetec.family.R;
import com.brivetec.family.adapter.HealthInformationAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.HealthInformationListener;
import com.brivetec.family.model.home.HealthInformation;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnLoadmoreListener;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 健康资讯列表页
 */
public class HealthInformationActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private ImageView mIvBack;
    private CustomListViewHeight mLvHealth;
    private RefreshLayout mRefreshLayout;
    /**
     * The 1-based page to request. For example, a load-more raises it from 2 to 3; if that request
     * fails it drops back to 2, so the next load-more asks for 3 again.
     */
    private int mPageNumber = 1;
    /**
     * Sent as the page size, and also the threshold that isLoadMore compares each reply's count
     * against.
     */
    private int mPageSize = 20;
    private HealthInformationAdapter mHealthInformationListAdapter;
    /**
     * Passed to the adapter in setAdapter and changed in place afterwards, so each change is
     * followed by notifyDataSetChanged.
     */
    public List<HealthInformation.HealthInformationData.HealthInformationList> mHealthInformationListList;
    private HealthInformationListener mHealthInformationListener;
    private TextView tv_info;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_health_information);
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        mLvHealth = (CustomListViewHeight) getId(R.id.lv_health);
        mLvHealth.setFocusable(false);
        tv_info = (TextView) getId(R.id.tv_info);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_health_information));
        mHealthInformationListList = new ArrayList<>();
        // The adapter is bound once, before any data arrives, so httpSucceed only has to notify
        // it.
        setAdapter();
        mRefreshLayout.p();
    }

    /**
     * 适配器设置
     */

    private void setAdapter() {
        mHealthInformationListAdapter = new HealthInformationAdapter(this, mHealthInformationListList);
        mLvHealth.setAdapter(mHealthInformationListAdapter);
    }

    @Override
    public void initEvent() {
        // One listener object takes both the retry-text clicks and the list item clicks.
        mHealthInformationListener = new HealthInformationListener(this);
        mRefreshLayout.b(((OnRefreshListener) this));
        mRefreshLayout.b(((OnLoadmoreListener) this));
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_info.setOnClickListener(mHealthInformationListener);
        mLvHealth.setOnItemClickListener(mHealthInformationListener);
        // The scroll state decides which call is made on e_2.a(this): c() when scrolling stops,
        // b() while the list is touched or flung.
        mLvHealth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        e_2.a(HealthInformationActivity.this).c();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        e_2.a(HealthInformationActivity.this).b();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Returns to page 1 and requests it; s() and u() are called on the layout immediately, not
     * after the reply.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNumber = 1;
        getHealthInformation();
        refreshlayout.s();
        refreshlayout.u();
    }

    /**
     * Raises the page before requesting; the offline branch and the failure handlers undo the
     * increment.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mPageNumber++;
        getHealthInformation();
    }

    /**
     * 获取健康资讯列表
     */

    public void getHealthInformation() {
        // When offline on a later page, undoes the increment and calls u() and t() on the layout.
        // When offline on page 1, shows the failure text. Both cases show a toast.
        if (StringUtil.isNetworkAvailable(getActivity())) {
            getHealthInformationData(mPageNumber, mPageSize);
        } else {
            if (mPageNumber > 1) {
                mPageNumber--;
                mRefreshLayout.u();
                mRefreshLayout.t();
            } else {
                noRecord(1);
            }
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 健康资讯数据
     *
     * @param pageNumber 页数
     * @param pageSize   每页条数
     */

    private void getHealthInformationData(int pageNumber, int pageSize) {
        try {
            // Sends the page number and size it was given, with true passed through to
            // getRequestParams.
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadArticleListUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        DBLog.e(TAG, "健康: " + response.toString());
        BaseBean baseBean;
        // u() and t() are called on the layout for every reply, whether it succeeded or not.
        mRefreshLayout.u();
        mRefreshLayout.t();
        baseBean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            HealthInformation healthInformation = GSonUtil.jsonBean(response.toString(), HealthInformation.class);
            // Clearing runs only after the success check, so a page-1 response that reports
            // failure leaves the list as it was.
            if (mPageNumber == 1) {
                mHealthInformationListList.clear();
            }
            mHealthInformationListList.addAll(healthInformation.getData().getList());
            // Only this page's count, not the running total, decides load-more: 20 items passes
            // true, 7 passes false.
            int list_size = healthInformation.getData().getList().size();
            if (mHealthInformationListAdapter != null) {
                mHealthInformationListAdapter.notifyDataSetChanged();
            }
            // Only a page-1 reply can switch to the empty view; an empty later page leaves the
            // list shown.
            if (mPageNumber == 1) {
                if (mHealthInformationListList.size() != 0) {
                    noRecord(0);
                } else {
                    noRecord(1);
                }
            }
            isLoadMore(list_size);
        } else {
            // On a reported failure a later page number is stepped back and a toast is shown; the
            // list and view state stay as they were.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * On a network-level failure, undoes a load-more increment and calls u() and t(); the list and
     * views stay as they were.
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        mRefreshLayout.u();
        mRefreshLayout.t();
    }

    /**
     * 暂无数据或者无网络布局显示
     *
     * @param type 0为显示数据;
     *             1为暂无数据或者网络连接失败;
     */

    private void noRecord(int type) {
        if (type == 0) {
            mLvHealth.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            mLvHealth.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

    /**
     * Sets the page that the next getHealthInformation call will request; it does not send a
     * request itself.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    /**
     * 判断是否加载更多
     */
    private void isLoadMore(int list_size) {
        if (list_size < mPageSize) {
            mRefreshLayout.j(false);
        } else {
            mRefreshLayout.j(true);
        }
    }
}
