/*
 * Handles payment for an assessment report on the hospital path. Tapping a pay-method row stores
 * 1, 2 or 3 in selectedPayType, marks only that row's icon as selected and calls
 * payActivity.judge(). The buy button sends the stored code to buy, and the recharge link opens
 * RechargeActivity. The activity's three icon fields must exist before any row is clicked.
 */
package com.brivetec.family.listener.pay;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.pay.PayAssessmentReportFromHospitalActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class PayAssessmentReportFromHospitalClickListener extends BaseListener {

    private PayAssessmentReportFromHospitalActivity payActivity;
    //支付方式：1 余额，2 微信，3 支付宝
    public int selectedPayType = 0;

    public PayAssessmentReportFromHospitalClickListener(Activity activity) {
        super(activity);
        payActivity = (PayAssessmentReportFromHospitalActivity) activity;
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
                // The type and all three icons are updated before judge() runs, so it reacts to
                // the row just tapped.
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
                // Sends the most recent choice. For example, tapping the balance row and then the
                // WeChat row makes buy receive 2.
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
