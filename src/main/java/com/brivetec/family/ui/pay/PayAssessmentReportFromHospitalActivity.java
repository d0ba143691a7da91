/*
 * Runs the payment screen for a scale-assessment report order. It loads the order price, the
 * user's balance and whether a payment password is set, then pays by balance, WeChat or Alipay.
 * Every server call goes through NetUtil.postdefault with its endpoint URL as the tag, and
 * httpSucceed uses that tag to route each reply to orderUI, balancePay, wcPay or aliPay. Balance
 * pay posts an MD5 of the entered password. WeChat pay polls the application-wide currentTab field
 * in the background, and Alipay returns its result map through handler. Each success path ends in
 * paySucceed, which opens the result page and closes earlier assessment screens.
 */
package com.brivetec.family.ui.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.alipay.sdk.app.PayTask;
import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.pay.PayAssessmentReportFromHospitalClickListener;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.doctor.PayBean;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayResult;
import com.brivetec.family.model.order.PayResultInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.ui.cga.CGACompleteActivity;
import com.brivetec.family.ui.home.cga.EvaluationConclusionActivity;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.ui.mine.asset.AlterPayPasswordOneActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.mine.asset.UpdatePayPasswordActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 作用：量表报告支付页面
 */
public class PayAssessmentReportFromHospitalActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView tv_buy;                                                              //购买
    private TextView tv_buy_price;                                                       //购买金额
    private TextView tv_reservation_consultation_price;                                  //预约咨询金额
    private TextView tv_balance_recharge;                                               //余额充值
    private RelativeLayout rl_balance_pay, rl_we_chat_pay, rl_alipay;                  //余额支付,微信支付, 支付宝支付
    public ImageView iv_balance_pay, iv_we_chat, iv_ali_pay;                           //余额支付 图片，微信支付图片，支付宝图片
    /**
     * Read from the "OrderID" extra and sent as OrderID with the order-data, balance, WeChat and
     * Alipay requests; it stays empty if the activity starts without extras.
     */
    private String orderID = "";                                                          //订单id
    private String customerID = "";                                                      //患者id
    /**
     * OrderPrice and UserPrice are copied from the order-data reply in orderUI; balance compares
     * them to decide whether the balance covers the order.
     */
    private double OrderPrice = 0;                                                         //订单价格
    private double UserPrice = 0;                                                          //余额
    /**
     * AssessID, State, resultMsg, isSetPayPwd and paperlist also act as JSON targets, because
     * orderUI and balancePay parse replies into an instance of this class and copy these fields
     * out.
     */
    private String AssessID = "";                                                           //量表订单id
    private String resultMsg = "";
    /**
     * Copied from the balance-pay reply; 0 leads to the success check, 1 to the retry dialog, 2 to
     * the too-many-attempts dialog, and any other value shows nothing.
     */
    private int State = 0;
    private BalanceDialog balanceDialog;
    private ErrorRemindDialog paymentDialogError;
    private ErrorRemindDialog notPayPwdDialog;
    private ErrorRemindDialog errorDialog, remindDialog;
    private ErrorRemindDialog exceedDialog;
    private PasswordDialog mInputPasswordDialog;
    /**
     * Message code that aliPay's worker thread sends and handler matches to process an Alipay
     * result.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Stays -1 until order data loads. Before that, OrderPrice 0 is not greater than UserPrice 0
     * and -1 counts as "no password", so choosing balance pay opens the set-password dialog.
     */
    private int isSetPayPwd = -1;
    /**
     * Lets the first onResume skip a reload, since initData has already requested the order data.
     */
    private boolean isLoad = false;
    private IWXAPI iwxapi;
    private List<ScaleTableModel> paperlist = new ArrayList<>();
    private PayAssessmentReportFromHospitalClickListener payAssessmentReportFromHospitalListener;
    /**
     * Payment label set when a method is chosen, then passed to the result page by paySucceed.
     */
    private String payMethod = "";

    /**
     * Registers the placeholder WeChat app id, builds the reusable dialogs, requests the order
     * data when online, and creates the password dialog that setValue fills in later.
     */
    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");
        iwxapi.registerApp("WECHAT_APP_ID");
        errorDialog = new ErrorRemindDialog(this);
        exceedDialog = new ErrorRemindDialog(this);
        mRemindDialog = new RemindDialog(this);
        notPayPwdDialog = new ErrorRemindDialog(this);
        isNetwork();
        initPayDialog();
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_home_evaluation);
    }

    /**
     * Binds the views and reads the order and customer ids from the launching intent's extras.
     */
    @Override
    public void initUI() {
        isLoad = false;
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
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // 订单id
            orderID = data.getString("OrderID");
            //患者id
            customerID = data.getString("CustomerId");
        }
    }

    /**
     * One shared click listener handles buying, recharging and the three payment rows; buying
     * starts disabled until judge sees a selected type.
     */
    @Override
    public void initEvent() {
        payAssessmentReportFromHospitalListener = new PayAssessmentReportFromHospitalClickListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(payAssessmentReportFromHospitalListener);
        tv_buy.setEnabled(false);
        tv_balance_recharge.setOnClickListener(payAssessmentReportFromHospitalListener);
        rl_balance_pay.setOnClickListener(payAssessmentReportFromHospitalListener);
        rl_we_chat_pay.setOnClickListener(payAssessmentReportFromHospitalListener);
        rl_alipay.setOnClickListener(payAssessmentReportFromHospitalListener);
    }

    /**
     * Enables the buy button with the app background only when the listener reports a non-zero
     * selectedPayType; zero disables it and shows the un-input colour.
     */
    public void judge() {
        if (payAssessmentReportFromHospitalListener.selectedPayType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    /**
     * @Description: 点击购买
     */
    public void buy(int type) {
        // Checks connectivity first, so an offline tap only shows a toast and sends nothing.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        payGoods(type);
    }

    /**
     * Requests order data only when connected; offline it shows a toast and leaves the fields at
     * their defaults.
     */
    private void isNetwork() {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        } else {
            getPayOrderUIData();
        }
    }

    /**
     * The endpoint URL doubles as the request tag, which httpSucceed compares to route the reply
     * to orderUI.
     */
    private void getPayOrderUIData() {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID"}, new String[]{orderID}, true);
            NetUtil.postdefault(ApiEndpoints.findDoctorOrderPayDataUrl, params, this, ApiEndpoints.findDoctorOrderPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a JSONException is caught here; the parsed copy of this class supplies the price,
     * balance, password flag and paper list before setValue refreshes the views.
     */
    private void orderUI(Object results) {
        DBLog.e(TAG, "支付页面数据： " + results.toString());
        try {
            PayAssessmentReportFromHospitalActivity bean = JsonUtils.fromDataObject(results.toString(), PayAssessmentReportFromHospitalActivity.class);
            AssessID = bean.AssessID;
            OrderPrice = bean.OrderPrice;
            UserPrice = bean.UserPrice;
            isSetPayPwd = bean.isSetPayPwd;
            paperlist = bean.paperlist;
            setValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "#.##" prints at most two decimals and drops trailing zeros, so 12.5 shows as "12.5" and
     * 30.0 as "30".
     */
    private void setValue() {
        tv_reservation_consultation_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
        tv_buy_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The password dialog shows the same amount, prefixed with the currency unit string.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(OrderPrice));
    }

    /**
     * @param type 付款方式1余额，2微信，3，支付宝
     * @Description: 支付订单
     */
    private void payGoods(int type) {
        // Type 1 goes through the balance checks; types 2 and 3 request a prepay order from the
        // server; any other value does nothing.
        switch (type) {
            case 1:
                balance();
                break;
            case 2:
                payMethod = getString(R.string.text_we_chat);
                // aboutWX returns true when WeChat is missing or too old, so no loading dialog or
                // request is started.
                if (aboutWX()) return;
                try {
                    LoadingDialog.getInstance().showLoading(this, "", true);
                    // Both the WeChat and Alipay prepay requests send OrderType "3" alongside the
                    // order id.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "3"}, true);
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, this, ApiEndpoints.tenPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                payMethod = getString(R.string.text_alipay);
                try {
                    LoadingDialog.getInstance().showLoading(this, "", true);
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "3"}, true);
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, this, ApiEndpoints.aliPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * @Description: 余额支付
     */
    private void balance() {
        // Clears any digits left from an earlier attempt before deciding which dialog to open.
        payMethod = getString(R.string.text_balance);
	mInputPasswordDialog.getPasswordInput().clearPassword();
        //金额不足
        if (OrderPrice > UserPrice) {
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(PayAssessmentReportFromHospitalActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            //未设置支付密码
            if (isSetPayPwd <= 0) {
                notPayPwdDialog.setCancelable(true);
                notPayPwdDialog.setRemindMessage(getString(R.string.text_have_no_pay_password));
                notPayPwdDialog.getLeftView().setVisibility(View.GONE);
                notPayPwdDialog.getDivider().setVisibility(View.GONE);
                notPayPwdDialog.getRightView().setText(getString(R.string.install_pay_password));
                notPayPwdDialog.setRightListener( () -> mHandler.postDelayed(() -> {
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                    // 安装密码页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("settings_pay_password", isSetPayPwd);
                    ActivityLauncher.startActivityWithBundle(PayAssessmentReportFromHospitalActivity.this, UpdatePayPasswordActivity.class, bundle);
                }, 100));
                notPayPwdDialog.show();
            } else {
                // Opens the password entry dialog; the actual charge starts only when the full
                // password is entered.
                showErrorDialog();
            }
        }
    }

    /**
     * Builds the password dialog once. Finishing the input sends the order id and the MD5 of the
     * password to the balance-pay endpoint, and the dialog's own listener opens the
     * change-password flow.
     */
    private void initPayDialog() {
        mInputPasswordDialog = new PasswordDialog(this);
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String password) {
                // Dismissed before the request so the loading dialog is not covered; the input is
                // cleared after posting so the next opening starts empty.
                mInputPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(PayAssessmentReportFromHospitalActivity.this, "",true);
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "Paypwd"}, new Object[]{orderID, StringUtil.getMD5(password)}, true);
                    NetUtil.postdefault(ApiEndpoints.hospitalFindDoctorBalancePayUrl, params, PayAssessmentReportFromHospitalActivity.this, ApiEndpoints.hospitalFindDoctorBalancePayUrl);
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(String password) {
            }
        });
        mInputPasswordDialog.setListener(() -> mHandler.postDelayed(() -> ActivityLauncher.startActivity(PayAssessmentReportFromHospitalActivity.this, AlterPayPasswordOneActivity.class), 100));
    }

    /**
     * Shows the password dialog, then after 100 ms clears the grid and simulates a tap on it
     * through handler.
     */
    private void showErrorDialog() {
        mInputPasswordDialog.show();
        handler.postDelayed(() -> {
            mInputPasswordDialog.getPasswordInput().clearPassword();
            mInputPasswordDialog.getPasswordInput().performClick();
        }, 100);
    }

    /**
     * @param results
     * @Description: 展示余额支付信息
     */
    private void showBalanceDialog(Object results) {
        // Reached only when State is 0. It parses the reply again as BaseBean and calls paySucceed
        // on success; otherwise it shows a new one-button pay-error dialog.
        DBLog.e(TAG, "余额支付： " + results.toString());
        BaseBean baseBean = JsonUtils.fromJson(results.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            paySucceed();
        } else {
            paymentDialogError = new ErrorRemindDialog(this);
            paymentDialogError.setCancelable(true);
            paymentDialogError.setRemindMessage(getString(R.string.pay_error));
            paymentDialogError.getLeftView().setVisibility(View.GONE);
            paymentDialogError.getDivider().setVisibility(View.GONE);
            paymentDialogError.show();
        }
    }

    /**
     * @param message 提醒信息
     */
    private void showError(String message) {
        // Non-cancelable dialog with the server message. The left button opens the change-password
        // flow and the right one reopens password entry, each after 100 ms.
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(message);
        errorDialog.getLeftView().setText(getText(R.string.text_forget_password));
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setLeftListener(() -> mHandler.postDelayed(() -> {
            mInputPasswordDialog.getPasswordInput().clearPassword();
            ActivityLauncher.startActivity(PayAssessmentReportFromHospitalActivity.this, AlterPayPasswordOneActivity.class);
        }, 100));
        errorDialog.setRightListener(() -> mHandler.postDelayed(() -> showErrorDialog(), 100));
        errorDialog.show();
    }

    /**
     * @param message 密码错误次数超限的提醒信息
     */
    private void exceed(String message) {
        // Only a forget-password button remains, so the user cannot retry the password from this
        // dialog.
        exceedDialog.setCancelable(false);
        exceedDialog.setRemindMessage(message);
        exceedDialog.getLeftView().setVisibility(View.GONE);
        exceedDialog.getDivider().setVisibility(View.GONE);
        exceedDialog.getRightView().setText(getText(R.string.text_forget_password));
        exceedDialog.setRightListener(() -> mHandler.postDelayed(() -> {
            mInputPasswordDialog.getPasswordInput().clearPassword();
            ActivityLauncher.startActivity(PayAssessmentReportFromHospitalActivity.this, AlterPayPasswordOneActivity.class);
        }, 100));
        exceedDialog.show();
    }

    /**
     * @param results
     * @Description: 初始化Result余额支付状态
     */

    private void balancePay(Object results) {
        // Parses the reply into this class to read State and resultMsg; any exception is only
        // printed, and unknown State values are ignored.
        try {
            PayAssessmentReportFromHospitalActivity bean = JsonUtils.fromDataObject(results.toString(), PayAssessmentReportFromHospitalActivity.class);
            State = bean.State;
            resultMsg = bean.resultMsg;
            switch (State) {
                case 0:
                    showBalanceDialog(results);
                    break;
                case 1:
                    showError(resultMsg);
                    break;
                case 2:
                    exceed(resultMsg);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description: 判断是否安装微信
     */
    private boolean aboutWX() {
        // Installation is checked before API support, so a missing app shows the install message
        // rather than the update message.
        if (!iwxapi.isWXAppInstalled()) {
            showToastMsg(getActivity().getString(R.string.err_code_installed));
            return true;
        } else if (!iwxapi.isWXAppSupported()) {
            showToastMsg(getActivity().getString(R.string.err_code_update));
            return true;
        }
        return false;
    }

    /**
     * @param results
     * @Description: 微信支付
     */
    private void wcPay(Object results) {
        // The parsed bean is kept in mPayBean; payGo runs only when parsing returns a non-null
        // bean.
        DBLog.e(TAG, "微信支付： " + results.toString());
        PayBean bean = JsonUtils.fromJson(results.toString(), PayBean.class);
        mPayBean = bean;
        if (bean != null)
            payGo(bean);
    }

    private PayBean mPayBean;

    /**
     * Copies the server-signed fields into a PayReq and re-registers with the app id the server
     * returned before sending the request to WeChat.
     */
    private void payGo(PayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getData().getAppid();
        req.partnerId = bean.getData().getPartnerid();
        req.prepayId = bean.getData().getPrepayid();
        req.nonceStr = bean.getData().getNoncestr();
        req.timeStamp = bean.getData().getTimestamp();
        req.packageValue = bean.getData().getPackages();
        req.sign = bean.getData().getSign();
        req.extData = "app data";
        iwxapi.registerApp(bean.getData().getAppid());
        iwxapi.sendReq(req);
        // Starts waiting for the WeChat outcome as soon as the request is sent.
        payStateListener();
    }

    /**
     * @Description: 支付结果状态
     */
    private void payStateListener() {
        // Resets currentTab to 0, then a single-task executor polls it every 10 ms until it
        // becomes non-zero or the activity is finishing.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(() -> {
            while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Values 1, 2 and 3 show the success, failure or cancel dialog through mHandler; any
            // other value shows nothing.
            if (AssessmentApplication.getInstance().currentTab == 1) {
                mHandler.post(() -> showDialogPay(1));
            } else if (AssessmentApplication.getInstance().currentTab == 2) {
                mHandler.post(() -> showDialogPay(2));
            } else if (AssessmentApplication.getInstance().currentTab == 3) {
                mHandler.post(() -> showDialogPay(3));
            }

            // Runs after every outcome, including when the wait ended because the activity was
            // finishing.
            mHandler.post(() -> tv_buy.setEnabled(true));
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. It turns each Alipay result map into a PayResult and passes its
     * status to showRemindDialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Bundle data = new Bundle();
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                        } else {
                        }
                    }
                    showRemindDialog(resultStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and returns
     * the result map to handler tagged SDK_PAY_FLAG.
     */
    private void aliPay(Object results) {
        DBLog.e(TAG, "支付宝支付： " + results.toString());
        final OrderInfo orderInfo;
        try {
            orderInfo = JsonUtils.fromJson(results.toString(), OrderInfo.class);
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PayAssessmentReportFromHospitalActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 支付成功页面
     */
    private void paySucceed() {
        // Posts a UIMessage with whatI 38169 on EventBus, opens the result page with the order
        // price and payment label, then closes screens after 500 ms.
        UIMessage message = new UIMessage();
        message.whatI = 38169;
        EventBus.getDefault().post(message);
        PayResultInfo p = new PayResultInfo();
        p.setContent(getString(R.string.pay_result_hint));
        p.setMoney(OrderPrice);
	p.setPayMethod(payMethod);
        PageNavigator.openPayResult(PayAssessmentReportFromHospitalActivity.this, p);
        handler.postDelayed(() -> closeActivity(), 500);
    }

    /**
     * Finishes any open report-selection, evaluation-conclusion and CGA-complete screens, then
     * this one.
     */
    private void closeActivity() {
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(SelectAssessmentReportActivity.class);
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(EvaluationConclusionActivity.class);
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(CGACompleteActivity.class);
        finish();
    }

    /**
     * Dismisses the loading dialog and checks the common BaseBean status first; a failed status
     * only shows the server error, whichever request it answers.
     */
    @Override
    public void httpSucceed(Object results, String tag) {
        super.httpSucceed(results);
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = JsonUtils.fromJson(results.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            if (tag.equals(ApiEndpoints.findDoctorOrderPayDataUrl)) {
                orderUI(results);
            } else if (tag.equals(ApiEndpoints.hospitalFindDoctorBalancePayUrl)) {
                balancePay(results);
            } else if (tag.equals(ApiEndpoints.tenPayPaymentUrl)) {
                wcPay(results);
            } else if (tag.equals(ApiEndpoints.aliPayPaymentUrl)) {
                aliPay(results);
            }
        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    /**
     * Re-enables the buy button after any failed request, even if no payment type is selected.
     */
    @Override
    public void httpRequestError(String tag) {
        super.httpRequestError(tag);
        tv_buy.setEnabled(true);
	LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void onEventMainThread(UIMessage msg) {
        super.onEventMainThread(msg);
    }

    /**
     * Later returns, for example from recharge or password setup, reload the order so the balance
     * and password flag are current.
     */
    @Override
    public void onResume() {
        super.onResume();
        //再次回到页面时重新获取订单信息
        if (isLoad) {
            isNetwork();
        } else {
            isLoad = true;
        }
    }

    private RemindDialog mRemindDialog;
    /**
     * Code 1 shows success, 2 failure and 3 cancel on a non-cancelable one-button dialog. The
     * button leads to paySucceed only for success; otherwise it just dismisses the dialog.
     */
    @SuppressWarnings("deprecation")
    public void showDialogPay(final int i) {
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if (i == 1) {
            mRemindDialog.setMessage(getString(R.string.pay_success));
        } else if (i == 2) {
            mRemindDialog.setMessage(getString(R.string.pay_error));
        } else if (i == 3) {
            mRemindDialog.setMessage(getString(R.string.pay_cancel));
        }
        mRemindDialog.setOnRightListener(() -> {
            if (i == 1) {
                paySucceed();
            } else if (i == 2 || i == 3) {
                mRemindDialog.dismiss();
            }
        });
        mRemindDialog.show();
    }

    /**
     * Status "9000" goes straight to paySucceed without showing the new dialog; "6001" shows the
     * cancel message and any other status shows the pay-error message.
     */
    private void showRemindDialog(String resultStatus) {
        remindDialog = new ErrorRemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        if (resultStatus.equals("9000")) {
            paySucceed();
            return;
        } else {
            if (resultStatus.equals("6001")) {
                remindDialog.setRemindMessage(getString(R.string.pay_cancel));
            } else {
                remindDialog.setRemindMessage(getString(R.string.pay_error));
            }
        }
        remindDialog.show();
    }

}
