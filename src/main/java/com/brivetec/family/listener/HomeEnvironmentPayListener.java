/*
 * Tracks which payment method the user picked on the home environment assessment pay screen and
 * passes it on when they buy. Each payment row sets paymentType, shows the selected icon on its
 * own indicator and the unselected icon on the other two, then calls judge on the activity. The
 * buy button sends the current paymentType to buy, and the recharge link opens RechargeActivity.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.environment.HomeEnvironmentAssessmentPayActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class HomeEnvironmentPayListener extends BaseListener {
    private HomeEnvironmentAssessmentPayActivity payActivity;
    //支付方式
    public int paymentType  =   0;//1代表余额支付，2代表微信支付，3代表支付宝支付

    public HomeEnvironmentPayListener(Activity activity) {
        super(activity);
        payActivity = (HomeEnvironmentAssessmentPayActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            // After any payment row tap exactly one of the three indicators is shown selected,
            // whichever was selected before.
            case R.id.rl_alipay:
                paymentType =   3;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.judge();
                break;
            case R.id.rl_balance_pay:
                paymentType =   1;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.judge();
                break;
            case R.id.rl_we_chat_pay:
                paymentType =   2;
                payActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                payActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                payActivity.judge();
                break;
            case R.id.tv_balance_recharge:
                // Recharge leaves paymentType and the indicators unchanged.
                ActivityLauncher.startActivity(payActivity, RechargeActivity.class);
                break;
            case R.id.tv_buy:
                // paymentType is still 0 here if no payment row has been tapped yet.
                payActivity.buy(paymentType);
                break;
            default:
                break;
        }
    }
}
