/*
 * Shows a paged list of reports waiting for diagnosis, fetched from the server 20 at a time. Every
 * load starts at isNetwork, which either shows the network-failure message when offline or calls
 * getData. The reply comes back to httpSucceed or httpRequestError, which merge the rows or roll
 * the page back, then call setAdapter or noRecord to choose between the list and the message view.
 * pageNumber is shared state: refresh, resume and the event handler reset it to 1, load-more
 * raises it, and failures lower it again so the next load-more retries the same page.
 */
package com.brivetec.family.fragment.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter.ReportDiagnoseAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.NoDiagnosedItemListener;
import com.brivetec.family.model.diagnose.ReportDiagnose;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.ui.MainActivity;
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
 * 待诊断
 */
public class NoDiagnosedFragment extends BaseFragment implements a, c {
    private h mRefreshLayout;
    private CustomListViewHeight lv_diagnose;
    private TextView tv_info;    //提示
    private ReportDiagnoseAdapter reportDiagnosedAdapter;

    private NoDiagnosedItemListener noDiagnosedListener;

    public MainActivity mainActivity;
    /**
     * Page sent with the next request, starting at 1; page 1 means the list is replaced rather
     * than appended to.
     */
    private int pageNumber = 1;
    /**
     * Items per page; a reply with fewer rows than this tells isLoadMore there are no further
     * pages.
     */
    private int pageSize = 20;
    private double iPrice = 0;

    /**
     * Rows handed to the adapter; httpSucceed clears it for page 1 and appends otherwise, and also
     * reads this same field from the parsed response object.
     */
    public List<ReportDiagnose> list = new ArrayList<>();

    private int  diagnoseType = 1 ;//1代表待诊断

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_diagnose_list, null);
    }

    @Override
    public void initUI() {
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);

        lv_diagnose = (CustomListViewHeight) getId(R.id.lv_diagnose);
        lv_diagnose.setFocusable(false);
        tv_info = (TextView) getId(R.id.tv_info);
    }

    @Override
    public void initData() {
        mainActivity = (MainActivity) getActivity();
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        noDiagnosedListener = new NoDiagnosedItemListener(this, getActivity());

        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        // One listener object handles taps on both the message view and the list rows.
        tv_info.setOnClickListener(noDiagnosedListener);
        lv_diagnose.setOnItemClickListener(noDiagnosedListener);

        // 加载滚动
        lv_diagnose.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling and touch scroll share one branch, so Glide gets the same call for either
                // kind of movement and the other call once the list stops.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Glide.with(getActivity()).b();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getActivity()).c();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }


    /**
     * 无数据
     */
    private void isDataNull() {
        // Used when offline: an empty list (size 0) picks case 2, the network-failure message,
        // while a non-empty list picks case 0 and keeps the old rows visible.
        int i;
        i = 0;
        if (list.size() == 0) {
            i = 2;
        }
        noRecord(i);
    }

    private boolean isLoad  =   false;//防止onResume加载两次

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts false, so the first resume only sets it; every later resume, such as
        // returning from another screen, reloads from page 1.
        if (isLoad) {
            pageNumber = 1;
            isNetwork();
        }else{
            isLoad  =   !isLoad ;
        }
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(h refreshLayout) {
        // The page is raised before isNetwork so getData sends the new number; offline, isNetwork
        // sends nothing, so the number is put back, e.g. 2 goes to 3 and back to 2.
        pageNumber++;
        isNetwork();
        if (!StringUtil.IsConnected(getActivity())) {
            pageNumber--;
        }
        refreshLayout.s();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(h refreshLayout) {
        // 获取数据
        pageNumber = 1;
        isNetwork();
        refreshLayout.s();
        refreshLayout.u();
    }

    /**
     * Lets ReportDiagnoseFragment force the next request to start over at page 1.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 是否需要加载更多
     */
    private void isLoadMore(int size) {
        // A short page means the end: a reply of 15 items passes false to j and a reply of 20
        // passes true, so an exact multiple of 20 still allows one more, possibly empty, request.
        if (size < pageSize) {
            mRefreshLayout.j(false);
        } else {
            mRefreshLayout.j(true);
        }
    }

    /**
     * 数据为空
     */
    private void noRecord(int i) {
        // Case 0 shows the list, case 1 the no-data message and case 2 the network-failure
        // message, each with its own icon above the text; any other value leaves both views as
        // they are.
        switch (i) {
            case 0:
                lv_diagnose.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case 1:
                lv_diagnose.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_no_diagnosed_data));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
                break;
            case 2:
                lv_diagnose.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter
     */
    private void setAdapter(int size) {
        // The adapter is built once around list; later calls only notify it after httpSucceed has
        // changed list.
        if (reportDiagnosedAdapter == null) {
            reportDiagnosedAdapter = new ReportDiagnoseAdapter(getActivity(), list, R.layout.item_diagnose);
            lv_diagnose.setAdapter(reportDiagnosedAdapter);
        } else {
            reportDiagnosedAdapter.notifyDataSetChanged();
        }

        // Only the first page chooses between the list and the no-data message; an empty later
        // page leaves the current rows on screen.
        if (pageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }

        // size counts this reply only, so page 3 returning 7 rows ends paging even though list
        // holds 47.
        isLoadMore(size);
    }

    //是否联网
    public void isNetwork() {
        // Offline, no request is sent and pageNumber is left as is; a caller that raised it must
        // lower it, as onLoadmore does.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            isDataNull();
        } else {
            getData();
        }
    }

    //获取数据
    public void getData() {
        try {
            // The three values go as named parameters, and this fragment is passed as the callback
            // whose httpSucceed or httpRequestError handles the reply; an exception here is only
            // printed.
            RequestParams mRequestParams = StringUtil.getRequestParams(
                    new String[]{"pageNumber", "pageSize","diagnoseType"},
                    new Object[]{pageNumber, pageSize,diagnoseType}, true);
            NetUtil.postdefault(ApiEndpoints.loadDiagnoseListUrl, mRequestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(UIMessage m) {
        super.onEventMainThread(m);
        // The one code matched here reloads from page 1; any other message gets only the base
        // handling.
        switch (m.whatI) {
            case 38169:
                pageNumber = 1;
                isNetwork();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpSucceed(Object obj) {
        super.httpSucceed(obj);
        DBLog.e(TAG, "待诊断列表: " + obj.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        // The envelope is parsed first for its success flag and message; only on success is the
        // data part mapped onto a NoDiagnosedFragment instance, whose list and iPrice fields carry
        // the rows and price.
        BaseBean mBaseBean = JsonUtils.fromJson(obj.toString(), BaseBean.class);
        if(mBaseBean.isSucceed()){
            try{
                NoDiagnosedFragment mNoDiagnosedFragment = JsonUtils.fromDataObject(obj.toString(), NoDiagnosedFragment.class);
                // size is taken before merging, so it counts only this page's rows for isLoadMore.
                int size = mNoDiagnosedFragment.list.size();
                if (pageNumber== 1) {
                    list.clear();
                }
                list.addAll(mNoDiagnosedFragment.list);
                iPrice  =   mNoDiagnosedFragment.iPrice;
                setAdapter(size);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            // A rejected reply undoes the load-more increment, e.g. page 3 back to 2, so the next
            // load-more asks for page 3 again; page 1 is never lowered.
            if (pageNumber > 1) {
                pageNumber--;
            }
            showToastMsg(mBaseBean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // As with a rejected reply, a failed load-more falls back one page, while page 1 stays 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        mRefreshLayout.u();
        mRefreshLayout.t();
        int i;
        i = 0;
        // The error view replaces the list only when nothing is loaded yet; existing rows stay
        // visible after a failed refresh or load-more.
        if (list.size() == 0) {
            i = 2;
        }
        noRecord(i);
    }

}
