/*
 * Shows a paged list of recommended doctors from loadDiagnoseDoctorListUrl, 20 per page, with a
 * no-data or network-failure message in tv_info. onRefresh sets mPageNumber to 1 and onLoadmore
 * increments it, and both then call getDoctorData, which sends the request when online. Offline,
 * getDoctorData shows the status view instead and steps the page back. httpSucceed parses the
 * reply, merges the page into list and calls setDoctorAdapter, which creates the adapter once,
 * picks the list or the message on page 1 and reports whether the page came back full. The
 * offline, server-failure and request-error paths decrement mPageNumber when it is above 1.
 */
package com.brivetec.family.fragment.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.RecommendDoctorAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.DoctorFragmentListener;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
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

import org.json.JSONException;

//选择医生界面
public class DoctorFragment extends BaseFragment implements a,c{
    private TextView tv_info;
    private ListView mLvDoctor;
    private h mRefreshLayout;
    /**
     * Changed in place by httpSucceed, because the adapter wraps this same instance. The copy
     * parsed from each reply supplies the new rows through its own list field.
     */
    public List<RecommendDoctor> list = new ArrayList<>();
    private int mPageNumber = 1;
    private int mPageSize = 20;
    /**
     * Created on the first successful reply and reused after that.
     */
    private RecommendDoctorAdapter recommendDoctorAdapter;
    private DoctorFragmentListener mDoctorFragmentListener;

    @Override
    public void setContent() {
        mView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_doctor,null);

    }

    @Override
    public void initUI() {
        mRefreshLayout = getId(R.id.smart_refresh_layout);
        mLvDoctor=getId(R.id.lv_doctor);
        tv_info=getId(R.id.tv_info);
    }

    @Override
    public void initEvent() {
        mDoctorFragmentListener = new DoctorFragmentListener(this, getActivity());
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        mLvDoctor.setOnItemClickListener(mDoctorFragmentListener);
        tv_info.setOnClickListener(mDoctorFragmentListener);
        mLvDoctor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(getActivity()).b();
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).c();
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(getActivity()).b();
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

        mRefreshLayout.p();
    }

    /**
     * 获取医生列表信息
     */
    private void getDoctorLibraryData(int pageNumber, int pageSize) {
        try {
            // Parallel arrays: each name is paired with the value at the same index.
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"pageNumber", "pageSize"},
                    new Object[]{pageNumber, pageSize}, true);
            // This fragment is passed as the handler, and its httpSucceed and httpRequestError
            // overrides deal with the outcome.
            NetUtil.postdefault(ApiEndpoints.loadDiagnoseDoctorListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getDoctorData() {
        if (StringUtil.IsConnected(getActivity())) {  //已联网则请求数据，否则弹出提示
            // mRefreshLayout is null until initUI has run; in that case no request is sent.
            if (mRefreshLayout != null) {
                getDoctorLibraryData(mPageNumber, mPageSize);
            }
        } else {
            //有数据显示列表，没有数据显示网络异常提示
            int i = list.size() != 0 ? 0 : 2;
            noRecord(i);
            // Offline load-more undoes the increment made in onLoadmore; an offline refresh stays
            // on page 1.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }
    @Override
    public void httpSucceed(Object data) {
        super.httpSucceed(data);
        DBLog.e(TAG, "医生列表: " + data.toString());
        // These run before the success check, so they run for successful and failed server replies
        // alike.
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean bean= GSonUtil.jsonBean(data.toString(),BaseBean.class);
        if (bean.isSucceed()){
            try {
                // The reply is parsed into a separate instance of this fragment class so that its
                // list field holds the page. Only JSONException is caught here.
                DoctorFragment doctorFragment=GSonUtil.jsonBean2(data.toString(),DoctorFragment.class);
                // A successful page-1 response clears the rows before adding the new ones.
                if (mPageNumber == 1) {
                    list.clear();
                }
                list.addAll(doctorFragment.list);
                // Example: page 2 returning 5 doctors gives 5 here, so isLoadMore passes false (5
                // < 20).
                int reportListSize = doctorFragment.list.size();
                setDoctorAdapter(reportListSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            // Server failures show the text from getErr.
            showToastMsg(bean.getErr());
        }

    }
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        //有数据显示列表，没有数据显示网络异常提示
        int i= list.size() != 0 ? 0 : 2;
        noRecord(i);
        if (mPageNumber > 1) {
            mPageNumber--;
        }
    }
    /**
     * 0 shows the list; 1 shows the no-doctor text with the no-data icon; 2 shows the
     * network-failure text with its icon. Other values change nothing.
     */
    private void noRecord(int i) {
        switch (i) {
            case 0:
                mLvDoctor.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case 1:
                mLvDoctor.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
                tv_info.setText(getResources().getString(R.string.text_no_consult_doctor));
                break;
            case 2:
                mLvDoctor.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getResources().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
                break;
        }

    }
    private void isLoadMore(int conversations) {
        // Passes true when the page held at least mPageSize rows, so 20 of 20 gives true and 19
        // gives false.
        mRefreshLayout.j(conversations >= mPageSize);
    }
    private void setDoctorAdapter(int listSize) {
        if (recommendDoctorAdapter == null) {
            recommendDoctorAdapter = new RecommendDoctorAdapter(getActivity(), list, R.layout.item_doctor_library);
            mLvDoctor.setAdapter(recommendDoctorAdapter);
        } else {
            recommendDoctorAdapter.notifyDataSetChanged();
        }
        // The status view is decided on page 1 only, so an empty later page leaves the existing
        // list visible.
        if (mPageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }
        isLoadMore(listSize);
    }

    /**
     * Takes effect on the next getDoctorData call; list is not cleared until a successful page-1
     * reply arrives.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    @Override
    public void onLoadmore(h refreshLayout) {
        // Advanced before the request, so it asks for the next page. Offline or on failure, the
        // counter is stepped back.
        mPageNumber++;
        getDoctorData();
    }

    @Override
    public void onRefresh(h refreshLayout) {
        // mPageNumber is reset here, so a refresh reloads the first page and clears the list.
        mPageNumber = 1;
        getDoctorData();
        refreshLayout.s();
        refreshLayout.u();
    }
}
