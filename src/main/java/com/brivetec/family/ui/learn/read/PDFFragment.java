/*
 * Shows the article's PDF. With a connection it posts the article id, and on success it reads the
 * purchase, collect and fee flags from the detail. It then downloads the PDF stream on a
 * background executor and renders it on the main thread, either every page or a 15% preview.
 * Network state, empty results and server errors switch the view between the PDF and an info text.
 * For previews, page scrolling slides a limit bar in and out. The host ReadWpsOrPdfActivity
 * supplies the article id and the shared toolbar and bottom views.
 */
package com.brivetec.family.ui.learn.read;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.DownloadStreamListener;
import com.brivetec.family.model.learn.WordArticleInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.AnimationUtil;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * @类描述：pdf
 */
public class PDFFragment extends BaseFragment implements OnPageScrollListener {

    private LinearLayout ll_limit;
    private TextView tv_info;
    private ReadWpsOrPdfActivity readWpsOrPdfActivity;
    private PDFView pdfView;
    private String mWordArticleID;
    private PDFView.Configurator configurator;
    /**
     * Set from the loaded detail: true renders every page, false renders only the preview pages.
     */
    private boolean isPerchuse = false;
    private boolean isCollect = false;
    /**
     * Read from the detail before rendering; onPageScrolled uses it to tell whether the preview is
     * one page or less.
     */
    private int mPdfPageCount = 0;//总页数
    /**
     * True only while the preview subset is shown; onPageScrolled animates the limit bar only when
     * this is set.
     */
    private boolean isShowLimit = false;

    private WordArticleInfo wordArticleInfo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            pdfView.b();
        }
    }

    /**
     * 获取pdf详情
     */
    private void getPdfDetail() {
        try {
            // The spinner is closed by httpRequestError, by the failure branches of httpSucceed,
            // or by the PDF load callback in showPDF.
            LoadingManager.getInstance().showLoadingWithMessageCancelable(getActivity(), "", true);
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"WordArticleID"}
                , new Object[]{mWordArticleID}, true);
            NetUtil.postdefault(ApiEndpoints.wordArticleInfoUrl, requestParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 15%的页数
     *
     * @param size 总页数
     */
    private int[] getSize(int size) {
        // Truncates 15% of the page count. For 20 pages i is 3, giving pages 0, 1 and 2. For 10
        // pages i is 1, giving page 0. For 6 pages i is 0, and the check below falls back to page
        // 0 alone so the preview is never empty.
        int i = (int) (size * 0.15);
        int[] page = new int[i];
        if (i == 0) {
            return new int[]{0};
        }
        for (int j = 0; j < page.length; j++) {
            page[j] = j;
        }
        return page;
    }


    /**
     * 判断链接
     */
    private void isNetwork() {
        // Shared by the first load, taps on the info text and the reload event. With a connection
        // it shows the PDF area before requesting the detail.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            noRecord(0);
        } else {
            noRecord(1);
            getPdfDetail();
        }
    }

    /**
     * 无网络情况下
     * type ： 0 表示无网络，1表示有数据，2表示无数据
     */
    private void noRecord(int type) {
        // Any other type value changes nothing, and any exception thrown while updating the views
        // is swallowed.
        try {
            if (type == 0) {
                pdfView.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(getActivity().getString(R.string.text_network_fail));
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_no_network, 0, 0);
                showToastMsg(getActivity().getString(R.string.text_network_fail));
            } else if (type == 1) {
                pdfView.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
            } else if (type == 2) {
                pdfView.setVisibility(View.GONE);
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_nothingness, 0, 0);
                tv_info.setEnabled(false);
            }

        } catch (Exception e) {
        }
    }


    /**
     * 显示pdf
     *
     * @param which    0为部分加载，1为全部加载
     * @param pageSize 总页数
     */
    private void showPDF(int which, InputStream is, int pageSize) {
        configurator = pdfView.fromStream(is);
        // The preview mode limits rendering to the getSize indices and registers this fragment for
        // scroll callbacks, so onPageScrolled fires only for partial loads. The chained settings
        // below apply to both modes.
        if (which == 0) {
            configurator.pages(getSize(pageSize)).onPageScroll(PDFFragment.this);
        }
        configurator.a(0).a(true).b(false).c(true).b(0)
            .onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int i) {
                    // Closes the spinner opened in getPdfDetail once the document has finished
                    // loading.
                    LoadingManager.getInstance().dismissLoading();
                }
            }).load();
    }


    public WordArticleInfo getWordArticleInfo() {
        return wordArticleInfo;
    }


    @Override
    public void httpRequestError() {
        super.httpRequestError();
        int type ;
        // If a detail was loaded earlier, a failed request keeps the PDF visible instead of
        // switching to the network-failure view.
        if(wordArticleInfo!=null){
            type =1;
        }else{
            type = 0;
        }
        noRecord(type);
        LoadingManager.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object result) {
        super.httpSucceed(result);
        DBLog.e(TAG, "pdf文档详情: " + result.toString());
        // The response is parsed twice: first as BaseBean for the success flag and error text,
        // then as WordArticleInfo for the payload.
        BaseBean baseBean = GSonUtil.jsonBean(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            wordArticleInfo = GSonUtil.jsonBean(result.toString(), WordArticleInfo.class);
            if (wordArticleInfo != null) {
                // The spinner stays open here; the load callback in showPDF dismisses it after
                // rendering.
                setUIData();
            } else {
                noRecord(2);
                LoadingManager.getInstance().dismissLoading();
            }
        } else {
            noRecord(2);
            tv_info.setText(baseBean.getErr());
            LoadingManager.getInstance().dismissLoading();
        }
    }

    @Override
    public void initData() {
        // Assumes the host is ReadWpsOrPdfActivity. The article id comes from that activity's
        // intent extras.
        readWpsOrPdfActivity = (ReadWpsOrPdfActivity) getActivity();
        mWordArticleID = readWpsOrPdfActivity.getArticleId();
        isNetwork();
    }

    @Override
    public void initEvent() {
        tv_info.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object object) {
                isNetwork();
            }
        });
    }

    @Override
    public void initUI() {
        pdfView = (PDFView) getId(R.id.read_pdf);
        tv_info = (TextView) getId(R.id.tv_info);
        ll_limit = (LinearLayout) getId(R.id.ll_limit);
        ll_limit.setVisibility(View.GONE);
    }


    public boolean isCollect() {
        return isCollect;
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        // Only a message carrying both of these values triggers a fresh network check and reload.
        if (message.whatI == 4377 && message.whatII == 12569) {
            isNetwork();
        }
    }

    @Override
    public void onPageScrolled(int currentPage, float positionOffset) {
        if (isShowLimit) {
            // The bar appears when the preview is at most one page (10 pages times 0.15 gives 1)
            // or when page 0 sits exactly at offset 0.5. Otherwise offset 1 shows it and any other
            // offset hides it.
            if (((int) (mPdfPageCount * 0.15) <= 1 || (positionOffset == 0.5 && currentPage == 0))) {
                if (ll_limit.getVisibility() == View.GONE) {
                    AnimationUtil.getTop(getActivity(), ll_limit);
                }
            } else {
                if (positionOffset == 1) {
                    AnimationUtil.getTop(getActivity(), ll_limit);
                } else {
                    AnimationUtil.getBottom(getActivity(), ll_limit);
                }
            }
        }
    }


    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pdf, null);
    }


    /**
     * 设置ui数据
     */
    public void setUIData() {
        // Requires wordArticleInfo to hold data; it is set in httpSucceed just before this call.
        isPerchuse = wordArticleInfo.getData().isIsPerchuse();
        isCollect = wordArticleInfo.getData().isIsCollect();

        //显示/隐藏收藏按钮
        if (wordArticleInfo.getData().getIsNeedMoney() == 2) {
            isShowLimit = false;
            ll_limit.setVisibility(View.GONE);
            readWpsOrPdfActivity.getIvCollection().setVisibility(View.GONE);
        } else {
            if (isCollect) {
                readWpsOrPdfActivity.getIvCollection().setVisibility(View.VISIBLE);
                readWpsOrPdfActivity.getIvCollection().setImageResource(R.mipmap.icon_my_favorite_checked);
            } else {
                readWpsOrPdfActivity.getIvCollection().setVisibility(View.VISIBLE);
                readWpsOrPdfActivity.getIvCollection().setImageResource(R.mipmap.icon_my_favorite_check);
            }
        }

        //显示pdf
        final String url = wordArticleInfo.getData().getArticlePDFUrl();
        mPdfPageCount = wordArticleInfo.getData().getPdfPageCount();
        if (isPerchuse) {
            //已购买加载全部
            isShowLimit = false;
            readWpsOrPdfActivity.getLl_bottom().setVisibility(View.GONE);
            ll_limit.setVisibility(View.GONE);
            // The download runs on the single-task executor so network I/O stays off the main
            // thread.
            ExecutorManage.singleTaskExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    StringUtil.postMethod(url, new DownloadStreamListener() {
                        @Override
                        public void onDownLoadInputStream(final InputStream is) {
                            // The stream is handed to mHandler so that showPDF touches the view on
                            // the main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPDF(1, is, mPdfPageCount);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            //没有购买只加载15%
            ll_limit.setVisibility(View.VISIBLE);
            isShowLimit = true;
            readWpsOrPdfActivity.getLl_bottom().setVisibility(View.VISIBLE);
            // The "#.#" pattern keeps at most one decimal: 9.9 shows as "9.9" and 10.0 as "10".
            readWpsOrPdfActivity.getTv_buy_price().setText(new DecimalFormat("#.#").format(wordArticleInfo.getData().getArticlePrice())+"");
            ExecutorManage.singleTaskExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    StringUtil.postMethod(url, new DownloadStreamListener() {
                        @Override
                        public void onDownLoadInputStream(final InputStream is) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showPDF(0, is, mPdfPageCount);
                                }
                            });
                        }
                    });
                }
            });
        }
        // Lets the host adjust its bottom area; the base activity does nothing here.
        readWpsOrPdfActivity.setBottomView(wordArticleInfo.getData());
    }
}
