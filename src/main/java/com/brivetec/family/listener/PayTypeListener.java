/*
 * Drives the order confirmation screen. Tapping a payment row records a numeric pay type, shows
 * that row's icon as selected and the other two as unselected, then calls judge(). The buy button
 * passes the recorded type to buy(), and the recharge text opens the top-up screen.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.pay.PayActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：确认订单界面监听
 */
public class PayTypeListener extends BaseListener {
    private PayActivity payActivity;
    /**
     * Pay type codes on this screen: 0 until a row is tapped, 1 for balance, 2 for WeChat, 3 for
     * Alipay. Public, so other classes can read or set it.
     */
    public int selectedPayType = 0;

    public PayTypeListener(Activity activity) {
        super(activity);
        payActivity = (PayActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_alipay://支付宝
                // Every row branch sets all three icons, so after any tap exactly one icon shows
                // the selected image.
                selectedPayType = 3;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.judge();
                break;
            case R.id.rl_balance_pay://余额支付
                selectedPayType = 1;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.judge();
                break;
            case R.id.rl_we_chat_pay://微信
                selectedPayType = 2;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.judge();
                break;
            case R.id.tv_balance_recharge://充值
                ActivityLauncher.startActivity(activity, RechargeActivity.class);
                break;
            case R.id.tv_buy://购买
                // If no payment row has been tapped yet, buy receives 0.
                payActivity.buy(selectedPayType);
                break;
        }
    }
}
