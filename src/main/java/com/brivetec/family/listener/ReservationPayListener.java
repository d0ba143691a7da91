/*
 * Drives the reservation consultation payment screen. Tapping a payment row records a numeric pay
 * type, shows only that row's icon as selected and calls judge(). The buy button passes the
 * recorded type to buy(), and the recharge text opens the top-up screen.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.inquiry.reservation.ReservationConsultationPayActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：预约咨询支付界面监听
 */
public class ReservationPayListener extends BaseListener {
    private ReservationConsultationPayActivity reservationPayActivity;
    /**
     * Pay type codes: 0 until a row is tapped, 1 for balance, 2 for WeChat, 3 for Alipay. These
     * match the order confirmation listeners but not RechargeListener.
     */
    public int selectedPayType = 0;

    public ReservationPayListener(Activity activity) {
        super(activity);
        reservationPayActivity = (ReservationConsultationPayActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_alipay://支付宝
                // Each branch sets all three icons, so exactly one shows the selected image after
                // any tap.
                selectedPayType = 3;
                reservationPayActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                reservationPayActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                reservationPayActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                reservationPayActivity.judge();
                break;
            case R.id.rl_balance_pay://余额支付
                selectedPayType = 1;
                reservationPayActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                reservationPayActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                reservationPayActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                // judge() is called after the icons change, on every row tap.
                reservationPayActivity.judge();
                break;
            case R.id.rl_we_chat_pay://微信
                selectedPayType = 2;
                reservationPayActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                reservationPayActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                reservationPayActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                reservationPayActivity.judge();
                break;
            case R.id.tv_balance_recharge://充值
                ActivityLauncher.startActivity(reservationPayActivity, RechargeActivity.class);
                break;
            case R.id.tv_buy://购买
                // buy receives 0 if no payment row has been tapped.
                reservationPayActivity.buy(selectedPayType);
                break;
        }
    }
}
