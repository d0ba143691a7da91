/*
 * Shows one asset log record passed in from the list screen under the Serializable extra "asset".
 * Whether the record counts as an expenditure or as income decides the sign prefix on the amount,
 * the type label, and whether the payment-method row is visible. With no extras at all, every
 * field keeps its layout default.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.recharge.AssetDetail;
import com.brivetec.family.util.StringUtil;

/**
 * 作用：资产明细详情
 */
public class AssetDetailsActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvExplain;
    private TextView mTvCreateTime;
    private TextView mTvTransactionNumber;

    private RelativeLayout rl_pay_method;
    private TextView tv_pay_method;
    public AssetDetail.AssetDetailData.AssetDetailList mAssetDetail;

    @Override
    public void initData() {
        // Read in initData, so the views from initUI must already be assigned.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAssetDetail = (AssetDetail.AssetDetailData.AssetDetailList) bundle.getSerializable("asset");

            // Method 1 is treated as an expenditure and shows the payment method. Any other value
            // is shown as income, with that row hidden.
            if (mAssetDetail.getIMethod() == 1) {
                // The amount is formatted by StringUtil.formatDouble and prefixed with the reduce
                // or plus string.
                mTvMoney.setText(getString(R.string.text_reduce) + StringUtil.formatDouble(mAssetDetail.getIPrice()));
                mTvType.setText(getString(R.string.text_expenditure));
                rl_pay_method.setVisibility(View.VISIBLE);
                tv_pay_method.setText(mAssetDetail.getPayMethod());
            } else {
                mTvMoney.setText(getString(R.string.text_plus) + StringUtil.formatDouble(mAssetDetail.getIPrice()));
                mTvType.setText(getString(R.string.text_income));
                rl_pay_method.setVisibility(View.GONE);
            }
            mTvExplain.setText(mAssetDetail.getSRemark());
            mTvCreateTime.setText(mAssetDetail.getDChangeTime());
            mTvTransactionNumber.setText(mAssetDetail.getSOrderNo());
        }
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void initUI() {
        setCenterTitle(getString(R.string.text_asset_details));
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvMoney = (TextView) getId(R.id.tv_money);
        mTvType = (TextView) getId(R.id.tv_type);
        mTvExplain = (TextView) getId(R.id.tv_explain);
        mTvCreateTime = (TextView) getId(R.id.tv_create_time);
        mTvTransactionNumber = (TextView) getId(R.id.tv_transaction_number);
        rl_pay_method = (RelativeLayout) getId(R.id.rl_pay_method);
        tv_pay_method = (TextView) getId(R.id.tv_pay_method);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_asset_details);
    }
}
