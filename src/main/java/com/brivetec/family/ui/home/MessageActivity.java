/*
 * Shows system messages page by page, mPageSize items per request. onRefresh and the retry text
 * start again from page 1, onLoadmore advances the page, and getMessageList checks the network
 * before posting with this activity as the callback object. httpSucceed fills mMessageList,
 * creating and binding the adapter on the first successful reply, and chooses among the list, a
 * no-message view and a network-failure view. Leaving differs by route: the toolbar back posts a
 * UIMessage with whatI 1000 on the default EventBus, while the back key sets result code 1000.
 * Both finish with the same slide animation.
 */
package com.brivetec.family.ui.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.adapter.MessageAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.model.home.Message;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnLoadmoreListener;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息
 */
public class MessageActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private ImageView mIvBack;
    private CustomListViewHeight mLvMessage;
    private MessageAdapter mMessageAdapter;
    /**
     * Changed in place; the adapter built in httpSucceed receives this list, so later changes are
     * followed by notifyDataSetChanged.
     */
    private List<Message.MessageData.MessageDataList> mMessageList;
    private RefreshLayout mRefreshLayout;
    private LinearLayout ll_message;
    private TextView tv_info;
    /**
     * The 1-based page to request. onLoadmore raises it and each failure lowers it again when it
     * is above 1, so a failed request for page 3 leaves it at 2.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_message);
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
        ll_message = (LinearLayout) getId(R.id.ll_message);
        mLvMessage = (CustomListViewHeight) getId(R.id.lv_message);
        mLvMessage.setFocusable(false);
        tv_info = (TextView) getId(R.id.tv_info);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_message));
        mMessageList = new ArrayList<>();
        // No adapter is set here; mMessageAdapter stays null until the first successful reply.
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        mRefreshLayout.b(((OnRefreshListener) this));
        mRefreshLayout.b(((OnLoadmoreListener) this));
        // Retry resets to page 1 and requests directly, without going through the refresh layout.
        tv_info.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                setmPageNumber(1);
                getMessageList();
            }
        });
        // The toolbar back posts a UIMessage with whatI 1000 on the default EventBus, then
        // finishes with the slide-out animation.
        mIvBack.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                UIMessage msg1 = new UIMessage();
                msg1.whatI = 1000;
                EventBus.getDefault().post(msg1);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    /**
     * Resets to page 1 and requests it; s() and u() are called on the layout right away, before
     * the reply arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNumber = 1;
        getMessageList();
        refreshlayout.s();
        refreshlayout.u();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mPageNumber++;
        getMessageList();
    }

    /**
     * The back key sets result code 1000 and finishes with the slide animation, and still passes
     * the event to super. Other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(1000);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取消息列表
     */

    private void getMessageList() {
        // When offline on a later page, undoes the increment and calls u() and t(). When offline
        // on page 1, shows the network-failure view (type 2). A toast follows in both cases.
        if (StringUtil.isNetworkAvailable(getActivity())) {
            getMessageListData(mPageNumber, mPageSize);
        } else {
            if (mPageNumber > 1) {
                mPageNumber--;
                mRefreshLayout.u();
                mRefreshLayout.t();
            } else {
                noRecord(2);
            }
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 消息数据
     *
     * @param pageNumber 页数
     * @param pageSize   每页条数
     */

    private void getMessageListData(int pageNumber, int pageSize) {
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadSystemMessageListUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        DBLog.e(TAG, "消息: " + response.toString());
        BaseBean baseBean;
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Page 1 empties the list before the success check, so a failed page-1 reply leaves it
        // empty. The failure branch notifies the adapter so the view matches.
        if (mPageNumber == 1) {
            mMessageList.clear();
        }
        baseBean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            Message message = GSonUtil.jsonBean(response.toString(), Message.class);
            mMessageList.addAll(message.getData().getList());
            int list_size = message.getData().getList().size();
            // The first successful reply creates and binds the adapter; later replies only notify
            // it.
            if (mMessageAdapter == null) {
                mMessageAdapter = new MessageAdapter(this, mMessageList);
                mLvMessage.setAdapter(mMessageAdapter);
            } else {
                mMessageAdapter.notifyDataSetChanged();
            }
            // Only page 1 decides the view. An empty result shows the no-message text (type 1),
            // not the network-failure text.
            if (mPageNumber == 1) {
                if (mMessageList.size() != 0) {
                    noRecord(0);
                } else {
                    noRecord(1);
                }
            }
            // A reply shorter than mPageSize, for example 12 of 20, passes false to j; a full 20
            // passes true.
            isLoadMore(list_size);
        } else {
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * On a request error, calls u() and t() and steps a later page number back; the list and views
     * are unchanged.
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        if (mPageNumber > 1) {
            mPageNumber--;
        }
    }

    /**
     * 暂无记录或者网络布局显示
     *
     * @param type 0为显示数据;
     *             1为暂无数据;
     *             2为网络连接失败;
     */

    private void noRecord(int type) {
        if (type == 0) {
            ll_message.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_message.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_no_message));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_message, 0, 0);
        } else if (type == 2) {
            ll_message.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

    /**
     * Sets the next requested page without sending a request; the retry click uses it to reset to
     * 1.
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
