/*
 * Shows a paged list of organizations from loadOrgListUrl, 20 per page, with pull-to-refresh and
 * load-more callbacks on the refresh layout. The refresh callbacks reset or raise mPageNumber, and
 * getData posts only when connected. httpSucceed appends each parsed page to the list the adapter
 * wraps. A failed request, an offline check, or a failure response each undo a load-more
 * increment, while a parse error is only printed. noRecord switches between the list and tv_info's
 * empty-data or no-network message.
 */
package com.brivetec.family.ui.home.inquiry;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.e_2;
import com.brivetec.family.R;
import com.brivetec.family.adapter.OrganizationAdapter2;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.OrganizationListener;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnLoadmoreListener;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构
 */
public class OrganizationActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private ImageView iv_back;
    /**
     * One-based page index sent as pageNumber. Each rollback skips page 1, so these decrements
     * never take it below 1.
     */
    private int mPageNumber = 1; // 页数
    private int mPageSize = 20; // 每页展示条数
    private OrganizationListener organizationListener;
    private RefreshLayout mRefreshLayout;
    private ListView lv_organization;
    private TextView tv_info;
    private OrganizationAdapter2 transverseOrganizationAdapter;
    /**
     * Holds every loaded organization. The adapter wraps this same list, and httpSucceed also
     * reads this field from the parsed response instance.
     */
    public List<Organization> list = new ArrayList<Organization>();

    @Override
    public void setContent() {
        setContentView(R.layout.activity_organization);
    }

    /**
     * 全局标题栏样式（标题栏内容颜色主题色）
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {

        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_back.setVisibility(View.VISIBLE);

        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        lv_organization = (ListView) getId(R.id.lv_organization);
        tv_info = (TextView) getId(R.id.tv_info);
    }

    @Override
    public void initEvent() {
        organizationListener = new OrganizationListener(this);
        iv_back.setOnClickListener(new BackClickListener(this));
        // The casts choose which b overload receives this activity, since it implements both
        // OnRefreshListener and OnLoadmoreListener.
        mRefreshLayout.b((OnRefreshListener) this);
        mRefreshLayout.b((OnLoadmoreListener) this);
        lv_organization.setOnItemClickListener(organizationListener);
        tv_info.setOnClickListener(organizationListener);
        // 设置 ListView 滑动监听
        lv_organization.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The idle state calls c() on the object returned by e_2.a, while touch-scroll and
                // fling share the call to b(). Other states are ignored, and onScroll does
                // nothing.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 开启滑动时加载即时图片
                        e_2.a(getActivity()).c();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 是否停止滑动来加载图片
                        e_2.a(getActivity()).b();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_organization));
        // After the title is set, p() is called on the refresh layout. No request is posted
        // directly from here.
        mRefreshLayout.p();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 机构
        mPageNumber = 1;
        // With the page reset to 1, httpSucceed clears the list before adding. s() and u() are
        // then called without waiting for the response.
        getData();
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // For example, after pages 1 and 2 this requests page 3. If the device is offline, the
        // request fails, or a failure response arrives, the page returns to 2.
        mPageNumber++;
        getData();
    }

    /*********网络请求 ********/
    // 请求数据
    public void getData() {
        // When offline, a load-more increment is undone and t() is called on the refresh layout.
        // The list stays visible if it has rows (type 0); otherwise the no-network view (type 2)
        // is shown.
        if (StringUtil.IsConnected(getActivity())) {
            // 联网，请求数据
            if (mRefreshLayout != null) {
                getOrganizationData(mPageNumber, mPageSize);
            }
        } else {
            // 没有联网，显示暂无网络
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            mRefreshLayout.t();
            noRecord(list.size() != 0 ? 0 : 2);
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 机构
     */
    private void getOrganizationData(int pageNumber,int pageSize) {
        try {
            // Names and values are paired by position. An exception while building or posting is
            // only printed.
            RequestParams params = StringUtil.getRequestParams(new String[]{"pageNumber","pageSize"}, new Object[]{pageNumber,pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadOrgListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // u() and t() run before the rollback. For example, a failed request for page 3 leaves
        // mPageNumber at 2 for the next load-more.
        mRefreshLayout.u();
        mRefreshLayout.t();
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        // 暂无网络
        noRecord(list.size() != 0 ? 0 : 2);
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "机构: " + object.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        // The success flag is read from a BaseBean parse first. The same payload is parsed a
        // second time below to get this page's organizations.
        BaseBean bean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            // 请求成功
            try {
                // Only the list field of the parsed instance is used. If parsing or adding throws,
                // the exception is printed and the page keeps its increment.
                OrganizationActivity organizationActivity = JsonUtils.fromDataObject(object.toString(), OrganizationActivity.class);
                // On page 1 the old rows are dropped, so a refresh replaces everything that was
                // shown before.
                if (mPageNumber == 1) {
                    list.clear();
                }
                list.addAll(organizationActivity.list);
                setOrganizationAdapter(organizationActivity.list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failure response also undoes the load-more increment before the server message is
            // shown.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(bean.getErr());
        }
    }

    // 是否加载更多
    private void isLoadMore(int size) {
        // With mPageSize 20, a page of 20 organizations passes true to j, while a page of 7 passes
        // false. An empty page passes false too.
        if (size < mPageSize) {
            //该次加载不足 设置不要加载更多
            mRefreshLayout.j(false);
        } else {
            //加载更多
            mRefreshLayout.j(true);
        }
    }

    /******** 展示数据 ********/
    private void setOrganizationAdapter(int listSize) {
        // The adapter is created once around list and afterwards only notified, which relies on
        // list being changed in place.
        if (transverseOrganizationAdapter == null) {
            transverseOrganizationAdapter = new OrganizationAdapter2(getActivity(), list, R.layout.item_organization_transverse);
            lv_organization.setAdapter(transverseOrganizationAdapter);
        } else {
            transverseOrganizationAdapter.notifyDataSetChanged();
        }
        // Switching between content and the empty view happens only for page 1. Later pages only
        // append, so the list cannot become empty through them.
        if (mPageNumber == 1) {
            if (list.size() != 0) {
                // 有数据
                noRecord(0);
            } else {
                // 没有数据
                noRecord(1);
            }
        }
        // 是否加载更多
        isLoadMore(listSize);
    }

    /**
     * Changes the page used by the next request, and whether httpSucceed clears the list before
     * appending.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    // 没有记录
    private void noRecord(int type) {
        // Type 0 shows the list. Type 1 shows tv_info with the no-data icon and the
        // no-organization text, and type 2 shows tv_info with the network-fail text and icon.
        // Other values change nothing.
        if (type == 0) {
            // 有内容
            lv_organization.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            // 没有记录
            lv_organization.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            // 没有记录
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
            tv_info.setText(getResources().getString(R.string.text_no_organization));
        } else if (type == 2) {
            // 没有网络
            lv_organization.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

}
