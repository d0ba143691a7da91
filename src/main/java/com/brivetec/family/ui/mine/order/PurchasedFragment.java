/*
 * Shows the orders fetched with state 2 as a paged list of twenty rows per page. A tapped row
 * opens the article reader, and the adapter's clickOrderDetail callback opens order detail.
 * Refresh, the retry label and the reload message set pageNumber to 1 and call isNetwork, which
 * either shows the offline state or calls getData. httpSucceed(Object) then replaces or extends
 * list, and setAdapter updates the view. There is no load-more flag, so any failed reply or
 * request error steps back a page above 1, and load-more checks the network before raising
 * pageNumber.
 */
package com.brivetec.family.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.adapter.OrderDetailAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.OrderDetailClickListener;
import com.brivetec.family.model.mine.order.MyOrder;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 已购文章
 */

public class PurchasedFragment extends BaseFragment implements OrderDetailClickListener, a, c {
    private h mRefreshLayout;
    private ListView lv_order;
    private TextView tv_info;
    /**
     * Created on the first successful reply, with this fragment registered as its order-detail
     * listener.
     */
    private OrderDetailAdapter purchasedAdapter;
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Rows received so far, in page order; cleared on a successful page-1 reply and appended to
     * for later pages.
     */
    private List<MyOrder> list = new ArrayList<>();
    /**
     * Sent as the state parameter of every list request, to the same endpoint the pending list
     * uses with 1.
     */
    private int state = 2;

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order, null);
    }

    @Override
    public void initUI() {
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        lv_order = (ListView) getId(R.id.lv_order);
        tv_info = (TextView) getId(R.id.tv_info);
    }

    @Override
    public void initEvent() {
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        tv_info.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object o) {
                // Retry from the info label starts over at page 1, so the reply replaces the list.
                setPageNumber(1);
                isNetwork();
            }
        });
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (list != null) {
                    bundle.putString("WordArticleID", list.get(position).getSGoodsID());
                }
                // The row's goods ID and article extension type go to openReadWpsOrPdf; position
                // indexes list directly.
                PageNavigator.openReadWpsOrPdf(getActivity(),list.get(position).getSGoodsID(),list.get(position).getArticleExtensionType());
            }
        });

    }

    @Override
    public void initData() {
        mRefreshLayout.p();
    }

    //是否能加载更多
    private void isLoadMore(int size){
        // Passes true only for a full page, e.g. 20 of 20 rows gives true and 12 gives false.
        mRefreshLayout.j(size >= pageSize);
    }

    //是否有网
    private void isNetwork() {
        // No page rollback here, because onLoadmore checks the connection before raising
        // pageNumber.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));

            noRecord(list.size() != 0 ?0 :2);
        }else {
            getData();
        }
    }

    public void getData(){
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"pageNumber","pageSize","state"},
                    new Object[]{pageNumber,pageSize,state},true);
            NetUtil.postdefault(ApiEndpoints.loadArtilceOrderListUrl,requestParams,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Any page above 1 is stepped back, e.g. 3 to 2, so the next load-more retries it; page 1
        // stays.
        if (pageNumber > 1) {
            pageNumber--;
        }
        // Rows already shown stay visible; the network-error view appears only when list is empty.
        noRecord(list.size() != 0 ?0 :2);
    }

    @Override
    public void httpSucceed(Object result) {
        super.httpSucceed(result);
        DBLog.e(TAG, "已购买: " + result.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                // Only the response data's list is read; size is this page's count alone.
                List<MyOrder> page = JsonUtils.fromJsonList(result, MyOrder.class, "list");
                int size = page.size();
                // A successful page-1 reply replaces the list instead of appending to it.
                if(pageNumber == 1){
                    list.clear();
                }
                list.addAll(page);
                setAdapter(size);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // A failed reply steps back any page above 1, the same way a request error does.
            if (pageNumber > 1) {
                pageNumber--;
            }
            showToastMsg(baseBean.getMsg());
        }
    }

    private void setAdapter(int size) {
        if (purchasedAdapter == null) {
            purchasedAdapter = new OrderDetailAdapter(getActivity(), list,R.layout.item_purchased);
            // The listener is set once, when the adapter is created.
            purchasedAdapter.setOrderDetailListener(this);
            lv_order.setAdapter(purchasedAdapter);
        } else {
            purchasedAdapter.notifyDataSetChanged();
        }
        // Only a page-1 reply chooses between rows and the empty view; e.g. page 1 with 0 rows
        // gives code 1.
        if (pageNumber == 1) {
            if (list.size() != 0)
                noRecord(0);
            else
                noRecord(1);
        }
        isLoadMore(size);
    }

    @Override
    public void clickOrderDetail(int position){
        Bundle bundle = new Bundle();
        if(list != null)
            bundle.putString("order_detail", list.get(position).getSOrderID());
        ActivityLauncher.startActivityWithBundle(getActivity(), OrderDetailActivity.class, bundle);
    }

    //暂无记录显示状态
    private void noRecord(int iIndex){
        // Code 0 shows the list, 1 the no-data text, 2 the network-failure text; any other value
        // changes nothing.
        switch (iIndex) {
            case 0://有记录
                lv_order.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case 1://暂时没有记录
                lv_order.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_no_data_purchased));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_no_data,0,0);
                break;
            case 2://网络错误
                lv_order.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_no_network,0,0);
                break;
        }
    }

    @Override
    public void onRefresh(h refreshlayout) {
        // Refresh starts over at page 1, so a successful reply clears list before adding the rows.
        setPageNumber(1);
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();
    }

    @Override
    public void onLoadmore(h refreshlayout) {
        // Increments before the request so the reply is appended as the next page; offline it
        // stays.
        if (!StringUtil.IsConnected(getActivity())) {
            // Offline, isNetwork only shows the offline state, and pageNumber is left unchanged.
            isNetwork();
            refreshlayout.t();
            return;
        }
        // Raised only when connected, so the reply is appended as the next page, e.g. page 3 after
        // page 2.
        pageNumber++;
        isNetwork();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage){
        super.onEventMainThread(uiMessage);
        // A message with whatI 4377 and whatIII 24857 reloads from page 1.
        if(uiMessage.whatI == 4377){
            if(uiMessage.whatIII == 24857){//重新加载列表
                setPageNumber(1);
                isNetwork();
            }
        }
    }
}
