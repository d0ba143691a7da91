/*
 * Shows the orders fetched with state 1 as a paged list of twenty rows per page. A tapped row
 * opens ArticleNothingnessActivity or PaymentActivity, and a long press deletes the order after a
 * confirmation dialog. Refresh, the retry label and the reload message set pageNumber to 1 and go
 * through isNetwork, which either shows the offline state or calls getData; load-more raises
 * pageNumber first. List replies arrive in httpSucceed(Object) and delete replies in
 * httpSucceed(Object, int, String), and both change the shared list that setAdapter displays.
 * pageNumber and loadingMore are rolled back together when a load-more cannot be sent or fails, so
 * the next load-more asks for the same page again.
 */
package com.brivetec.family.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.dialog.RemindDialog;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.adapter.ArticleOrderAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.model.mine.order.MyOrder;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.ui.learn.read.PaymentActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单
 */

public class PendingPaymentFragment extends BaseFragment implements a, c {
    /**
     * Built anew on every long press; its right-button listener runs the deletion.
     */
    private RemindDialog remindDialog;
    private h mRefreshLayout;
    private ListView lv_order;
    private TextView tv_info;
    private ArticleOrderAdapter pendingPaymentAdapter;
    /**
     * One-based page number sent with the next list request; deletion requests also send it.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per page, and the threshold isLoadMore compares a reply's row count against.
     */
    private int pageSize = 20;
    /**
     * Rows received so far, in page order: cleared on a successful page-1 reply, appended to for
     * later pages, and one row removed by index after each successful deletion.
     */
    private List<MyOrder> list = new ArrayList<>();
    /**
     * Sent as the state parameter of every list request; the purchased list uses 2 with the same
     * endpoint.
     */
    private int state = 1;
    // True while a load-more list request is outstanding.
    private boolean loadingMore = false;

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
        // The casts pick the overload of b for each of the two listener interfaces this fragment
        // implements.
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
                // Clicks do nothing while list is empty; otherwise position indexes list directly,
                // so rows must match list order.
                if(list.size() != 0){
                    //是否失效
                    if(list.get(position).getIsLose().equals("0")){
                        ActivityLauncher.startActivity(getActivity(), ArticleNothingnessActivity.class);
                    }else {
                        // Any getIsLose value other than "0" opens payment with the order ID under
                        // OrderID and the goods ID under WordArticleID.
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderID",list.get(position).getSOrderID());
                        bundle.putString("WordArticleID",list.get(position).getSGoodsID());
                        ActivityLauncher.startActivityWithBundle(getActivity(), PaymentActivity.class, bundle);
                    }
                }
            }
        });
        lv_order.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                remindDialog = new RemindDialog(getActivity());
                remindDialog.setCancelable(false);
                remindDialog.setMessage(getString(R.string.is_delete));
                remindDialog.setRightListener(new RemindDialog.RightListener() {
                    @Override
                    public void onRightListener() {
                        // position is captured as final so the dialog callback deletes the row
                        // that was long-pressed.
                        deleteOrder(position);
                    }
                });
                remindDialog.show();
                // Returning true consumes the long press, so the item click handler does not also
                // fire for it.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mRefreshLayout.p();
    }

    private void deleteOrder(int position){
        try {
            // The loading indicator is dismissed by the delete reply handler or by
            // httpRequestError.
            LoadingManager.getInstance().showLoadingWithMessageCancelable(getActivity(), "",true);

            // Besides the order ID, the current pageNumber and pageSize are sent. The URL and
            // position are handed to postdefault, and the three-argument httpSucceed checks that
            // URL and removes row iIndex.
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"pageNumber","pageSize","sOrderID"},
                    new Object[]{pageNumber,pageSize,list.get(position).getSOrderID()},true);
            NetUtil.postdefault(ApiEndpoints.removeOrderUrl,requestParams,this,ApiEndpoints.removeOrderUrl,position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //是否能加载更多
    private void isLoadMore(int size){
        // Passes true only when a full page came back, e.g. 20 of 20 rows gives true and 7 gives
        // false.
        mRefreshLayout.j(size >= pageSize);
    }

    //是否有网
    private void isNetwork() {
        // Offline: a pending load-more page increment is undone, and existing rows stay visible
        // (code 0); the network-error view (code 2) appears only when list is empty.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            undoLoadMore();
            noRecord(list.size() != 0 ?0 :2);
        }else {
            getData();
        }
    }

    /**
     * Reverts the increment made by onLoadmore only while a load-more is pending and the page is
     * above 1, e.g. 3 back to 2; a page-1 refresh is left alone. The flag is always cleared.
     */
    private void undoLoadMore() {
        if (loadingMore && pageNumber > 1) {
            pageNumber--;
        }
        loadingMore = false;
    }

    /**
     * The three-argument postdefault call routes the reply to httpSucceed(Object), which handles
     * the list.
     */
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
        // Also dismisses the delete loading indicator. A pending load-more page is undone, and
        // existing rows stay shown rather than the error view.
        LoadingManager.getInstance().dismissLoading();
        undoLoadMore();
        noRecord(list.size() != 0 ?0 :2);
    }

    @Override
    public void httpSucceed(Object result) {
        super.httpSucceed(result);
        DBLog.e(TAG, "待付款列表: " + result.toString());
        // The flag is cleared even when the reply reports failure; the else branch below then
        // steps the page back itself.
        loadingMore = false;
        mRefreshLayout.u();
        mRefreshLayout.t();
        BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                // Only the response data's list is read; size counts this page alone and drives
                // load-more.
                List<MyOrder> page = JsonUtils.fromJsonList(result, MyOrder.class, "list");
                int size = page.size();
                // A successful page-1 reply replaces the list.
                if(pageNumber == 1){
                    list.clear();
                }
                list.addAll(page);
                setAdapter(size);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // A failed reply steps back any page above 1, e.g. 4 to 3, so the next load-more asks
            // for that page again.
            if (pageNumber > 1) {
                pageNumber--;
            }
            showToastMsg(baseBean.getMsg());
        }
    }

    @Override
    public void httpSucceed(Object result, int iIndex, String Url) {
        super.httpSucceed(result, iIndex, Url);
        DBLog.e(TAG, "删除待付款列表: " + result.toString());
        LoadingManager.getInstance().dismissLoading();
        BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
                // Successful replies for any other URL are ignored here.
                if(Url.equals(ApiEndpoints.removeOrderUrl)){
                    showToastMsg(baseBean.getMsg());
                    list.remove(iIndex);
                    // A deletion that empties the list shows the no-records view (code 1), not the
                    // network error.
                    noRecord(list.size() != 0 ?0 :1);
                    pendingPaymentAdapter.notifyDataSetChanged();
                    UIMessage uiMessage = new UIMessage();
                    uiMessage.whatI = 180508;
                    EventBus.getDefault().post(uiMessage);
                }
        }else {
            showToastMsg(baseBean.getMsg());
        }

    }

    /**
     * Creates and attaches the adapter on the first successful reply and only notifies it
     * afterwards.
     */
    private void setAdapter(int size) {
        if (pendingPaymentAdapter == null) {
            pendingPaymentAdapter = new ArticleOrderAdapter(getActivity(), list, R.layout.item_pending_payment);
            lv_order.setAdapter(pendingPaymentAdapter);
        } else {
            pendingPaymentAdapter.notifyDataSetChanged();
        }
        // Only a page-1 reply chooses between rows and the empty view; e.g. page 1 with 0 rows
        // gives code 1, and later pages leave visibility as it was.
        if (pageNumber == 1) {
            if (list.size() != 0)
                noRecord(0);
            else
                noRecord(1);
        }
        isLoadMore(size);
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
                tv_info.setText(getActivity().getString(R.string.text_no_data_pending_payment));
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
        setPageNumber(1);
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();
    }

    @Override
    public void onLoadmore(h refreshlayout) {
        // Incremented before the request so it fetches the next page, e.g. 3 after page 2;
        // undoLoadMore reverts it if the request cannot be sent or fails.
        pageNumber++;
        loadingMore = true;
        isNetwork();
        refreshlayout.s();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage){
        super.onEventMainThread(uiMessage);
        // Reloads from page 1 so the reply rebuilds the list.
        if(uiMessage.whatI == 4377){
            if(uiMessage.whatIII == 24857){//重新加载列表
                setPageNumber(1);
                isNetwork();
            }
        }
    }
}
