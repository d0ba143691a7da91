/*
 * Hosts the PDF and H5 article fragments behind a switch and owns the toolbar collect icon and the
 * bottom purchase bar, which PDFFragment fills through the getters. The intent extras give the
 * article id and type, which decide the first tab and whether the switch is shown. Collect and buy
 * both post requests tagged with their URL. httpSucceed uses that tag to either flip the collect
 * state or open payment with the new order id. Both actions read the article id from the detail
 * that PDFFragment has already loaded.
 */
package com.brivetec.family.ui.learn.read;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.ReadWpsOrPdfListener;
import com.brivetec.family.model.learn.WordArticleInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.FragmentTabAdapter;
import com.brivetec.family.view.widget.SwitchButton;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：知识详情
 */
public class ReadWpsOrPdfActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {
    private PDFFragment pdfFragment;
    private WPSFragment wpsFragment;
    private ImageView mIvBack;
    private List<Fragment> fragmentLists = new ArrayList<Fragment>();
    private SwitchButton switch_button;
    private FragmentTabAdapter fragmentTabAdapter;
    private ReadWpsOrPdfListener readWpsOrPdfListener;
    private ImageView ivCollection;
    private String articleId = "";
    private String articleType = "";
    /**
     * Collect state captured when the request is sent; httpSucceed flips it, so the icon follows
     * the state at tap time rather than at response time.
     */
    private boolean tempCollect = false;
    private LinearLayout ll_bottom;
    private TextView tv_buy_price;
    private TextView tv_buy;
    private LinearLayout ll_switch;


    /**
     * 收藏或取消收藏文章
     *
     * @param type 1表示收藏，2表示取消
     */
    private void getCollectWordArticle(int type) {
        // Relies on pdfFragment having loaded its detail; before that, getWordArticleInfo returns
        // null.
        String wordArticleID = pdfFragment.getWordArticleInfo().getData().getWordArticleID();
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"WordArticleID", "Type"}
                , new Object[]{wordArticleID, Integer.valueOf(type)}, true);
            NetUtil.postdefault(ApiEndpoints.collectWordArticleUrl, params, this, ApiEndpoints.collectWordArticleUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // With no extras, the id and type keep their empty defaults, and the type falls into the
        // last branch below, which shows the switch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getString("WordArticleID");
            articleType = bundle.getString("WordArticleType");
        }
        // Clearing first keeps the adapter list at exactly two entries: index 0 for PDF and index
        // 1 for H5.
        fragmentLists.clear();
        // 创建fragment的对象
        pdfFragment = new PDFFragment();
        wpsFragment = new WPSFragment();
        fragmentLists.add(pdfFragment);
        fragmentLists.add(wpsFragment);
        // 初始化fragment的对象
        fragmentTabAdapter = new FragmentTabAdapter(this, fragmentLists, R.id.content_switch);
        readWpsOrPdfListener = new ReadWpsOrPdfListener(this);
        // Checked means the PDF tab (index 0), matching the mapping in onCheckedChanged.
        switch_button.setChecked(true);
        // "h5" hides the switch and selects the H5 tab. "pdf" hides the switch and keeps the PDF
        // tab. Any other type lets the user switch.
        if(articleType.equals("h5")){
            getLl_switch().setVisibility(View.GONE);
            fragmentTabAdapter.onCheckedChanged(1);
        }else if (articleType.equals("pdf")){
            getLl_switch().setVisibility(View.GONE);
        }else {
            getLl_switch().setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击购买
     */
    public void buy() {
        // Like collecting, this needs the loaded detail for the article id. The response is routed
        // by the createWordOrderUrl tag.
        String wordArticleID = pdfFragment.getWordArticleInfo().getData().getWordArticleID();
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"WordArticleID"}
                , new Object[]{wordArticleID}, true);
            NetUtil.postdefault(ApiEndpoints.createWordOrderUrl, params, this, ApiEndpoints.createWordOrderUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击收藏
     */
    public void collection() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        } else {
            // Sends type 2 (cancel) when already collected and type 1 (collect) otherwise.
            tempCollect = pdfFragment.isCollect();
            //1表示收藏，2表示取消
            getCollectWordArticle(tempCollect == true ? 2 : 1);
        }
    }


    /**
     * 开关状态
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        } else {
            // Tabs change only with a connection; offline, the switch still toggles but the shown
            // fragment stays the same.
            fragmentTabAdapter.onCheckedChanged(isChecked ? 0 : 1);
        }
    }

    public LinearLayout getLl_bottom() {
        return ll_bottom;
    }

    public LinearLayout getLl_switch() {
        return ll_switch;
    }

    public TextView getTv_buy_price() {
        return tv_buy_price;
    }


    public ImageView getIvCollection() {
        return ivCollection;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * 设置底部数据
     */
    public void setBottomView(WordArticleInfo.WordArticleInfoData wordArticleInfoData) {
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 收藏和购买的回调数据
     */
    @Override
    public void httpSucceed(Object result, String flag) {
        super.httpSucceed(result, flag);
        LoadingDialog.getInstance().dismissLoading();
        // The server error text is shown only when the flag is false. A success with an
        // unrecognised tag does nothing beyond closing the spinner.
        BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            if (flag.equals(ApiEndpoints.collectWordArticleUrl)) {
                DBLog.e(TAG, "收藏/取消： " + result.toString());
                // Inverts the state captured in tempCollect, updating both the fragment flag and
                // the icon.
                if (tempCollect) {
                    pdfFragment.setCollect(false);
                    ivCollection.setImageResource(R.mipmap.icon_my_favorite_check);
                } else {
                    pdfFragment.setCollect(true);
                    ivCollection.setImageResource(R.mipmap.icon_my_favorite_checked);
                }

                //更新详情数据
                UIMessage message = new UIMessage();
                // Posts a UIMessage with this whatI value on the default EventBus so other
                // subscribers can refresh.
                message.whatI = 37401;
                EventBus.getDefault().post(message);
            } else if (flag.equals(ApiEndpoints.createWordOrderUrl)) {
                DBLog.e(TAG, "购买： " + result.toString());
                String articleId = pdfFragment.getWordArticleInfo().getData().getWordArticleID();

                try {
                    // The order id is read from the Data object. If it is missing or malformed,
                    // the exception is printed and payment is not opened.
                    String orderId = ((JSONObject) JsonUtils.getJsonObject(result.toString(), "Data")).getString("OrderID");
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderID", orderId);
                    bundle.putString("WordArticleID", articleId);
                    ActivityLauncher.startActivityWithBundle(this, PaymentActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showToastMsg(baseBean.getErr());
        }
    }


    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        switch_button.setOnCheckedChangeListener(this);
        ivCollection.setOnClickListener(readWpsOrPdfListener);
        tv_buy.setOnClickListener(readWpsOrPdfListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        ll_switch = (LinearLayout) getId(R.id.ll_switch);
        switch_button = (SwitchButton) getId(R.id.switch_button);
        ivCollection = (ImageView) getId(R.id.iv_select_favorite);
        ll_bottom = (LinearLayout) getId(R.id.ll_bottom);
        tv_buy_price = (TextView) getId(R.id.tv_buy_price);
        tv_buy = (TextView) getId(R.id.tv_buy);
        // Must run after the views above are bound, because initFragment sets the switch and
        // switch container.
        initFragment();
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_read_wps_or_pdf);
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));//设置颜色
    }

}
