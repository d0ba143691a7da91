/*
 * Shows a paged list of diagnosed reports, requested 20 rows at a time from loadDiagnoseListUrl
 * with diagnoseType 2. Refresh resets pageNumber to 1 and load-more advances it; both then go
 * through isNetwork, which sends the request via getData when online or, offline, shows a toast
 * and the status view. httpSucceed parses the reply, merges its rows into the shared list and
 * calls setAdapter. setAdapter builds the adapter once, picks the list or the message view and
 * passes to the refresh layout whether the page came back full. Request errors and server failures
 * step pageNumber back so the next load-more asks for the same page again.
 */
package com.brivetec.family.fragment.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.ReportDiagnoseAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.AlreadyDiagnosedListener;
import com.brivetec.family.model.diagnose.ReportDiagnose;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已诊断
 */
public class AlreadyDiagnosedFragment extends BaseFragment implements a,c {

    /**
     * Paging state for the diagnosed list. pageNumber is 1-based, and only a successful page-1
     * response clears list and picks between the list view and the empty text.
     */
    private CustomListViewHeight lv_diagnose;
    /**
     * Doubles as the no-data and network-failure message; noRecord swaps its text and top icon and
     * toggles it against lv_diagnose.
     */
    private TextView tv_info;
    private h mRefreshLayout;
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Rows shown by the adapter, which wraps this same instance, so rows change in place through
     * clear and addAll. The copy of this class parsed from each reply supplies the new rows
     * through its own list field.
     */
    public List<ReportDiagnose> list = new ArrayList<>();
    /**
     * Sent as the diagnoseType request parameter; nothing in this class changes it.
     */
    private int diagnoseType = 2;
    /**
     * Created on the first successful reply and reused after that.
     */
    private ReportDiagnoseAdapter reportDiagnosedAdapter;
    private AlreadyDiagnosedListener alreadyDiagnosedListener;
    /**
     * The first onResume after creation only sets this flag. Every later onResume reloads from
     * page 1.
     */
    private boolean isLoad = false;//是否重新加载数据

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diagnose_list, null);
    }

    @Override
    public void initUI() {
        mRefreshLayout = getId(R.id.smart_refresh_layout);
        lv_diagnose = getId(R.id.lv_diagnose);
        lv_diagnose.setFocusable(false);
        tv_info = getId(R.id.tv_info);
    }

    @Override
    public void initEvent() {
        alreadyDiagnosedListener = new AlreadyDiagnosedListener(this, getActivity());
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        tv_info.setOnClickListener(alreadyDiagnosedListener);
        lv_diagnose.setOnItemClickListener(alreadyDiagnosedListener);
        // Fling and touch-scroll both call b on the Glide request manager, and idle calls c.
        lv_diagnose.setOnScrollListener(new AbsListView.OnScrollListener() {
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

    @Override
    public void onLoadmore(h refreshLayout) {
        // The page advances only when online. Offline, isNetwork below shows the toast and status
        // view and pageNumber stays put, so a later load-more retries the same page.
        if (StringUtil.IsConnected(getActivity())) {
            pageNumber++;
        }
        isNetwork();
        refreshLayout.s();
    }

    @Override
    public void onRefresh(h refreshLayout) {
        // Reset before the request so getData asks for page 1 and the success handler clears the
        // old rows.
        pageNumber = 1;
        isNetwork();
        refreshLayout.s();
        refreshLayout.u();
    }

    //联网
    public void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {  //没有联网，则弹出提示
            showToastMsg(getActivity().getString(R.string.text_no_network));
            // Offline, any loaded rows stay visible; with none, the network-failure text (type 2)
            // is shown.
            isDataNull();
            return;
        }
        getData();
    }

    private void isDataNull() {
        //有数据显示列表，没有数据显示网络异常提示
        int i = list.size() != 0 ? 0 : 2;
        noRecord(i);
    }

    private void isLoadMore(int num) {
        // Example: with pageSize 20, a 20-row page passes true and a 7-row page passes false. A
        // page of exactly 20 rows passes true even when no more rows exist.
        mRefreshLayout.j(num >= pageSize);
    }

    //接收消息
    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        // pageNumber is not reset, so the reload re-requests whatever page is current.
        if(message.whatII == 38425){
            isNetwork();
        }
    }
    /**
     * 根据不同情况显示提示
     * 提示 1：未获取到数据 2：网络异常
     * 0 无提示
     */
    private void noRecord(int type) {
        switch (type){
            case 0:
                lv_diagnose.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case 1:
                lv_diagnose.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_already_diagnosed_data));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
                break;
            case 2:
                lv_diagnose.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
                break;
        }
    }

    private void setAdapter(int reportListSize) {
        // The adapter holds a reference to list, so after it is built a notify is enough to show
        // the merged rows.
        if (reportDiagnosedAdapter == null) {
            reportDiagnosedAdapter = new ReportDiagnoseAdapter(getActivity(), list, R.layout.item_diagnose);
            lv_diagnose.setAdapter(reportDiagnosedAdapter);
        } else {
            reportDiagnosedAdapter.notifyDataSetChanged();
        }
        // The status view is decided on page 1 only. A later empty page keeps the list visible,
        // and an empty first page shows the no-data text (type 1).
        if (pageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }
        // Passes the size of the page just received, not of the whole list.
        isLoadMore(reportListSize);
    }

    /**
     * 获取已诊断列表数据
     */
    public void getData() {
        try {
            // Names and values are parallel arrays; each name is paired with the value at the same
            // index, so the two must stay in the same order.
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"pageNumber", "pageSize", "diagnoseType"},
                    new Object[]{pageNumber, pageSize, diagnoseType}, true);
            // This fragment is passed as the handler, and its httpSucceed and httpRequestError
            // overrides deal with the outcome.
            NetUtil.postdefault(ApiEndpoints.loadDiagnoseListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 已诊断列表请求成功回调
    @Override
    public void httpSucceed(Object data) {
        super.httpSucceed(data);
        DBLog.e(TAG, "已诊断列表: " + data.toString());
        // These run before the success check, so they run for successful and failed server replies
        // alike.
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Only a successful page-1 response clears the rows.
        BaseBean bean= JsonUtils.fromJson(data.toString(),BaseBean.class);
        if (bean.isSucceed()) {
            try {
                // The data object is parsed into a separate instance of this fragment class so
                // that its list field can be read. Example: page 1 with 20 rows clears list and
                // leaves 20 rows; page 2 with 5 rows then brings the total to 25.
                AlreadyDiagnosedFragment alreadyDiagnosedFragment = JsonUtils.fromDataObject(data.toString(), AlreadyDiagnosedFragment.class);
                int reportListSize = alreadyDiagnosedFragment.list.size();
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(alreadyDiagnosedFragment.list);
                setAdapter(reportListSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
           // Failure steps a later pageNumber back and shows the server message.
           if (pageNumber > 1) {
               pageNumber--;
           }
           showToastMsg(bean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Steps back so a retry asks for the page that failed; page 1 is the floor.
        if (pageNumber > 1) {
            pageNumber--;
        }
        mRefreshLayout.u();
        mRefreshLayout.t();
        //有数据显示列表，没有数据显示网络异常提示
        int i = list.size() != 0 ? 0 : 2;
        noRecord(i);
    }

    /**
     * Takes effect on the next request only. list is cleared later, when a successful page-1
     * response arrives.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            pageNumber = 1;
            isNetwork();
        } else {
            isLoad = true;
        }
    }
}
