/*
 * Shows an order's price and lets the user pick a payment row and pay through a PayRealize.
 * initData reads OrderID and the flow type from the intent and creates the realize, which
 * subclasses may replace. initEvent hands it the flow type, registers it with setBrivetecRealize
 * and asks it to load the order when the device is online. The loaded data comes back through
 * onEventMainThread, which copies the prices into the views. Every click except back goes to one
 * PayTypeListener; judge enables the buy button from its selectedPayType, and buy passes a type on
 * to the realize.
 */
package com.brivetec.family.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.PayTypeListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.pay.PayRealize;
import com.brivetec.family.util.StringUtil;

import java.text.DecimalFormat;

/**
 * 商品订单支付页面
 *
 */
public class PayActivity extends BaseActivity {

    private ImageView mIvBack;
    public String orderID = "";

    private TextView tv_buy, tv_buy_price;
    private TextView tv_reservation_consultation_price;
    private RelativeLayout rl_balance_pay, rl_we_chat_pay, rl_alipay;
    private TextView tv_balance_recharge;
    public ImageView iv_balance_pay, iv_we_chat, iv_ali_pay;

    /**
     * Both prices are copied from the realize in setValue; only OrderPrice is displayed.
     */
    private double OrderPrice = 0;
    private double UserPrice = 0;
    /**
     * Stays false until the first onResume has run, so only later resumes reload the data.
     */
    private boolean isLoad = false;
    /**
     * Taken from the intent extra intent_value, 0 when absent, and passed to the realize in
     * initEvent.
     */
    protected int flow_type = 0;

    protected PayRealize payRealize;
    private PayTypeListener payListener;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_reservation_consultation_pay);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        tv_buy = (TextView) getId(R.id.tv_buy);
        tv_buy_price = (TextView) getId(R.id.tv_buy_price);
        tv_reservation_consultation_price = (TextView) getId(R.id.tv_reservation_consultation_price);
        tv_balance_recharge = (TextView) getId(R.id.tv_balance_recharge);

        rl_balance_pay = (RelativeLayout) getId(R.id.rl_balance_pay);
        iv_balance_pay = (ImageView) getId(R.id.iv_balance_pay);
        rl_we_chat_pay = (RelativeLayout) getId(R.id.rl_we_chat_pay);
        iv_we_chat = (ImageView) getId(R.id.iv_we_chat);
        rl_alipay = (RelativeLayout) getId(R.id.rl_alipay);
        iv_ali_pay = (ImageView) getId(R.id.iv_ali_pay);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderID = bundle.getString("OrderID");
            flow_type = bundle.getInt("intent_value", 0);
        }
        // Subclasses such as FamilyCgaPayActivity replace this after calling super, before
        // initEvent uses it.
        payRealize = new PayRealize(this);
    }

    @Override
    public void initEvent() {
        // Uses whichever realize initData left in payRealize, so the flow type and the
        // registration also apply to a subclass's realize.
        payRealize.setFlow_type(flow_type);
        setBrivetecRealize(payRealize);
        isNetwork();

        payListener = new PayTypeListener(this);

        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(payListener);
        // Starts disabled; judge enables it once a payment type has been selected.
        tv_buy.setEnabled(false);
        tv_balance_recharge.setOnClickListener(payListener);
        rl_balance_pay.setOnClickListener(payListener);
        rl_we_chat_pay.setOnClickListener(payListener);
        rl_alipay.setOnClickListener(payListener);
    }

    private void isNetwork() {
        // When offline, only a toast is shown and no request is made; the prices stay unset until
        // a later resume calls getData.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        } else {
            getPayOrderUIData();
        }
    }

    private void getPayOrderUIData() {
        payRealize.setOrderID(orderID);
        payRealize.getData();
    }

    private void setValue() {
        OrderPrice = payRealize.getOrderPrice();
        UserPrice = payRealize.getUserPrice();

        // The pattern #.## prints at most two decimals and drops trailing zeros: 30.0 shows as 30,
        // 12.50 as 12.5 and 9.999 as 10.
        tv_reservation_consultation_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
        tv_buy_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
    }

    public void judge() {
        // 0 means no payment type is chosen; any other value enables the button and gives it the
        // active background.
        if (payListener.selectedPayType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    public void buy(int payType) {
        // Only forwards the call; the payment itself is done by the realize with the given type.
        payRealize.payGoods(payType);
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        // Only the order-pay-data reply refreshes the prices, and only while a realize is
        // registered.
        if (getBrivetecRealize() != null && event.whatS.equals(ApiEndpoints.findDoctorOrderPayDataUrl)) {
            setValue();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            // Reloads through the registered realize without checking the network first.
            getBrivetecRealize().getData();
        }
        isLoad = true;
    }
}
