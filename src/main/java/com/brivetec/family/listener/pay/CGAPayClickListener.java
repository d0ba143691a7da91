/*
 * Handles the CGA payment screen. Tapping one of the three pay-method rows stores the choice in
 * selectedPayType, shows the selected icon on that row and the unselected icon on the other two,
 * and then calls payActivity.judge(). The buy button passes the stored type to buy, and the
 * recharge link opens RechargeActivity.
 */
package com.brivetec.family.listener.pay;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.cga.CGAPayActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class CGAPayClickListener extends BaseListener {

    private CGAPayActivity payActivity;
    //支付方式：1 余额，2 微信，3 支付宝
    public int selectedPayType = 0;

    public CGAPayClickListener(Activity activity) {
        super(activity);
        payActivity = (CGAPayActivity) activity;
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.rl_balance_pay:
                selectedPayType = 1;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                // judge() runs after each selection, with selectedPayType and the icons already
                // updated.
                payActivity.judge();
                break;
            case R.id.rl_we_chat_pay:
                selectedPayType = 2;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.judge();
                break;
            case R.id.rl_alipay:
                selectedPayType = 3;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.judge();
                break;
            case R.id.tv_buy:
                // buy gets the last stored type. For example, tapping the Alipay row and then the
                // balance row sends 1.
                payActivity.buy(selectedPayType);
                break;
            case R.id.tv_balance_recharge:
                ActivityLauncher.startActivity(payActivity,RechargeActivity.class);
                break;
            default:
                break;
        }
    }
}
