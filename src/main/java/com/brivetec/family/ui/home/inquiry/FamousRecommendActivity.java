/*
 * Shows a paged list of recommended doctors from the loadCommandDoctorListUrl endpoint, 20 per
 * page, with pull-to-refresh and load-more callbacks on the refresh layout. Refresh resets
 * mPageNumber to 1 and load-more increments it; both then go through getFamousData, which posts
 * the request when connected and otherwise rolls the page back. httpSucceed appends the parsed
 * page to the shared list, clearing it first on page 1, and rebinds the adapter, which wraps that
 * same list. httpRequestError undoes a load-more increment, and noRecord switches between the list
 * and tv_info's empty-data or no-network message.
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
import com.brivetec.family.adapter.RecommendDoctorAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.FamousRecommendListener;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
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
 * 名师推荐
 */
public class FamousRecommendActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    /**
     * One-based page index sent as pageNumber. It is raised before a load-more request and lowered
     * again after an offline check or request error, so a failed load-more is retried at the same
     * page.
     */
    private int mPageNumber = 1; // 页数
    /**
     * Sent as pageSize and also compared in isLoadMore against the item count of each returned
     * page.
     */
    private int mPageSize = 20; // 每页展示条数
    private FamousRecommendListener famousRecommendListener;
    private ImageView iv_back;
    private RefreshLayout mRefreshLayout;
    private ListView lv_famous_recommend;
    private RecommendDoctorAdapter recommendDoctorAdapter;
    /**
     * Holds every loaded page. The adapter wraps this same list, so it is changed in place and
     * never reassigned. httpSucceed also reads this field from the parsed response instance.
     */
    public List<RecommendDoctor> list = new ArrayList<RecommendDoctor>();
    private TextView tv_info;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_famous_recommend);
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
        lv_famous_recommend = (ListView) getId(R.id.lv_famous_recommend);
        tv_info = (TextView) getId(R.id.tv_info);

    }

    @Override
    public void initEvent() {
        famousRecommendListener = new FamousRecommendListener(this);
        iv_back.setOnClickListener(new BackClickListener(this));
        // The casts choose which b overload receives this activity, since it implements both
        // OnRefreshListener and OnLoadmoreListener.
        mRefreshLayout.b((OnRefreshListener) this);
        mRefreshLayout.b((OnLoadmoreListener) this);
        lv_famous_recommend.setOnItemClickListener(famousRecommendListener);
        tv_info.setOnClickListener(famousRecommendListener);
        // 设置 ListView 滑动监听
        lv_famous_recommend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The idle state calls c() on the object returned by e_2.a, while touch-scroll and
                // fling share the call to b(). Any other state is ignored, and onScroll below does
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
        setCenterTitle(getString(R.string.text_recommended_by_the_famous_teacher));
        // After the title is set, p() is called on the refresh layout. No request is posted
        // directly from here.
        mRefreshLayout.p();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes httpSucceed clear the list before adding, so a refresh
        // replaces the content instead of appending to it.
        mPageNumber = 1;
        getFamousData();
        // s() and u() are called as soon as getFamousData returns, without waiting for httpSucceed
        // or httpRequestError.
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised before the request. For example, with pages 1 and 2 shown, this asks
        // for page 3; an offline check or a request error brings it back to 2.
        mPageNumber++;
        getFamousData();
    }

    /*********网络请求 ********/
    public void getFamousData() {
        // Connectivity is checked first. When offline, a load-more increment is undone, and page 1
        // is never lowered to 0. noRecord then keeps the list visible if it holds items (type 0),
        // or shows the no-network view (type 2) if it is empty. The request also needs
        // mRefreshLayout, which initUI sets.
        if (StringUtil.IsConnected(getActivity())) {
            // 联网，请求数据
            if (mRefreshLayout != null) {
                getFamousRecommendData(mPageNumber, mPageSize);
            }
        } else {
            // 没有联网，显示暂无网络
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            mRefreshLayout.u();
            mRefreshLayout.t();
            noRecord(list.size() != 0 ? 0 : 2);
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 名师推荐
     */
    private void getFamousRecommendData(int pageNumber, int pageSize) {
        try {
            // Names and values are paired by position, so pageNumber goes with the first value and
            // pageSize with the second. Any exception while building or posting is only printed.
            RequestParams params = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadCommandDoctorListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Undoes the increment from a failed load-more, so the next load-more asks for the same
        // page again.
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        mRefreshLayout.u();
        mRefreshLayout.t();
        // 暂无网络
        noRecord(list.size() != 0 ? 0 : 2);
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "名师推荐: " + object.toString());
        // u() and t() run before parsing, so they run for success and failure responses alike.
        mRefreshLayout.u();
        mRefreshLayout.t();
        // BaseBean is parsed here only to read the success flag. The same payload is parsed a
        // second time below to get this page's items.
        BaseBean bean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            // 请求成功
            try {
                // Only the list field of the parsed instance is used. If parsing or adding throws,
                // the code goes to httpRequestError, which rolls the page back and picks the view
                // for noRecord.
                FamousRecommendActivity famousRecommendActivity = JsonUtils.fromDataObject(object.toString(), FamousRecommendActivity.class);
                // On page 1 the old rows are dropped. For example, a refresh after three loaded
                // pages leaves only the new first page.
                if (mPageNumber == 1) {
                    list.clear();
                }
                list.addAll(famousRecommendActivity.list);
                // Passes the size of this page, not the total list size, so isLoadMore judges
                // whether more pages exist from the latest page alone.
                setDoctorRecommendAdapter(famousRecommendActivity.list.size());
            } catch (Exception e) {
                e.printStackTrace();
                httpRequestError();
            }
        } else {
            // A failure response only shows the server message. mPageNumber keeps any load-more
            // increment in this case.
            showToastMsg(bean.getErr());
        }
    }

    // 是否加载更多
    private void isLoadMore(int size) {
        // With mPageSize 20, a page of 20 items passes true to j, while a page of 13 items passes
        // false. An empty page also passes false.
        if (size < mPageSize) {
            //该次加载不足 设置不要加载更多
            mRefreshLayout.j(false);
        } else {
            //加载更多
            mRefreshLayout.j(true);
        }
    }

    /******** 展示数据 ********/
    private void setDoctorRecommendAdapter(int listSize) {
        // The adapter is created once around list and afterwards only notified. This works because
        // list is changed in place.
        if (recommendDoctorAdapter == null) {
            recommendDoctorAdapter = new RecommendDoctorAdapter(getActivity(), list, R.layout.item_doctor_library);
            lv_famous_recommend.setAdapter(recommendDoctorAdapter);
        } else {
            recommendDoctorAdapter.notifyDataSetChanged();
        }
        // Switching between content and the empty view happens only for page 1. A later page only
        // appends, so it cannot empty the list.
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
        // Type 0 shows the list. Type 1 shows tv_info with the no-data icon and text, and type 2
        // shows tv_info with the no-network text and icon. Any other value leaves both views
        // unchanged.
        if (type == 0) {
            // 有内容
            lv_famous_recommend.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            // 没有记录
            lv_famous_recommend.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            // 没有记录
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
            tv_info.setText(getResources().getString(R.string.text_no_famous_recommend));
        } else if (type == 2) {
            // 没有网络
            lv_famous_recommend.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

}
