/*
 * Loads and shows a single order. The order id arrives as the order_detail extra and is posted as
 * sOrderID to the order-detail endpoint while a loading dialog is shown. The reply is parsed first
 * as BaseBean for the success flag, then as OrderDetail. setValue picks an icon by the article's
 * extension type and fills in the title, price, paid amount, order number, booking time and
 * payment time. Offline, only a toast appears and no request is sent; both reply paths dismiss the
 * dialog.
 */
package com.brivetec.family.ui.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.order.OrderDetail;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.DecimalFormat;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {


    private ImageView mIvBack;/*返回*/
    private ImageView iv_picture;
    private TextView tv_title, tv_price, tv_real_payment, tv_order_id, tv_order_create_date, tv_order_pay_date;

    /**
     * Stays empty when there are no extras; Bundle.getString sets it to null if the extras lack
     * the key, and either value is sent unchanged.
     */
    private String sOrderID = "";/*订单ID*/

    private OrderDetail orderDetail;/*订单详情*/

    @Override
    public void setContent() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color)); //通知栏所需颜色
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
        iv_picture = getId(R.id.iv_picture);
        tv_title = getId(R.id.tv_pending_title);
        tv_price = getId(R.id.tv_price);
        tv_real_payment = getId(R.id.tv_real_payment);
        tv_order_id = getId(R.id.tv_order_id);
        tv_order_create_date = getId(R.id.tv_order_create_date);
        tv_order_pay_date = getId(R.id.tv_order_pay_date);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_order_detail));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sOrderID = bundle.getString("order_detail");
        }
        //查看网络
        if (!StringUtil.IsConnected(this)) {
            showToastMsg(getString(R.string.text_network_error));
            return;
        }
        getOrderDetail();
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        try {
            /**
             * 加载进度条
             */
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"sOrderID"},
                    new Object[]{sOrderID}, true);
            NetUtil.postdefault(ApiEndpoints.loadOrderDetailUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();/*关闭加载: 必须保留*/
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        LoadingDialog.getInstance().dismissLoading();/*关闭加载: 必须保留*/
        DBLog.e(TAG, "" + object.toString());
        BaseBean baseBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            // The same reply is parsed again, this time whole; getData() holds every field
            // setValue reads.
            orderDetail = JsonUtils.fromJson(object.toString(), OrderDetail.class);
            setValue(orderDetail);
        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * 赋值
     */
    private void setValue(OrderDetail orderDetail) {
        // Only pdf, ppt, word, excel and h5 set an icon; any other value leaves iv_picture as it
        // is.
        String fileExtensionType = orderDetail.getData().getArticleExtensionType();
        if (fileExtensionType.equals("pdf")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_pdf);
        } else if (fileExtensionType.equals("ppt")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_ppt);
        } else if (fileExtensionType.equals("word")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_word);
        } else if (fileExtensionType.equals("excel")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_excel);
        } else if (fileExtensionType.equals("h5")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_h5);
        }
        tv_title.setText(orderDetail.getData().getSGoodsName());
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as 12.5, 12.0
        // as 12 and 19.999 as 20.
        DecimalFormat formart = new DecimalFormat("#.##");
        tv_price.setText(formart.format(orderDetail.getData().getTotalPrice()));
        // The paid amount shows the same total price as tv_price, with the currency unit string in
        // front.
        tv_real_payment.setText(getString(R.string.text_unit_ch) + formart.format(orderDetail.getData().getTotalPrice()));
        tv_order_id.setText(getString(R.string.text_order_no) + orderDetail.getData().getSOrderNo());
        // Each label comes from a string resource and is followed by the time that
        // StringUtil.timeConversionNYD formats with mode 2.
        tv_order_create_date.setText(getString(R.string.text_order_create_time) + StringUtil.timeConversionNYD(orderDetail.getData().getBookTime(), 2));
        tv_order_pay_date.setText(getString(R.string.text_order_pay_time) + StringUtil.timeConversionNYD(orderDetail.getData().getPayTime(), 2));
    }
}
