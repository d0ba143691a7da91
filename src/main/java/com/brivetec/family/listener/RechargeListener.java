/*
 * Handles the top-up screen. Choosing Alipay or WeChat records a pay type and swaps the two
 * selection icons. The pay button passes that type to payment(), and the right title text opens
 * the recharge history.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.mine.asset.RechargeRecordActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：充值界面监听
 */
public class RechargeListener extends BaseListener {
    private RechargeActivity rechargeActivity;
    /**
     * These codes differ from the order payment listeners: 0 until a row is tapped, 1 for WeChat,
     * 2 for Alipay. This screen has no balance option.
     */
    public int selectedPayType = 0;

    public RechargeListener(Activity activity) {
        super(activity);
        rechargeActivity = (RechargeActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_alipay://支付宝
                selectedPayType = 2;
                // Both icons are set on every tap, so only the chosen method appears selected.
                rechargeActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                rechargeActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                rechargeActivity.judge();
                break;
            case R.id.rl_we_chat_pay://微信
                selectedPayType = 1;
                rechargeActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                rechargeActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                rechargeActivity.judge();
                break;
            case R.id.tv_immediate_payment://立即支付
                // payment receives 0 when neither row has been tapped.
                rechargeActivity.payment(selectedPayType);
                break;
            case R.id.tv_right_text://充值记录
                ActivityLauncher.startActivity(rechargeActivity, RechargeRecordActivity.class);
                break;
        }
    }
}
