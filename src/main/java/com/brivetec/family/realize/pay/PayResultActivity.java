/*
 * Shows the outcome of a payment from the PayResultInfo passed under intent_value: notice text,
 * amount and payment method. initUI() must have found the views before initData() fills them
 * through setValue(). The back key, the back icon and the finish button all leave through
 * closeActivity(). That method posts a UIMessage, finishes any open
 * ReservationConsultationPayActivity and then this screen with a slide-out animation.
 */
package com.brivetec.family.realize.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.model.order.PayResultInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.ui.home.inquiry.reservation.ReservationConsultationPayActivity;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.text.DecimalFormat;

public class PayResultActivity extends BaseActivity {
    private ImageView mIvBack;
    private ScrollView scroll_view;
    private String orderID = "";
    private PayResultInfo payResultInfo;
    private String PaySuccessReserveTips = "";
    private double Money = 0;
    private String PayMethod = "";

    private TextView tv_notice;
    private TextView tv_amount;
    private TextView tv_payment_method;
    private TextView tv_finish;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reservation_consultation_pay_result);
    }

    /**
     * Consumes the back key, so it takes the same exit as the buttons instead of the default
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            closeActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_pay_result));
        // Fails with an exception when the intent carries no extras; the value must be a
        // serializable PayResultInfo.
        payResultInfo = (PayResultInfo) getIntent().getExtras().getSerializable("intent_value");
        setValue();
    }

    private void setValue() {
        PaySuccessReserveTips = payResultInfo.getContent();
        PayMethod = payResultInfo.getPayMethod();
        Money = payResultInfo.getMoney();

        tv_notice.setText(PaySuccessReserveTips);
        // Formats with up to two decimals after the unit text, for example 30.0 shows as 30 and
        // 12.5 as 12.5.
        tv_amount.setText(getString(R.string.text_unit_ch) +
                new DecimalFormat("#.##").format(Money));
        tv_payment_method.setText(PayMethod);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);

        scroll_view = (ScrollView) getId(R.id.scroll_view);

        tv_notice = (TextView) getId(R.id.tv_notice);
        tv_amount = (TextView) getId(R.id.tv_amount);
        tv_payment_method = (TextView) getId(R.id.tv_payment_method);
        tv_finish = (TextView) getId(R.id.tv_finish);

        scroll_view.setVisibility(View.VISIBLE);

        // orderID is read only when extras exist; without an OrderID key it becomes null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderID = bundle.getString("OrderID");
        }
    }

    /**
     * Posts the UIMessage, then finishes every ReservationConsultationPayActivity through the
     * stack manager before finishing this screen; the pending transition applies to this finish.
     */
    private void closeActivity() {

        UIMessage message = new UIMessage();
        message.whatI = 36889;
        EventBus.getDefault().post(message);

        ActivityStackManager.getInstance(getApplicationContext())
                .finishActivitiesOfClass(ReservationConsultationPayActivity.class);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BaseListener(this) {

            @Override
            public void process(Object arg0) {

                closeActivity();
            }
        });

        tv_finish.setOnClickListener(new BaseListener(this) {

            @Override
            public void process(Object o) {

                closeActivity();
            }
        });

    }

    /**
     * Tints the status bar with the navigation text colour after the base setup.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
