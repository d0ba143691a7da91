/*
 * Shows one article, chosen by the ArticleID extra, as a title, an author-and-date line and HTML
 * content in a WebView. Both onRefresh and the retry text go through isNetwork, which picks the
 * visible view and, when connected, posts the request with this activity as the callback object.
 * httpSucceed stores the parsed reply in articleDetailData and hands the built HTML to
 * ArticleDetailHandler, which fills the views. articleDetailData is shared state: once set, later
 * failures keep the loaded content visible instead of the failure text. The handler must exist
 * before httpSucceed runs, so initData creates it first, and onDestroy drops its queued messages.
 */
package com.brivetec.family.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.home.ArticleDetail;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.lang.ref.WeakReference;

/*
 * 文章详情页
 */
public class ArticleDetailActivity extends BaseActivity implements OnRefreshListener {
    private ImageView mIvBack;
    private RefreshLayout mRefreshLayout;
    private TextView mTvInformationTitle;
    private TextView mTvInformationTime;
    private WebView mWebView;
    /**
     * Message code that httpSucceed sets and ArticleDetailHandler checks; both sides read this
     * same field.
     */
    private static int SEND = 119;
    private String mArticleId;
    /**
     * Stays null until the first successful reply. Whether it is null decides if a failure shows
     * the content or the failure text. The handler reads the title, author and date from it.
     */
    private ArticleDetail articleDetailData;
    private LinearLayout ll_health_information;
    private TextView tv_info;
    private Handler mHandler;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_article_detail);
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
        ll_health_information = (LinearLayout) getId(R.id.ll_health_information);
        tv_info = (TextView) getId(R.id.tv_info);
        mTvInformationTitle = (TextView) getId(R.id.tv_information_title);
        mTvInformationTime = (TextView) getId(R.id.tv_information_time);
        mWebView = (WebView) getId(R.id.webView);
    }

    @Override
    public void initData() {
        // Built without a looper argument, so it runs on the looper of the thread calling
        // initData.
        mHandler = new ArticleDetailHandler(this);
        setCenterTitle(getString(R.string.text_health_information_detail));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If there are no extras, mArticleId stays null and is still sent as the ArticleID
            // parameter.
            mArticleId = bundle.getString("ArticleID");
        }
        mRefreshLayout.p();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any SEND message still queued, so nothing is delivered to the handler after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b(this);
        // For the String overload, the URL is loaded into this same WebView and true is returned,
        // so links open inside it. The WebResourceRequest overload keeps the default WebViewClient
        // result.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The retry text runs the same check-and-request path as a pull refresh.
        tv_info.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object obj) {
                isNetwork();
            }
        });
    }

    /**
     * Starts the check-and-request path, then calls s() and u() on the layout at once, without
     * waiting for the reply.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();
    }

    /**
     * When offline, shows a toast and then keeps the content view if an article was already loaded
     * (type 0) or shows the failure text (type 1). When online, shows the content view first and
     * then sends the request.
     */
    private void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            if (articleDetailData != null) {
                noRecord(0);
            } else {
                noRecord(1);
            }
        } else {
            noRecord(0);
            getArticleDetail();
        }
    }

    /**
     * 获取文章详情
     */

    private void getArticleDetail() {
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"ArticleID"}, new Object[]{mArticleId}, true);
            NetUtil.postdefault(ApiEndpoints.loadArticleInfoUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        DBLog.e(TAG, "咨询详情: " + response.toString());
        BaseBean baseBean;
        mRefreshLayout.u();
        // The reply is parsed twice: first as BaseBean only to read the success flag, then, on
        // success, as ArticleDetail for the article fields.
        baseBean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            articleDetailData = GSonUtil.jsonBean(response.toString(), ArticleDetail.class);
            // The article body goes through StringUtil.getWebVIewContent, and the result travels
            // to the handler as message.obj.
            String webVIewContent = StringUtil.getWebVIewContent(articleDetailData.getData().getArticleContent());
            Message message = Message.obtain();
            message.what = SEND;
            message.obj = webVIewContent;
            mHandler.sendMessage(message);
        } else {
            // A failure reply keeps already-loaded content visible; the failure text appears only
            // when nothing was loaded yet.
            noRecord(articleDetailData != null ? 0 : 1);
        }
    }

    /**
     * A static nested class that holds the activity only through a WeakReference, so a queued
     * message does not keep the activity alive. handleMessage stops when the reference is cleared
     * or the activity is finishing.
     */
    static class ArticleDetailHandler extends Handler {
        WeakReference<ArticleDetailActivity> articleDetailActivityWeakReference;

        public ArticleDetailHandler(ArticleDetailActivity articleDetailActivity) {
            articleDetailActivityWeakReference = new WeakReference<>(articleDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND) {
                ArticleDetailActivity activity = articleDetailActivityWeakReference.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Loaded with a base URL, so a '#' or '%' in the content is taken as text, not as
                // part of a data URL.
                articleDetailActivityWeakReference.get().mWebView.loadDataWithBaseURL(null, msg.obj.toString(), "text/html", "UTF-8", null);
                articleDetailActivityWeakReference.get().mTvInformationTitle.setText(articleDetailActivityWeakReference.get().articleDetailData.getData().getArticleName());
                // The left operand is already a String, so each '\t' char is appended as text
                // rather than added as a number. For example, author "A" gives "A\t\t" followed by
                // timeConversionNYD(createDate, 0).
                articleDetailActivityWeakReference.get().mTvInformationTime.setText(articleDetailActivityWeakReference.get().articleDetailData.getData().getArticleAuthor() + '\t' + '\t' + StringUtil.timeConversionNYD(articleDetailActivityWeakReference.get().articleDetailData.getData().getCreateDate(), 0));
            }
        }
    }

    /**
     * On a transport failure, calls s() and u() on the layout, then picks content or failure text
     * by the same rule as a failed reply.
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.s();
        mRefreshLayout.u();
        noRecord(articleDetailData != null ? 0 : 1);
    }

    /**
     * 暂无数据或者无网络布局显示
     *
     * @param type 0为显示数据;
     *             1为暂无数据或者网络连接失败;
     */

    private void noRecord(int type) {
        if (type == 0) {
            ll_health_information.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_health_information.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }
}
