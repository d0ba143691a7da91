/*
 * Shows one document article inside its parent reading activity. It fetches the article by ID,
 * renders its HTML in a WebView, and for a paid article not yet bought shows only the top part.
 * isNetwork picks the screen state through noRecord and starts getWpsDetail. The response comes
 * back in httpSucceed, is parsed on a worker executor, and is handed to myHandler as a SEND
 * message. myHandler fills this fragment's views, the parent's favourite icon, buy bar and price,
 * and loads the HTML. When the page finishes, setWebViewHeight either shows the page at full
 * height or calls setViewHeight to cut it down and reveal ll_limit. wordArticleInfo is shared by
 * the worker, the handler, the scroll listener and the height code, and those readers need a
 * successful response first.
 */
package com.brivetec.family.ui.learn.read;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.model.learn.WordArticleInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.AnimationUtil;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.widget.ScrollViewLoading;
import com.brivetec.family.view.widget.WebViewScroll;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.text.DecimalFormat;

/**
 * Description :云阅读文档详情
 */

public class WPSFragment extends BaseFragment {
    /**
     * Article ID read from ReadWpsOrPdfActivity in initData and sent as the WordArticleID request
     * parameter.
     */
    private String mWordArticleID;
    private TextView tv_title, tv_collection, tv_read,tv_info;
    private ImageView iv_state;
    private LinearLayout ll_limit;
    private ScrollViewLoading scroll_view;
    private LinearLayout llwebView;
    private WebViewScroll webView;
    private Space space;
    private ReadWpsOrPdfActivity readWpsOrPdfActivity;
    /**
     * Copied from the response in myHandler; when true the parent's bottom buy bar is hidden,
     * otherwise it is shown with the price.
     */
    private boolean isPerchuse = false;//是否购买
    /**
     * Last successfully parsed response. It is written on a worker thread and read on the main
     * thread. A later failed request leaves it unchanged, which lets httpRequestError and
     * isNetwork keep the content visible (state 1) rather than the error state.
     */
    private WordArticleInfo wordArticleInfo;
    private boolean isCollect = false;
    /**
     * Message code that myHandler uses to recognise "content ready" messages from httpSucceed.
     */
    private static int SEND = 0x88;
    /**
     * Full WebView height in pixels, set by viewChange or measured in setViewHeight;
     * setWebViewHeight applies it only when it is above zero.
     */
    private int height = 0;
    private boolean isSetHeight = false;
    @Override
    public void initUI() {
        ll_limit = (LinearLayout) getId(R.id.wps_ll_limit);
        scroll_view = (ScrollViewLoading) getId(R.id.wps_scroll_view);
        tv_title = (TextView) getId(R.id.tv_title);
        iv_state = (ImageView) getId(R.id.iv_state);
        tv_collection = (TextView) getId(R.id.tv_collection);
        tv_read = (TextView) getId(R.id.tv_read);
        tv_info = (TextView) getId(R.id.tv_info);
        webView = (WebViewScroll) getId(R.id.webView);
        llwebView = (LinearLayout) getId(R.id.ll_webView);
        space = (Space) getId(R.id.wps_space);
        ll_limit.setVisibility(View.GONE);

    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wps, null);

    }

    @Override
    public void initData() {
        // The cast requires the host to be ReadWpsOrPdfActivity; the fragment also drives that
        // activity's favourite icon, buy bar and bottom view.
        readWpsOrPdfActivity = (ReadWpsOrPdfActivity) getActivity();
        mWordArticleID = readWpsOrPdfActivity.getArticleId();
        isNetwork();
    }


    @Override
    public void initEvent() {
        // Kept invisible until onPageFinished sizes it, so a paid article is trimmed before any of
        // it is displayed.
        webView.setVisibility(View.INVISIBLE);
        // Cached resources are used whenever present, even if expired, before going to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        //DOM存储API是新的存储方式。运行网站在浏览器本地存储大量的数据（例如cookies）。
        webView.getSettings().setDomStorageEnabled(true);
        //支持javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // This older overload loads every followed link inside this same WebView and reports
            // it handled; the request-based overload above keeps the default behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isSetHeight = true;
                setWebViewHeight();
                LoadingManager.getInstance().dismissLoading();
            }
        });
        // Consuming every long click blocks the text-selection menu; together with the
        // onselectstart wrapper added in myHandler, page text cannot be selected.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Tapping the error text retries the request. This is useful in state 0; state 2 disables
        // the view.
        tv_info.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object o) {
                isNetwork();
            }
        });
        // Scrolling back to the top hides the limit bar. Reaching the middle or bottom shows it
        // again only when IsNeedMoney is 1 and the article is not purchased. Both checks read
        // wordArticleInfo, so they need a loaded response.
        scroll_view.setScrollViewListener(new ScrollViewLoading.ScrollViewListener() {
            @Override
            public void srollToTop() {
                AnimationUtil.getBottom(getActivity(), ll_limit);
            }

            @Override
            public void srollToBottom() {
                if (wordArticleInfo.getData().getIsNeedMoney() == 1 && !wordArticleInfo.getData().isIsPerchuse()) {
                    AnimationUtil.getTop(getActivity(), ll_limit);
                }
            }

            @Override
            public void srollCentre() {
                if (wordArticleInfo.getData().getIsNeedMoney() == 1 && !wordArticleInfo.getData().isIsPerchuse()) {
                    AnimationUtil.getTop(getActivity(), ll_limit);
                }
            }
        });
    }

    /**
     * A paid, unpurchased article gets 15% of its measured height through setViewHeight. Otherwise
     * the view is shown, and given the stored height when one is known.
     */
    private void setWebViewHeight() {
        //页面未购买
        if (wordArticleInfo.getData().getIsNeedMoney() == 1 && !wordArticleInfo.getData().isIsPerchuse()) {
            setViewHeight(0.15f);
        } else {
            webView.setVisibility(View.VISIBLE);
            if (height > 0) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = height;
                webView.setLayoutParams(params);
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        // On this pair of event codes the limit bar is hidden and the detail is fetched again, so
        // the purchase and favourite states are refreshed.
        if (message.whatI == 4377 && message.whatII == 12569) {
            ll_limit.setVisibility(View.GONE);
            isNetwork();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // If an earlier response exists its content stays visible (state 1); otherwise the
        // network-failure state (0) is shown.
        noRecord(wordArticleInfo == null ? 0 : 1);
        LoadingManager.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(final Object o) {
        super.httpSucceed(o);
        DBLog.e(TAG, "其它文档详情: " + o.toString());
        // Parsing runs off the main thread; every UI change goes back through myHandler, which is
        // created with the looper of the thread that constructs the fragment.
        ExecutorManage.limitedTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BaseBean baseBean = GSonUtil.jsonBean(o.toString(), BaseBean.class);
                // The JSON is parsed twice: first as BaseBean to check the success flag, then as
                // WordArticleInfo. The result is null if the envelope fails to parse or reports
                // failure.
                final WordArticleInfo info = (baseBean != null && baseBean.isSucceed()) ? GSonUtil.jsonBean(o.toString(), WordArticleInfo.class) : null;
                if (info != null && info.getData() != null) {
                    wordArticleInfo = info;
                    if(wordArticleInfo != null){
                        // The article HTML is transformed by StringUtil here; the result travels
                        // in message.obj to myHandler.
                        String content = StringUtil.getWebVIewContent(wordArticleInfo.getData().getArticleHtml());
                        Message message = Message.obtain();
                        message.what = SEND;
                        message.obj = content;
                        myHandler.sendMessage(message);
                    }
                } else {
                    // Failure branch: shows the no-data state with the server's error text, or
                    // empty text when even the envelope could not be parsed.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            noRecord(2);
                            tv_info.setText(baseBean != null ? baseBean.getErr() : "");
                            LoadingManager.getInstance().dismissLoading();
                        }
                    });
                }
            }
        });

    }

    /**
     * Offline, shows a toast and keeps earlier content if there is any, else switches to the error
     * state. Online, switches to the content state at once and requests the detail.
     */
    private void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            if (wordArticleInfo != null) {
                noRecord(1);
            } else {
                noRecord(0);
            }
        } else {
            noRecord(1);
            getWpsDetail();
        }
    }

    /**
     * @param state 显示状态
     *              0没有网络
     *              1正常显示
     *              2没有数据
     */
    private void noRecord(int state) {
        // State 0 hides the content and shows the no-network icon, text and a second toast. State
        // 1 shows the content. State 2 shows the empty icon and disables the text, so tapping it
        // no longer retries. Other values change nothing.
        if (state == 0) {
            scroll_view.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getActivity().getString(R.string.text_network_fail));
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
            showToastMsg(getActivity().getString(R.string.text_network_fail));
        } else if (state == 1) {
            scroll_view.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
        } else if (state == 2) {
            scroll_view.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_nothingness, 0, 0);
            tv_info.setEnabled(false);
        }
    }

    /**
     * 其它文档详情
     */
    private void getWpsDetail() {
        try {
            // The cancelable dialog is dismissed by onPageFinished, httpRequestError or the
            // failure branch of httpSucceed.
            LoadingManager.getInstance().showLoadingWithMessageCancelable(getActivity(), "", true);
            String[] key = {"WordArticleID"};//文档ID
            Object[] val = {mWordArticleID};
            RequestParams requestParams = StringUtil.getRequestParams(key, val, true);
            // The result comes back through this fragment's httpSucceed or httpRequestError
            // callbacks.
            NetUtil.postdefault(ApiEndpoints.wordArticleInfoUrl, requestParams, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the looper captured when the fragment is constructed. SEND messages expect
     * wordArticleInfo to be set before the message is sent, which httpSucceed does.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND) {
                isPerchuse = wordArticleInfo.getData().isIsPerchuse();
                isCollect = wordArticleInfo.getData().isIsCollect();
                // IsNeedMoney 2 hides the parent's favourite icon. Any other value shows it,
                // checked or unchecked according to IsCollect.
                if(wordArticleInfo.getData().getIsNeedMoney() == 2){
                    readWpsOrPdfActivity.getIvCollection().setVisibility(View.GONE);
                }else{
                    if(isCollect){
                        readWpsOrPdfActivity.getIvCollection().setVisibility(View.VISIBLE);
                        readWpsOrPdfActivity.getIvCollection().setImageResource(R.mipmap.icon_my_favorite_checked);
                    }else{
                        readWpsOrPdfActivity.getIvCollection().setVisibility(View.VISIBLE);
                        readWpsOrPdfActivity.getIvCollection().setImageResource(R.mipmap.icon_my_favorite_check);
                    }
                }
                if (isPerchuse) {//已购买
                    readWpsOrPdfActivity.getLl_bottom().setVisibility(View.GONE);
                } else {
                    readWpsOrPdfActivity.getLl_bottom().setVisibility(View.VISIBLE);
                    // "#.#" prints at most one decimal and drops a trailing zero, e.g. 12.0
                    // becomes "12" and 12.5 stays "12.5".
                    readWpsOrPdfActivity.getTv_buy_price().setText(new DecimalFormat("#.#").format(wordArticleInfo.getData().getArticlePrice())+"");
                }

                readWpsOrPdfActivity.setBottomView(wordArticleInfo.getData());
                // The match is exact and case-sensitive, and the type must be non-null because
                // equals is called on it. An unlisted type leaves the icon unchanged.
                String type = wordArticleInfo.getData().getArticleExtensionType();
                if (type.equals("pdf")) {
                    iv_state.setImageResource(R.mipmap.icon_home_learning_pdf_detail);
                } else if (type.equals("ppt")) {
                    iv_state.setImageResource(R.mipmap.icon_home_learning_ppt_detail);
                } else if (type.equals("word")) {
                    iv_state.setImageResource(R.mipmap.icon_home_learning_word_detail);
                } else if (type.equals("excel")) {
                    iv_state.setImageResource(R.mipmap.icon_home_learning_excel_detail);
                } else if (type.equals("h5")) {
                    iv_state.setImageResource(R.mipmap.icon_home_learning_h5_detail);
                }
                String content = msg.obj.toString();
                // The anchor's onselectstart returning false stops text selection inside the page.
                content = "<a onselectstart = \"return false\">" + content + "</a>";
                // Loaded from a string with no base URL; onPageFinished fires afterwards and
                // applies the height rule.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                if (wordArticleInfo != null) {
                    tv_title.setText(wordArticleInfo.getData().getArticleName());
                    tv_collection.setText("" + wordArticleInfo.getData().getArticleCollectCount());
                    tv_read.setText("" + wordArticleInfo.getData().getArticleReadCount());
                }
            }
        }
    };
    public String testValue = "<html>\n" +
            " <head></head>\n" +
            " <body>\n" +
            "  <p> 糖尿病视网膜病变是一种主要的致盲疾病，然而糖尿病患者如果能及时发现并且获得规范的治疗，多数可以摆脱失明的危险。几乎所有的眼病都可能发生在糖尿病患者身上。如眼底血管瘤、眼底出血、泪囊炎、青光眼、白内障、玻璃体浑浊、视神经萎缩、黄斑变性、视网膜脱落。而且糖尿病患者发生这些眼病的几率明显高于非糖尿病人群 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 临床表现： </span></p> \n" +
            "  <p> 1、早期患者没有任何感觉，如果定期检查眼底，医生可以看到您的眼底是否发生变化，这时是预防的最佳时机。 </p> \n" +
            "  <p> 2、中期会出现视网膜水肿，眼部可能出现新生血管并出血到玻璃体腔。此时会感到视物模糊、眼前有黑影飘动、视物变形等。 </p> \n" +
            "  <p> 3、晚期时，玻璃体出血严重、视网膜脱落，甚至失明。 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 预防建议： </span></p> \n" +
            "  <p> 1.戒烟限酒。 </p> \n" +
            "  <p> 2.在夏季外出时都需要打遮阳伞，戴上防护眼镜，比如墨镜。购买太阳眼镜时需注意要选择真正能防紫外线的眼镜。 </p> \n" +
            "  <p> 3.注意控制食物热量，改变饮食习惯。饮食以蔬菜类，低脂肪食物为主，种类多样，新鲜适量。 </p> \n" +
            "  <p> 4.注意膳食与体力活动平衡，保持适当体重，坚持适量体育锻炼。 </p> \n" +
            "  <p> 5.积极学习糖尿病眼病的防治知识，增加对疾病的认识。 </p> \n" +
            "  <p> <br /> </p>\n" +
            "  <p> 糖尿病视网膜病变是一种主要的致盲疾病，然而糖尿病患者如果能及时发现并且获得规范的治疗，多数可以摆脱失明的危险。几乎所有的眼病都可能发生在糖尿病患者身上。如眼底血管瘤、眼底出血、泪囊炎、青光眼、白内障、玻璃体浑浊、视神经萎缩、黄斑变性、视网膜脱落。而且糖尿病患者发生这些眼病的几率明显高于非糖尿病人群 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 临床表现： </span></p> \n" +
            "  <p> 1、早期患者没有任何感觉，如果定期检查眼底，医生可以看到您的眼底是否发生变化，这时是预防的最佳时机。 </p> \n" +
            "  <p> 2、中期会出现视网膜水肿，眼部可能出现新生血管并出血到玻璃体腔。此时会感到视物模糊、眼前有黑影飘动、视物变形等。 </p> \n" +
            "  <p> 3、晚期时，玻璃体出血严重、视网膜脱落，甚至失明。 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 预防建议： </span></p> \n" +
            "  <p> 1.戒烟限酒。 </p> \n" +
            "  <p> 2.在夏季外出时都需要打遮阳伞，戴上防护眼镜，比如墨镜。购买太阳眼镜时需注意要选择真正能防紫外线的眼镜。 </p> \n" +
            "  <p> 3.注意控制食物热量，改变饮食习惯。饮食以蔬菜类，低脂肪食物为主，种类多样，新鲜适量。 </p> \n" +
            "  <p> 4.注意膳食与体力活动平衡，保持适当体重，坚持适量体育锻炼。 </p> \n" +
            "  <p> 5.积极学习糖尿病眼病的防治知识，增加对疾病的认识。 </p> \n" +
            "  <p> <br /> </p>\n" +
            "  <p> 糖尿病视网膜病变是一种主要的致盲疾病，然而糖尿病患者如果能及时发现并且获得规范的治疗，多数可以摆脱失明的危险。几乎所有的眼病都可能发生在糖尿病患者身上。如眼底血管瘤、眼底出血、泪囊炎、青光眼、白内障、玻璃体浑浊、视神经萎缩、黄斑变性、视网膜脱落。而且糖尿病患者发生这些眼病的几率明显高于非糖尿病人群 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 临床表现： </span></p> \n" +
            "  <p> 1、早期患者没有任何感觉，如果定期检查眼底，医生可以看到您的眼底是否发生变化，这时是预防的最佳时机。 </p> \n" +
            "  <p> 2、中期会出现视网膜水肿，眼部可能出现新生血管并出血到玻璃体腔。此时会感到视物模糊、眼前有黑影飘动、视物变形等。 </p> \n" +
            "  <p> 3、晚期时，玻璃体出血严重、视网膜脱落，甚至失明。 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 预防建议： </span></p> \n" +
            "  <p> 1.戒烟限酒。 </p> \n" +
            "  <p> 2.在夏季外出时都需要打遮阳伞，戴上防护眼镜，比如墨镜。购买太阳眼镜时需注意要选择真正能防紫外线的眼镜。 </p> \n" +
            "  <p> 3.注意控制食物热量，改变饮食习惯。饮食以蔬菜类，低脂肪食物为主，种类多样，新鲜适量。 </p> \n" +
            "  <p> 4.注意膳食与体力活动平衡，保持适当体重，坚持适量体育锻炼。 </p> \n" +
            "  <p> 5.积极学习糖尿病眼病的防治知识，增加对疾病的认识。 </p> \n" +
            "  <p> <br /> </p>\n" +
            "  <p> 糖尿病视网膜病变是一种主要的致盲疾病，然而糖尿病患者如果能及时发现并且获得规范的治疗，多数可以摆脱失明的危险。几乎所有的眼病都可能发生在糖尿病患者身上。如眼底血管瘤、眼底出血、泪囊炎、青光眼、白内障、玻璃体浑浊、视神经萎缩、黄斑变性、视网膜脱落。而且糖尿病患者发生这些眼病的几率明显高于非糖尿病人群 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 临床表现： </span></p> \n" +
            "  <p> 1、早期患者没有任何感觉，如果定期检查眼底，医生可以看到您的眼底是否发生变化，这时是预防的最佳时机。 </p> \n" +
            "  <p> 2、中期会出现视网膜水肿，眼部可能出现新生血管并出血到玻璃体腔。此时会感到视物模糊、眼前有黑影飘动、视物变形等。 </p> \n" +
            "  <p> 3、晚期时，玻璃体出血严重、视网膜脱落，甚至失明。 </p> \n" +
            "  <p> <br /> </p> \n" +
            "  <p><span style=\"font-weight: bold;\"> 预防建议： </span></p> \n" +
            "  <p> 1.戒烟限酒。 </p> \n" +
            "  <p> 2.在夏季外出时都需要打遮阳伞，戴上防护眼镜，比如墨镜。购买太阳眼镜时需注意要选择真正能防紫外线的眼镜。 </p> \n" +
            "  <p> 3.注意控制食物热量，改变饮食习惯。饮食以蔬菜类，低脂肪食物为主，种类多样，新鲜适量。 </p> \n" +
            "  <p> 4.注意膳食与体力活动平衡，保持适当体重，坚持适量体育锻炼。 </p> \n" +
            "  <p> 5.积极学习糖尿病眼病的防治知识，增加对疾病的认识。 </p> \n" +
            "  <p> <br /> </p>\n" +
            " </body>\n" +
            "</html>";

    /*
     * 未购买时只显示部分内容
     */
    public void setViewHeight(final float ratio) {
        // The 100 ms delay gives the WebView time to measure its rendered content before the
        // height is read. The paid check is repeated because the state may have changed by the
        // time this runs.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wordArticleInfo.getData().getIsNeedMoney() == 1 && !wordArticleInfo.getData().isIsPerchuse()) {
                    DBLog.d(TAG, "addOnGlobalLayoutListener");
                    height = webView.getMeasuredHeight();
                    DBLog.d(TAG, "height = " + height);
                    // Example: a measured height of 2000 px with ratio 0.15 gives 300 px, which
                    // becomes the WebView's fixed layout height.
                    float webHeight = webView.getMeasuredHeight() * ratio;
                    DBLog.d(TAG, "webHeight = " + webHeight);
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = (int) webHeight;
                    webView.setLayoutParams(params);
                    webView.setVisibility(View.VISIBLE);
                    // When the trimmed page fits within the spacer, no scroll event may fire, so
                    // the limit bar is shown here directly.
                    if (webHeight <= space.getMeasuredHeight()) {
                        if (wordArticleInfo.getData().getIsNeedMoney() == 1 && !wordArticleInfo.getData().isIsPerchuse()) {
                            AnimationUtil.getTop(getActivity(), ll_limit);
                        }
                    }
                    // Returns to the top after the height change so the visible excerpt starts at
                    // the beginning.
                    scroll_view.smoothScrollTo(0, 0);
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending SEND messages and failure runnables so they do not touch views after the
        // fragment is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores a height supplied from outside; it only takes effect the next time setWebViewHeight
     * runs for a purchased or free article.
     */
    public void viewChange(int height) {
        this.height = height;

    }
}
