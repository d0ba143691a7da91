/*
 * Shows the result of a paid reservation. initUI reads the order id from the launching intent, and
 * initData sends it to the pay-success endpoint when the device is online. The reply comes back
 * through httpSucceed or httpRequestError; on success the tip text, amount and payment method are
 * copied into fields and written to the views. The back icon, the finish text and the hardware
 * back key all end in closeActivity, which posts a UIMessage on EventBus, finishes any
 * ReservationConsultationPayActivity still on the stack, and then finishes this screen.
 */
package com.brivetec.family.ui.home.inquiry.reservation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.text.DecimalFormat;

import org.json.JSONException;

/**
 * 预约支付成功
 */
public class ReservationConsultationPayResultActivity extends BaseActivity {

    private  ImageView mIvBack;
    private  ScrollView        scroll_view;
    private  TextView          tv_notice;
    private  TextView          tv_amount;
    private  TextView          tv_payment_method;
    private  TextView          tv_finish;
    /**
     * Sent as the request's OrderID value. It stays empty when the intent has no extras, and
     * becomes null when the extras lack the key.
     */
    private String orderID = "";
    /**
     * These three fields are filled from the reply's data object in httpSucceed and then written
     * to the views by setValue.
     */
    private String PaySuccessReserveTips = "";
    private double Money = 0.0;
    private String PayMethod = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reservation_consultation_pay_result);
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_pay_result));
        // The request is sent only when connected; offline, a toast appears and the views keep
        // their layout defaults.
        isNetwork();
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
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

        // initData sends orderID, so this read must happen before initData runs for the request to
        // carry the real id.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderID = b.getString("OrderID");
        }
    }

    /**
     * Checks connectivity before loading, so no request or loading dialog is started offline.
     */
    private void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        } else {
            getReservationPayResultData();
        }
    }

    private void getReservationPayResultData() {
        try {
            // The loading dialog opened here is closed in both httpRequestError and httpSucceed,
            // so every request outcome dismisses it.
            LoadingDialog.getInstance().showLoading(ReservationConsultationPayResultActivity.this, "", true);
            String[] keyf = {"OrderID"};
            Object[] valuef = {orderID};
            // Keys and values are paired by index, so keyf and valuef must stay the same length
            // and order.
            RequestParams params = StringUtil.getRequestParams(keyf, valuef, true);
            // This activity is passed as the callback target, and the reply arrives in httpSucceed
            // or httpRequestError.
            NetUtil.postdefault(ApiEndpoints.loadReservationPaySuccessDataUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // The content is revealed even on failure, so the screen does not stay hidden after an
        // error.
        scroll_view.setVisibility(View.VISIBLE);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object o) {
        super.httpSucceed(o);
        DBLog.e(TAG, "预约支付成功页面数据： " + o.toString());
        scroll_view.setVisibility(View.VISIBLE);
        LoadingDialog.getInstance().dismissLoading();
        // The header is parsed first to check the success flag before any data fields are read.
        BaseBean headerBean = JsonUtils.fromJson(o.toString(), BaseBean.class);
        if (headerBean.isSucceed()) {
            try {
                // The reply's data object is mapped onto a new instance of this class only to
                // carry the three fields copied below.
                ReservationConsultationPayResultActivity payResultActivity = JsonUtils.fromDataObject(o.toString(), ReservationConsultationPayResultActivity.class);
                PaySuccessReserveTips = payResultActivity.PaySuccessReserveTips;
                Money = payResultActivity.Money;
                PayMethod = payResultActivity.PayMethod;
                setValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            headerBean.getErr();
        }
    }

    private void setValue() {
        tv_notice.setText(PaySuccessReserveTips);
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: 12.0 shows as
        // 12, 12.5 as 12.5 and 3.456 as 3.46, each after the text_unit_ch prefix.
        tv_amount.setText(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(Money));
        tv_payment_method.setText(PayMethod);
    }

    /**
     * Every exit path from this screen runs through here, so the event post and the stack cleanup
     * happen whichever way the user leaves.
     */
    private void closeActivity() {
        UIMessage mUiMessage = new UIMessage();
        // Receivers on EventBus tell this message apart by its whatI code, so the value must match
        // what they check.
        mUiMessage.whatI = 36889;
        EventBus.getDefault().post(mUiMessage);
        // Closes the payment screen still on the stack, so leaving here does not return to it.
        ActivityStackManager.getInstance(getApplicationContext()).finishActivitiesOfClass(ReservationConsultationPayActivity.class);
        finish();
        // This is called after finish so the slide-out animation applies to this closing
        // transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only closeActivity runs and the default back
        // handling does not.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//设置返回键
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
