/*
 * Shows the home-care statement text and, when the start button is tapped with a network
 * connection, asks the server to create an order. The reply reaches httpSucceed, which reads
 * OrderID from the data object and opens the payment page with it. A failed reply only shows the
 * error text.
 */
package com.brivetec.family.ui.home.environment;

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

/**
 * Description：Description：居家养老 创建订单
 */
public class FamilyEnvironmentStatementActivity extends BrivetecBaseActivity {




    private ImageView imageViewBack;
    private TextView es_tv_assess_info;//顶部布局的文本描述
    private TextView startTextView;//开始评估按钮
    /**
     * 订单ID
     **/
    private String OrderID = "";


    @Override
    public int getLayoutContentView(){
        return R.layout.activity_enironment_statement ;
    }

    @Override
    public void initUI() {
        es_tv_assess_info = (TextView) getId(R.id.es_tv_assess_info);
        startTextView = (TextView) getId(R.id.tv_start_assess);
        imageViewBack = (ImageView) getId(R.id.iv_back);
        imageViewBack.setVisibility(View.VISIBLE);
        imageViewBack.setImageResource(R.mipmap.icon_back);
        setCenterTitle(getString(R.string.jjyl)) ;
    }

    @Override
    public void initEvent() {
        imageViewBack.setOnClickListener(new BackClickListener(this));
        startTextView.setOnClickListener(new BaseBrivetecListener(this) {
            @Override
            public void process(Object v) {
                // Tapping start only sends a request; navigation waits for the reply.
                isNetwork();
            }
        });
    }

    @Override
    public void initData() {
       es_tv_assess_info.setText(getString(R.string.text_family_environment_statement));
    }

    /**
     * 判断是否有网络
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getEnvironmentData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }


    /**
     * 加载援洞支付
     */
    private void getEnvironmentData() {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            // Posts with empty key and value arrays, so the request carries no fields from this
            // screen.
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new Object[]{}, true);
            NetUtil.postdefault(ApiEndpoints.createHomeOrderUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object message) {
        super.httpSucceed(message);
        DBLog.e(TAG, "居家养老 创建支付: " + message.toString());
        LoadingDialog.getInstance().dismissLoading();
        // The bundle is filled and used only on success.
        Bundle bundle = new Bundle();
        BaseBean baseBean = JsonUtils.fromJson(message.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            try {
                // The data object is parsed into an instance of this activity class only to read
                // its OrderID field. That value is then passed on under the "OrderID" key.
                FamilyEnvironmentStatementActivity mActivity = JsonUtils.fromDataObject((Object) message.toString(), FamilyEnvironmentStatementActivity.class);
                OrderID = mActivity.OrderID;
                bundle.putString("OrderID", OrderID);
                PageNavigator.openHomeEnvironmentPay(FamilyEnvironmentStatementActivity.this, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On failure the server's error text is shown and the user stays on this screen.
            showToastMsg(baseBean.getErr());
        }
    }
}
