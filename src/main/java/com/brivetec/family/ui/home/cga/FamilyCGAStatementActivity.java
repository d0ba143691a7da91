/*
 * Shows the CGA explanation text. When the start button is tapped and a connection exists, it
 * posts the customer ID from the intent to create a CGA order. httpSucceed parses the payload into
 * an instance of this class to read OrderID, then opens the CGA payment page with that order and
 * the customer ID. A failure shows the server's error text as a toast.
 */
package com.brivetec.family.ui.home.cga;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONException;

public class FamilyCGAStatementActivity extends BrivetecBaseActivity {
    private TextView es_tv_assess_info, startTextView;
    private ImageView imageViewBack;
    /**
     * From the CustomerId extra; it stays empty when no extras were passed and is sent unchanged
     * in the order request.
     */
    private String customerID = "";
    /**
     * The field httpSucceed reads from the payload parsed as this class, so its name ties it to
     * the response.
     */
    private String OrderID = "";

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object obj) {
        super.httpSucceed(obj);
        //创建支付订单
        DBLog.e(TAG, "居家养老 创建支付: " + obj.toString());
        LoadingDialog.getInstance().dismissLoading();
        BaseBean result = JsonUtils.fromJson(obj.toString(), BaseBean.class);
        if (result.isSucceed()) {
            FamilyCGAStatementActivity value = null;
            try {
                value = JsonUtils.fromDataObject(obj.toString(), FamilyCGAStatementActivity.class);
                OrderID = value.OrderID;
                //跳转到CGA支付
                PageNavigator.openCgaPay(this,OrderID,customerID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            showToastMsg(result.getErr());
        }
    }

    @Override
    public int getLayoutContentView() {
        return R.layout.activity_enironment_statement;
    }

    @Override
    public void initUI() {
        es_tv_assess_info = getId(R.id.es_tv_assess_info);
        startTextView = getId(R.id.tv_start_assess);

        //actionbar
        imageViewBack = getId(R.id.iv_back);
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewBack.setImageResource(R.mipmap.icon_back);
        setCenterTitle(getString(R.string.cga));
        // The three info strings are joined into one text block with a blank line between each.
        es_tv_assess_info.setText(getString(R.string.environment_assess_info_one)+"\n\n"+getString(R.string.environment_assess_info_two)+"\n\n"+getString(R.string.environment_assess_info_three));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerID = bundle.getString("CustomerId");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
       imageViewBack.setOnClickListener(new BackClickListener(this));
       startTextView.setOnClickListener(new BaseBrivetecListener(this) {
           @Override
           public void process(Object object){
               // Each tap re-checks connectivity before sending, so a tap while offline only shows
               // a toast.
               isNetwork();
           }
       });
    }
    /**
     * 监测网络
     */
    private void isNetwork(){
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));//没有网络
            return;
        }
        getCGAData();
    }
    /**
     * 获取 CGA支付订单，并跳转到对应的付款详情
     */
    private void getCGAData() {
        try {
            // Dismissed in httpSucceed or httpRequestError.
            LoadingDialog.getInstance().showLoading(this,"",true);
            //创建居家养老的支付订单
            RequestParams params = StringUtil.getRequestParams(new String[]{"CustomerID"}, new Object[]{customerID}, true);
            // Posted without a request code; the reply arrives in the one-argument httpSucceed
            // above.
            NetUtil.postdefault(ApiEndpoints.createCgaOrderUrl, params,FamilyCGAStatementActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
