/*
 * Shows a paged, sortable list of consultation bookings from loadRoleCgaListUrl, sending
 * iSortType, pageNumber and pageSize with each request. The adapter is built once in initData over
 * the shared list. Refresh resets to page 1, load-more advances the page only when online, and
 * getSort changes the sort type and restarts from page 1. httpSucceed merges each page into list
 * and switches between the list and the message view, while failures step pageNumber back.
 * onResume reloads page 1 when a booking set through setCheckedMakeInfo has either of its two
 * flags false.
 */
package com.brivetec.family.fragment.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.MakeInfoAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.MessageFragmentListener;
import com.brivetec.family.model.order.MakeInfo;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class
MessageFragment extends BaseFragment implements a,c{
    /**
     * Rows shown by the adapter, which is created over this instance in initData, so rows change
     * only in place.
     */
    public List<MakeInfo> list = new ArrayList<>();
    private h mRefreshLayout;
    private int pageNumber = 1;
    private int pageSize = 20;
    private CustomListViewHeight lv_consult;
    private TextView tv_info;
    public MakeInfoAdapter adapter;
    private  MessageFragmentListener listener;
    /**
     * Sent as iSortType; it starts at 1 and is replaced by getSort.
     */
    private int iSortType = 1;
    public TextView tv_consult_time;
    private LinearLayout ll_consult_time;
    public ImageView iv_consult_time;
    private MainActivity mainActivity;
    private MakeInfo checkedMakeInfo = null; //选中项（用于判断是否重新获取数据）
    @Override
    public void setContent() {
        mView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message,null);
    }

    @Override
    public void initUI() {
        mainActivity = (MainActivity) getActivity();
        lv_consult = getId(R.id.lv_consult);
        tv_info = getId(R.id.tv_info);
        mRefreshLayout =  getId(R.id.smart_refresh_layout);
        ll_consult_time = getId(R.id.ll_consult_time);
        tv_consult_time = getId(R.id.tv_consult_time);
        iv_consult_time = getId(R.id.iv_consult_time);
    }

    @Override
    public void initEvent() {
        listener=new MessageFragmentListener(getActivity(), this);
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        ll_consult_time.setOnClickListener(listener);
        lv_consult.setOnItemClickListener(listener);
        tv_info.setOnClickListener(listener);
        lv_consult.setOnScrollListener(new AbsListView.OnScrollListener() {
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
        // The adapter is built before loading starts because httpSucceed only notifies an existing
        // adapter and does not create one.
        setAdapter();
        mRefreshLayout.p();
    }
    //设置Adapter
    private void setAdapter() {
        adapter=new MakeInfoAdapter(getActivity(),list, R.layout.item_make_fragment);
        lv_consult.setAdapter(adapter);
    }

    @Override
    public void onRefresh(h refreshLayout) {
        pageNumber = 1;
        getOrder();
        refreshLayout.s();
        refreshLayout.u();
    }

    @Override
    public void onLoadmore(h refreshLayout) {
        // Offline, pageNumber is not advanced, and getOrder only shows the status view and toast.
        // The refresh layout is called here directly because no request is sent.
        if (!StringUtil.IsConnected(getActivity())) {
            getOrder();
            refreshLayout.u();
            refreshLayout.t();
            return;
        }
        pageNumber++;
        getOrder();
    }
    //联网提示
    public void getOrder() {
        if (StringUtil.IsConnected(getActivity())) {  //已联网则请求数据，否则弹出提示
            if (mRefreshLayout != null) {
                getData();
            }
        } else {
            //有数据显示列表，没有数据显示无数据提示
            int i=list.size() != 0 ? 0 : 1;
            // When the list is empty, being offline here shows the no-data message (1), whereas a
            // request error shows the network-failure one (2).
            noRecord(i);
            showToastMsg(getString(R.string.text_no_network));
        }
    }
    /**
     * Example: getSort(2) sets iSortType to 2 and pageNumber to 1, so the next request asks for
     * the first page of sort type 2, and its success clears the old rows.
     */
    public void getSort(int type) {
        pageNumber = 1;
        iSortType = type;
        mRefreshLayout.p();
    }
    /**
     * 根据不同情况显示提示
     * 提示 1：未获取到数据 2：网络异常
     * 0 无提示
     */
    private void noRecord(int type) {
        switch (type){
            case 0:
                // Only case 0 sets the refresh layout's visibility; cases 1 and 2 hide the time
                // header and leave the list container as it is.
                mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
                ll_consult_time.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case 1:
                ll_consult_time.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
                tv_info.setText(getResources().getString(R.string.text_no_consult_message));
                break;
            case 2:
                ll_consult_time.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getResources().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
                break;
        }
    }

    /**
     * 获取预约信息
     */
    private void getData() {
        try {
            // Parallel arrays: each name is paired with the value at the same index.
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"iSortType", "pageNumber", "pageSize"},
                    new Object[]{iSortType, pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadRoleCgaListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object data) {
        super.httpSucceed(data);
        DBLog.e(TAG, "预约: " + data.toString());
        // These run before the success check, so they run for successful and failed server replies
        // alike.
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean bean= GSonUtil.jsonBean(data.toString(),BaseBean.class);
        if (bean.isSucceed()){
            try {
                // The reply is parsed into a separate instance of this fragment class so that its
                // list field holds the page.
                MessageFragment makeInfoFragment=GSonUtil.jsonBean2(data,MessageFragment.class);
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(makeInfoFragment.list);
                int makeInfoListSize = makeInfoFragment.list.size();
                // adapter is non-null once initData has run.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (pageNumber == 1) {
                    if (list.size() != 0) {
                        noRecord(0);
                    } else {
                        noRecord(1);
                    }
                }
                // Example: a 20-row page passes true and a 12-row page passes false, based on this
                // page's size rather than the list total.
                isLoadMore(makeInfoListSize);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error here also steps the page back and shows either the list or the
                // no-data message.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                noRecord(list.size() != 0 ? 0 : 1);
            }
        }else {
            if (pageNumber > 1) {
                pageNumber--;
            }
            showToastMsg(bean.getMsg());
        }

    }
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Steps back so a retry asks for the page that failed; page 1 is the floor.
        if (pageNumber > 1) {
            pageNumber--;
        }
        //有数据显示列表，没有数据显示网络异常提示
        int i = list.size() != 0 ? 0 : 2;
        noRecord(i);
    }
    /**
     * Redraws the list from its current rows; does nothing before initData has built the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void isLoadMore(int num) {
        mRefreshLayout.j(num >= pageSize);
    }

    /**
     * Takes effect on the next request; list is not cleared until a successful page-1 reply
     * arrives.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after initUI. It calls getData directly, so there is no connectivity check,
        // and it reloads from page 1, whose response replaces the rows.
        if (lv_consult != null) {
            // No selection means no reload. The selection is not cleared here, so every resume
            // reloads again while either flag on the selected booking is false.
            if (checkedMakeInfo != null ) {
                if (!checkedMakeInfo.isbUserIn() || !checkedMakeInfo.isbAccountIn()) {
                    pageNumber = 1;
                    getData();
                }
            }
        }
    }

    public void setCheckedMakeInfo(MakeInfo checkedMakeInfo) {
        this.checkedMakeInfo = checkedMakeInfo;
    }
}
