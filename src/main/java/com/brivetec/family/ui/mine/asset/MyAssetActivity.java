/*
 * Shows the user's total assets and WeChat binding status, and hands taps on the recharge,
 * details, payment management, authorization and withdrawal rows to MyAssetClickListener. The data
 * comes from one token-authenticated request. That request starts from pull-to-refresh, from the
 * automatic refresh in initData, or from a UIMessage with whatI 16665 or 37145. httpSucceed copies
 * the response fields into this activity, and the getters expose them. Without network only a
 * toast is shown.
 */
package com.brivetec.family.ui.mine.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.MyAssetClickListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.DecimalFormat;

public class MyAssetActivity extends BaseActivity implements OnRefreshListener {
    private RelativeLayout rl_recharge;
    private RefreshLayout mRefreshLayout;
    private MyAssetClickListener mMyAssetListener;
    private ImageView mIvBack;
    private TextView mTvCenter;//标题
    private TextView tv_my_asset_bdwx_right;//微信绑定状态
    private RelativeLayout mRlAssetDetails;//资产详情
    private RelativeLayout mRlPaymentManagement;//支付管理
    private RelativeLayout mRlToGrantAuthorization;
    private RelativeLayout mRlWithdrawals;//提现
    private TextView mTvTotalAssets;//总资产

    /**
     * Filled only from the server response and read through the getters below; the defaults hold
     * until the first successful load.
     */
    private String money = "";// 总资产
    private String wechatName = "";//微信昵称
    private String wechatImg = "";//微信头像
    private boolean isBindWechat = false;//是否绑定微信
    private int isSetPayPwd = -1;// 是否设置密码

    private void getTotalAssets() {
        try {
            String[] key = {};
            String[] value = {};
            boolean storageToken = true;
            // Sends an empty parameter set plus the stored token. The reply arrives in httpSucceed
            // without a URL tag, so every success there is treated as this request.
            RequestParams params = StringUtil.getRequestParams(key, value, storageToken);
            NetUtil.postdefault(ApiEndpoints.loadDoctorPriceUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getTotalAssets();
        } else {
            showToastMsg(getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError(String url) {
        // On failure the refresh spinner stops and the authorization row is enabled again.
        super.httpRequestError(url);
        mRefreshLayout.finishRefresh();
        mRlToGrantAuthorization.setEnabled(true);
    }

    @Override
    public void httpSucceed(Object obj) {
        super.httpSucceed(obj);
        DBLog.e(TAG, "我的资产: " + obj.toString());
        mRefreshLayout.finishRefresh();
        BaseBean bean = GSonUtil.jsonBean(obj.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            try {
                // The data object is parsed into a MyAssetActivity instance only so its fields can
                // be copied into this one.
                MyAssetActivity mBean = GSonUtil.jsonBean2(obj, MyAssetActivity.class);
                money = mBean.money;
                wechatImg = mBean.wechatImg;
                wechatName = mBean.wechatName;
                isBindWechat = mBean.isBindWechat;
                isSetPayPwd = mBean.isSetPayPwd;
                // The #.## pattern keeps at most two decimals and drops trailing zeros: "12.5"
                // shows 12.5, "3.456" shows 3.46 and "7.00" shows 7. A null or non-numeric money
                // throws, and the catch shows the load-failure toast.
                mTvTotalAssets.setText(new DecimalFormat("#.##").format(Double.parseDouble(money)));
                if (isBindWechat) {
                    tv_my_asset_bdwx_right.setText(getText(R.string.text_authorized));
                } else {
                    tv_my_asset_bdwx_right.setText(getText(R.string.text_unauthorized));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToastMsg("数据加载失败");
            }
        } else {
            showToastMsg(bean.getErr());
        }
    }

    @Override
    public void initData() {
        // Loading starts through the refresh layout, so the spinner is visible during the first
        // request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initEvent() {
        mMyAssetListener = new MyAssetClickListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.setOnRefreshListener(this);
        rl_recharge.setOnClickListener(mMyAssetListener);
        mRlAssetDetails.setOnClickListener(mMyAssetListener);
        mRlPaymentManagement.setOnClickListener(mMyAssetListener);
        mRlToGrantAuthorization.setOnClickListener(mMyAssetListener);
        mRlWithdrawals.setOnClickListener(mMyAssetListener);
    }

    @Override
    public void initUI() {
        getId(R.id.navigation_bar).setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back_white);
        mTvCenter = (TextView) getId(R.id.tv_title);
        mTvCenter.setText(getString(R.string.text_my_asset));
        mTvCenter.setTextColor(getActivity().getResources().getColor(R.color.welcome_bg));
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        rl_recharge = (RelativeLayout) getId(R.id.rl_recharge);
        mRlAssetDetails = (RelativeLayout) getId(R.id.rl_asset_details);
        mRlPaymentManagement = (RelativeLayout) getId(R.id.rl_payment_management);
        mRlToGrantAuthorization = (RelativeLayout) getId(R.id.rl_to_grant_authorization);
        mRlWithdrawals = (RelativeLayout) getId(R.id.rl_withdrawals);
        mTvTotalAssets = (TextView) getId(R.id.tv_total_assets);
        tv_my_asset_bdwx_right = (TextView) getId(R.id.tv_my_asset_bdwx_right);
    }

    public int getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(int isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public String getWechatName() {
        return wechatName;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_my_asset);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.app_bg));
    }

    @Override
    public void onEventMainThread(UIMessage msg) {
        super.onEventMainThread(msg);
        // 16665 and 37145 both reload the page; 37145 is the code BindingActivity posts when it
        // closes, so a new binding shows up here.
        if (msg.whatI == 16665) {
            isNetwork();
        }
        if (msg.whatI == 37145) {
            isNetwork();
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        isNetwork();
        // The spinner is finished at once rather than on the response; httpSucceed and
        // httpRequestError finish it again when the request completes.
        layout.finishLoadMore();
        layout.finishRefresh();
    }
}
