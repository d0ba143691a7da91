/*
 * Lists doctors page by page, 20 per page, driven by refresh and load-more callbacks from the
 * refresh layout. mPageNumber is the shared state: onRefresh resets it to 1, onLoadmore advances
 * it, and the failure paths step it back so the next load retries the same page. A response
 * replaces the list on page 1 and appends to it otherwise. The size of the returned page decides
 * whether more can be loaded. tv_info takes the list's place to show an empty result or a network
 * failure.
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
import com.brivetec.family.listener.DoctorLibraryListener;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorLibraryActivity extends BaseActivity implements a, c {

    private h mRefreshLayout;
    /**
     * 医生列表
     */
    public List<RecommendDoctor> list = new ArrayList<>();
    private RecommendDoctorAdapter recommendDoctorAdapter;
    private DoctorLibraryListener doctorLibraryListener;
    private ListView lv_doctor_library;
    private ImageView iv_back;

    private TextView tv_info;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(this.getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_doctor_library);
    }

    @Override
    public void initUI() {
        iv_back = getId(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_back.setVisibility(View.VISIBLE);
        mRefreshLayout = getId(R.id.smart_refresh_layout);
        lv_doctor_library = getId(R.id.lv_doctor_library);
        tv_info = getId(R.id.tv_info);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_doctors_library));
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        doctorLibraryListener = new DoctorLibraryListener(this);
        iv_back.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        lv_doctor_library.setOnItemClickListener(doctorLibraryListener);
        tv_info.setOnClickListener(doctorLibraryListener);
        // Idle takes one branch, touch scrolling and flinging share the other, and other states do
        // nothing.
        lv_doctor_library.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        e_2.a(getActivity()).c();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        e_2.a(getActivity()).b();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * 拉取推荐的医生数据
     *
     * @param page
     * @param size
     */
    private void getOrganizationData(int page, int size) {
        try {
            String[] paramsName = {"pageNumber", "pageSize"};
            Object[] params = {page, size};
            RequestParams requestParams = StringUtil.getRequestParams(paramsName, params, true);
            // No URL tag is passed, so the response arrives in the one-argument httpSucceed; this
            // page makes only this request.
            NetUtil.postdefault(ApiEndpoints.loadNotCommandDoctorListUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(h refreshLayout) {
        // A refresh always restarts from page 1 so httpSucceed clears the old rows.
        mPageNumber = 1;
        getData();
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onLoadmore(h refreshLayout) {
        // Advanced before requesting; the failure paths undo this.
        mPageNumber++;
        getData();
    }

    /**
     * Current page, starting at 1, and rows per page; isLoadMore compares each returned page
     * against mPageSize.
     */
    private int mPageNumber = 1, mPageSize = 20;

    /**
     * 检测网络
     */
    public void getData() {
        if (StringUtil.IsConnected(getActivity())) {
            if (mRefreshLayout != null) {
                getOrganizationData(mPageNumber, mPageSize);
            }
        } else {
            //没有网络显示无网络界面
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            mRefreshLayout.u();
            mRefreshLayout.t();
            // Existing rows stay on screen; only an empty list switches to the network-failure
            // view.
            noRecord(list.size() != 0 ? 0 : 2);
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        //失败显示失败界面
        noRecord(list.size() != 0 ? 0 : 2);
    }

    @Override
    public void httpSucceed(Object s) {
        super.httpSucceed(s);
        DBLog.e(TAG, "医生库: " + s.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean baseBean = JsonUtils.fromJson(s.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                DoctorLibraryActivity doctorLibraryActivity = JsonUtils.fromDataObject(s.toString(), DoctorLibraryActivity.class);
                // Page 1 means a refresh or the first load, so earlier rows are dropped before
                // adding.
                if (mPageNumber == 1) {
                    //有数据先清除之前的数据
                    list.clear();
                }
                list.addAll(doctorLibraryActivity.list);
                // Passes the size of the returned page, not the total, so load-more is judged on
                // the latest page alone.
                setDoctorRecommendAdapter(doctorLibraryActivity.list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-success response also rolls the page back but leaves the rows and the
            // empty-state view unchanged.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(baseBean.getErr());
        }
    }

    private void setDoctorRecommendAdapter(int size) {
        // The first page builds the adapter over list; later pages only notify, since rows were
        // added to the same list.
        if (recommendDoctorAdapter == null) {
            recommendDoctorAdapter = new RecommendDoctorAdapter(getActivity(), list, R.layout.item_doctor_library);
            //添加并且显示
            lv_doctor_library.setAdapter(recommendDoctorAdapter);
        } else {
            //更新
            recommendDoctorAdapter.notifyDataSetChanged();
        }
        // The empty state is judged on page 1 only; a short later page still has earlier rows to
        // show.
        if (mPageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }
        isLoadMore(size);
    }

    private void isLoadMore(int data) {
        // Fewer rows than mPageSize marks the last page: 13 rows pass false to j, 20 pass true, so
        // a final page of exactly 20 needs one more, empty, request before false is passed.
        if (data < mPageSize) {
            //设置是否可以通过上拉加载
            mRefreshLayout.j(false);
        } else {
            mRefreshLayout.j(true);
        }
    }

    /**
     * Sets the page counter without checks; the rollback guards assume it stays at 1 or more.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    /**
     * 0 shows the list, 1 the no-data icon and text, 2 the network-failure icon and text; any
     * other value changes nothing.
     */
    private void noRecord(int condition) {
        //有数据
        if (condition == 0) {
            lv_doctor_library.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (condition == 1) {//无数据
            lv_doctor_library.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.icon_no_data, 0, 0);
            tv_info.setText(getResources().getString(R.string.text_no_consult_doctor));
        } else if (condition == 2) {//网络故障
            lv_doctor_library.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.mipmap.icon_no_network, 0, 0);
        }
    }
}
