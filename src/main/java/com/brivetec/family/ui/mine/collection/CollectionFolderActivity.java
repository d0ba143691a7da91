/*
 * Shows the user's collected articles as a paged list: each request sends pageNumber and pageSize,
 * and the reply's "list" array is parsed into ArticleDetailInfo items held in the list that also
 * backs the adapter. Pull-to-refresh resets the page to 1 and load-more advances it. Both then go
 * through isNetwork, which either posts the request or, offline, shows a no-network notice when
 * nothing is loaded yet. httpSucceed clears the list for page 1 and appends otherwise, then
 * setAdapter switches between list and notice. Failures roll the page number back so the same page
 * is asked for again.
 */
package com.brivetec.family.ui.mine.collection;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.brivetec.family.adapter2.ArticleFileAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.CollectionFolderListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹
 */
public class CollectionFolderActivity extends BaseActivity implements a, c {

    /**
     * 收藏Title
     */
    private ImageView mIvBack;
    private h mRefreshLayout;
    private ListView lv_online_learn;

    /**
     * 收藏列表
     */
    private int mPageNumber = 1;
    /**
     * Sent with every request and compared with the size of each reply in isLoadMore.
     */
    private int mPageSize = 20;
    /**
     * The adapter is built on this same instance, so it is cleared and appended in place, never
     * replaced; a new list would leave the adapter showing stale rows.
     */
    public List<ArticleDetailInfo> list = new ArrayList<>();
    /**
     * Size of list before the latest append, so list.size() - count is how many items the newest
     * page added.
     */
    private int count = 0;
    private ArticleFileAdapter adapter;
    private TextView tv_info;

    private CollectionFolderListener collectionFolderListener;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_collection_folder);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color)); //通知栏所需颜色
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
        /*封装的下拉刷新*/
        mRefreshLayout = getId(R.id.smart_refresh_layout);
        lv_online_learn = getId(R.id.lv_online_learn);
        tv_info = getId(R.id.tv_info);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_collecton));
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        // One listener instance receives both row clicks and clicks on the empty or no-network
        // notice in tv_info.
        collectionFolderListener = new CollectionFolderListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        // The casts choose which b overload receives this activity, since it implements both a and
        // c.
        mRefreshLayout.b((c) this);
        mRefreshLayout.b((a) this);
        lv_online_learn.setOnItemClickListener(collectionFolderListener);
        tv_info.setOnClickListener(collectionFolderListener);
        //设置 ListView 的滑动监听
        lv_online_learn.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 停止滚动时恢复图片加载
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(CollectionFolderActivity.this).resumeRequests();
                        break;
                    // 滚动中暂停图片加载
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(CollectionFolderActivity.this).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Every load passes through here. Offline, already loaded rows stay visible (status 0) and
     * only an empty list gets the no-network notice (status 2); no request is made and the page
     * number is not changed here.
     */
    public void isNetwork() {
        if (!StringUtil.isNetworkAvailable(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            noRecord(list.size() != 0 ? 0 : 2);
        } else {
            getCollection();
        }
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        super.onEventMainThread(uiMessage);
        // Reloads whatever page mPageNumber currently holds; it does not reset it to 1.
        if (uiMessage.whatI == 37401) {
            isNetwork();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(h refreshlayout) {
        // Reset before the request so httpSucceed clears the list instead of appending the first
        // page again.
        mPageNumber = 1;
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadmore(h refreshlayout) {
        // Online, the page number goes up before the request, so the response is appended as the
        // next page; an offline attempt skips no page.
        if (StringUtil.isNetworkAvailable(getActivity())) {
            mPageNumber++;
        }
        isNetwork();
        refreshlayout.s();
    }

    /**
     * 获取收藏列表
     */
    private void getCollection() {
        try {
            // For the second page this sends pageNumber 2 and pageSize 20; the reply is handled in
            // httpSucceed or httpRequestError.
            RequestParams params = StringUtil.getRequestParams(new String[]{"pageNumber", "pageSize"},
                    new Object[]{mPageNumber, mPageSize}, true);
            NetUtil.postdefault(ApiEndpoints.loadCollectionListUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter(int dataSize) {
        // Created once over list; later replies only notify it, because the list object itself
        // never changes.
        if (adapter == null) {
            adapter = new ArticleFileAdapter(getActivity(), list, R.layout.item_articlelist);
            lv_online_learn.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The empty or filled switch runs only for page 1, so a later page that adds nothing keeps
        // the existing rows on screen.
        if (mPageNumber == 1) {
            if (list.size() != 0) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        }
        isLoadMore(dataSize);
    }

    /**
     * 判断是否可加载更多
     *
     * @param dataSize 数据长度
     */
    private void isLoadMore(int dataSize) {
        // Example with mPageSize 20: a page of 7 new items passes false, a page of 20 passes true.
        // A full last page therefore passes true once more, and the next load returns 0 items and
        // then passes false.
        if (dataSize < mPageSize) {
            mRefreshLayout.j(false);
        } else {
            mRefreshLayout.j(true);
        }
    }

    /**
     * 展示列表或提示信息
     *
     * @param status 0 有数据, 1 无数据, 2 网络失败
     */
    private void noRecord(int status) {
        // Any status other than 0, 1 or 2 leaves both views as they are.
        if (status == 0) {
            lv_online_learn.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (status == 1) {
            lv_online_learn.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getText(R.string.text_no_data_collection));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_data, 0, 0);
        } else if (status == 2) {
            lv_online_learn.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.u();
        mRefreshLayout.t();
        // Undoes the increment made in onLoadmore so the failed page is requested again next time;
        // the page never drops below 1.
        if (mPageNumber > 1) {
            mPageNumber--;
        }
        // The no-network notice only replaces an empty list; loaded rows are kept.
        noRecord(list.size() != 0 ? 0 : 2);
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, object.toString());
        mRefreshLayout.u();
        mRefreshLayout.t();
        // The reply is read twice: first as BaseBean for the success flag and error text, then its
        // "list" array as ArticleDetailInfo.
        BaseBean baseBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                List<ArticleDetailInfo> data = new ArrayList<>(JsonUtils.fromJsonList(object, ArticleDetailInfo.class, "list"));
                if (mPageNumber == 1) {
                    list.clear();
                }
                // Example: 20 rows shown, page 2 returns 20, so count is 20, the size becomes 40
                // and setAdapter gets 20. On page 1 the list was just cleared, so count is 0.
                count = list.size();
                list.addAll(data);
                setAdapter(list.size() - count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same rollback as in httpRequestError, so a rejected load-more does not skip a page.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * Changes which page the next isNetwork call requests; the list is cleared only if it is set
     * to 1.
     */
    public void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

}
