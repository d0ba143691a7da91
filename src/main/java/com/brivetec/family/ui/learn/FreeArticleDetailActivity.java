/*
 * Loads one free article by its id and shows its title, read count, insert time and HTML body.
 * isNetwork is the single entry for loading and is reached from pull-to-refresh and from tapping
 * the info view. It switches between the article container and a no-network notice, then posts the
 * request. httpSucceed parses the reply on an executor thread and stores wordArticleInfo. It then
 * sends the prepared HTML to ArticleDetailHandler, which updates the WebView and header views on
 * the handler's thread. The handler keeps only a weak reference to the activity, and onDestroy
 * clears its queue.
 */
package com.brivetec.family.ui.learn;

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
import com.brivetec.family.model.learn.WordArticleInfo;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.lang.ref.WeakReference;

/**
 * 详情
 */
public class FreeArticleDetailActivity extends BaseActivity implements c {

    /**
     * Message code that handleMessage acts on; messages with any other what value are ignored.
     */
    private static int SEND = 69;
    private ImageView mIvBack;
    private h mRefreshLayout;
    private LinearLayout ll_free;
    private TextView tv_free_title;
    private TextView tv_read;
    private TextView tv_time;
    private WebView mWebView;
    private TextView tv_info;
    /**
     * Sent as the WordArticleID request value. It is empty by default and null when the extras
     * lack the key.
     */
    private String mWordArticleID = "";
    /**
     * Null until a successful reply is parsed. It is written on the executor thread and read by
     * the handler. When set, a later network failure keeps the loaded article visible instead of
     * showing the notice.
     */
    private WordArticleInfo wordArticleInfo;
    private Handler mHandler;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_free_article_detail);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initData() {
        // Created with the no-argument constructor, the handler uses the looper of the thread
        // running initData. It must exist before any reply reaches httpSucceed, which sends to it.
        mHandler = new ArticleDetailHandler(this);
        setCenterTitle(getString(R.string.text_detail));
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mWordArticleID = b.getString("WordArticleID");
        }
        mRefreshLayout.p();
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.b(this);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // The request-based overload keeps WebViewClient's default behaviour; only the String
            // overload below forces loading in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            //重写此方法，使自己的webView打开新页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DBLog.d(TAG, "" + url);
                view.loadUrl(url);
                // Returning true after loadUrl tells the WebView the URL was handled here.
                return true;
            }
        });
        // Tapping the notice retries the whole load through isNetwork.
        tv_info.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                isNetwork();
            }
        });
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRefreshLayout = (h) getId(R.id.smart_refresh_layout);
        ll_free = (LinearLayout) getId(R.id.ll_free);
        tv_free_title = (TextView) getId(R.id.tv_free_title);
        tv_read = (TextView) getId(R.id.tv_read);
        tv_time = (TextView) getId(R.id.tv_time);
        mWebView = (WebView) getId(R.id.webView);
        tv_info = (TextView) getId(R.id.tv_info);

    }

    @Override
    public void onRefresh(h refreshlayout) {
        // A pull-to-refresh reloads through the same connectivity check as a manual retry.
        isNetwork();
        refreshlayout.s();
        refreshlayout.u();
    }

    /**
     * Offline, the notice appears only when no article has been loaded yet; otherwise the existing
     * content stays. Online, the container is shown and the request is sent.
     */
    private void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            if (wordArticleInfo != null) {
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
     * Unlike the payment screen, no loading dialog is shown here; the result comes back through
     * httpSucceed or httpRequestError.
     */
    private void getArticleDetail() {
        try {
            String[] keyf = {"WordArticleID"};
            Object[] valuef = {mWordArticleID};
            RequestParams params = StringUtil.getRequestParams(keyf, valuef, true);
            NetUtil.postdefault(ApiEndpoints.wordArticleInfoUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A flag of 0 shows the article container and hides the notice, and 1 does the reverse. Any
     * other value leaves both views unchanged.
     */
    private void noRecord(int flag) {
        if (flag == 0) {
            ll_free.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (flag == 1) {
            ll_free.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getResources().getString(R.string.text_network_fail));
            // The arguments are left, top, right and bottom, so the no-network icon sits above the
            // notice text; 0 means no drawable.
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        mRefreshLayout.s();
        mRefreshLayout.u();
        // This uses the same rule as the offline branch of isNetwork, so a failed refresh never
        // hides an article already shown.
        if (wordArticleInfo != null) {
            noRecord(0);
        } else {
            noRecord(1);
        }
    }

    @Override
    public void httpSucceed(Object o) {
        super.httpSucceed(o);
        DBLog.e(TAG, "免费文章: " + o.toString());
        mRefreshLayout.u();
        // Parsing runs on the limited executor. Views are touched only through mHandler, never
        // directly from this worker thread.
        ExecutorManage.limitedTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseBean headerBean = GSonUtil.jsonBean(o.toString(), BaseBean.class);
                if (headerBean.isSucceed()) {
                    // Assigned before the message is sent, so handleMessage can read the title,
                    // count and time from it.
                    wordArticleInfo = GSonUtil.jsonBean(o.toString(), WordArticleInfo.class);
                    if (wordArticleInfo != null) {
                        String mWebViewContent = StringUtil.getWebVIewContent(wordArticleInfo.getData().getArticleHtml());
                        //发送信息
                        Message message = Message.obtain();
                        message.what = SEND;
                        message.obj = mWebViewContent;
                        // Only the prepared HTML travels in the message. The other fields are read
                        // from wordArticleInfo when the message is handled.
                        mHandler.sendMessage(message);
                    }
                } else {
                    // A reply with a failure flag still reveals the container, switched on the
                    // handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            noRecord(0);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so no SEND reaches the views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Being static with a weak reference, queued messages do not keep the activity itself
     * reachable.
     */
    static class ArticleDetailHandler extends Handler {
        WeakReference<FreeArticleDetailActivity> articleDetailActivityWeakReference;

        public ArticleDetailHandler(FreeArticleDetailActivity activity) {
            articleDetailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND) {
                // The HTML is loaded with no base URL, as text/html in UTF-8.
                articleDetailActivityWeakReference.get().mWebView.loadDataWithBaseURL(null, msg.obj.toString(), "text/html", "UTF-8", null);
                articleDetailActivityWeakReference.get().tv_free_title.setText(articleDetailActivityWeakReference.get().wordArticleInfo.getData().getArticleName());
                // The read count is shown followed by the 人阅读 suffix, for example 25 becomes
                // 25人阅读.
                articleDetailActivityWeakReference.get().tv_read.setText(articleDetailActivityWeakReference.get().wordArticleInfo.getData().getArticleReadCount() + "人阅读");
                articleDetailActivityWeakReference.get().tv_time.setText(articleDetailActivityWeakReference.get().wordArticleInfo.getData().getdInsertTime());
            }
        }
    }
}
