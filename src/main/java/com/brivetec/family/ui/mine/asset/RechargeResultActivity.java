/*
 * Shows the outcome of a recharge or of a withdrawal to the wallet, with the mode, amount and
 * payment method read from the intent extras. initData picks the title and labels from those
 * values. The back arrow, the finish button and the hardware back key all go through
 * closeActivity. That method posts an EventBus message, finishes the activity that opened this
 * screen through ActivityStackManager, and then finishes itself.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.model.other.UIMessage;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 充值到金额账户后的结果
 */
public class RechargeResultActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView tv_state;
    private TextView tv_notice;
    private TextView tv_amount_name;
    private TextView tv_amount;
    private TextView tv_payment_method_name;
    private TextView tv_payment_method;
    private TextView tv_finish;
    /**
     * These defaults apply only when the intent has no extras: empty amount, payment method 1 and
     * recharge mode.
     */
    private String uploadRechargeAmount = "";
    private int paymentMethod = 1;
    private int withdrawCash = 0;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_recharge_result);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
        tv_state = (TextView) getId(R.id.tv_state);
        tv_notice = (TextView) getId(R.id.tv_notice);
        tv_amount_name = (TextView) getId(R.id.tv_amount_name);
        tv_amount = (TextView) getId(R.id.tv_amount);
        tv_payment_method_name = (TextView) getId(R.id.tv_payment_method_name);
        tv_payment_method = (TextView) getId(R.id.tv_payment_method);
        tv_finish = (TextView) getId(R.id.tv_finish);
    }

    @Override
    public void initData() {
        // 得到上个页面的值
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt gives 0 for a missing key, so when extras exist without payment_method
            // the method becomes 0 and the text_ali label is shown.
            uploadRechargeAmount = extras.getString("recharge_amount");
            paymentMethod = extras.getInt("payment_method");
            withdrawCash = extras.getInt("withdraw_cash");
        }
        // Only the value 1 selects the withdrawal wording and shows the notice line; 0 or any
        // other value shows the recharge wording with the notice hidden.
        if (withdrawCash == 1) {
            setCenterTitle(getString(R.string.text_withdraw_result));
            tv_state.setText(getString(R.string.text_wait_deal));
            tv_notice.setText(getString(R.string.text_arrival));
            tv_notice.setVisibility(View.VISIBLE);
            tv_amount_name.setText(getString(R.string.text_withdraw_cash_result_amount));
            tv_payment_method_name.setText(getString(R.string.text_withdraw_cash_result_type));
        } else {
            setCenterTitle(getString(R.string.text_recharge_result));
            tv_state.setText(getString(R.string.text_recharge_result_success));
            tv_notice.setVisibility(View.GONE);
            tv_amount_name.setText(getString(R.string.text_recharge_result_amount));
            tv_payment_method_name.setText(getString(R.string.text_recharge_result_type));
        }
        // The amount string is shown exactly as passed, after the unit prefix, with no formatting.
        tv_amount.setText(getString(R.string.text_unit_ch) + uploadRechargeAmount);
        // Only 1 maps to text_wc; every other value, including 0, maps to text_ali.
        if (paymentMethod == 1) {
            tv_payment_method.setText(getString(R.string.text_wc));
        } else {
            tv_payment_method.setText(getString(R.string.text_ali));
        }
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object object) {
                closeActivity();
            }
        });
        tv_finish.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object object) {
                closeActivity();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true, so the default handling does not run and the message
        // and stack cleanup in closeActivity always happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        UIMessage message = new UIMessage();
        // Subscribers to the default EventBus receive a UIMessage with whatI 16665 before any
        // activity is finished.
        message.whatI = 16665;
        EventBus.getDefault().post(message);
        // The test here is against 0, while initData tests against 1: a value of 2 shows the
        // recharge wording but finishes WithdrawCashActivity.
        if (withdrawCash == 0) {
            //从充值页面过来
            ActivityStackManager.getInstance(getApplicationContext()).finishActivitiesOfClass(RechargeActivity.class);
        } else {
            //从提现到钱包页面过来
            ActivityStackManager.getInstance(getApplicationContext()).finishActivitiesOfClass(WithdrawCashActivity.class);
        }
        finish();
        // The transition is set right after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

}
