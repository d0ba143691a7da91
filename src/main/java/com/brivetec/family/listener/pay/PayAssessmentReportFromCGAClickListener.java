/*
 * Handles payment for an assessment report on the CGA path. Each of the three pay-method rows
 * stores its code in selectedPayType, swaps the icons so only that row shows as selected, and then
 * calls payActivity.judge(). The buy button hands the stored code to buy, and the recharge link
 * starts RechargeActivity.
 */
package com.brivetec.family.listener.pay;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.pay.PayAssessmentReportFromCGAActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class PayAssessmentReportFromCGAClickListener extends BaseListener {

    private PayAssessmentReportFromCGAActivity payActivity;
    //支付方式：1 余额，2 微信，3 支付宝
    public int selectedPayType = 0;

    public PayAssessmentReportFromCGAClickListener(Activity activity) {
        super(activity);
        payActivity = (PayAssessmentReportFromCGAActivity) activity;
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
                // judge() is called only after the new type and icons are set, so it sees the
                // current choice.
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
                // The last tap wins. For example, tapping WeChat and then Alipay makes buy receive
                // 3.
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
