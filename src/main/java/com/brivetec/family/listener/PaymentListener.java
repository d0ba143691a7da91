/*
 * Drives the payment screen for a pending document order. Tapping a payment row records a numeric
 * pay type, marks only that row's icon as selected and calls judge(). Buy passes the recorded type
 * to buy(), recharge opens the top-up screen, and the detail row opens the ordered article's
 * document view.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.learn.read.PaymentActivity;
import com.brivetec.family.ui.learn.read.WpsOrPdfDetailActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：确认订单界面监听
 */
public class PaymentListener extends BaseListener {
    private PaymentActivity paymentActivity;
    /**
     * Uses the same codes as PayTypeListener: 0 until a row is tapped, 1 for balance, 2 for
     * WeChat, 3 for Alipay.
     */
    public int selectedPayType = 0;

    public PaymentListener(Activity activity) {
        super(activity);
        paymentActivity = (PaymentActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_alipay://支付宝
                // Each branch sets all three icons, so exactly one shows the selected image after
                // any tap.
                selectedPayType = 3;
                paymentActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                paymentActivity.judge();
                break;
            case R.id.rl_balance_pay://余额支付
                selectedPayType = 1;
                paymentActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_selected);
                paymentActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.judge();
                break;
            case R.id.rl_we_chat_pay://微信
                selectedPayType = 2;
                paymentActivity.iv_balance_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.iv_we_chat.setBackgroundResource(R.mipmap.icon_pay_selected);
                paymentActivity.iv_ali_pay.setBackgroundResource(R.mipmap.icon_pay_select);
                paymentActivity.judge();
                break;
            case R.id.tv_balance_recharge://充值
                ActivityLauncher.startActivity(paymentActivity, RechargeActivity.class);
                break;
            case R.id.tv_buy://购买
                // buy receives 0 when no payment row has been tapped.
                paymentActivity.buy(selectedPayType);
                break;
            case R.id.pending_payment_detail://待付款订单，详情
                // Opens the document screen with a "see" flag plus the article ID and extension
                // type read from payOrder. So payOrder must already hold the loaded order and its
                // article before this row is tapped.
                Bundle bundle = new Bundle();
                bundle.putString("see", "see");
                bundle.putString("WordArticleID", paymentActivity.payOrder.getData().getArticle().getWordArticleID());
                bundle.putString("WordArticleType", paymentActivity.payOrder.getData().getArticle().getArticleExtensionType());
                ActivityLauncher.startActivityWithBundle(paymentActivity, WpsOrPdfDetailActivity.class, bundle);
                break;

        }
    }
}
