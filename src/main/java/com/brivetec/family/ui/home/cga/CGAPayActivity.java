/*
 * Runs the payment screen for an assessment order. It loads the order price, the user's balance,
 * the pay-password flag and a list of papers from the server by order ID, then pays by balance
 * (behind a pay password), by WeChat or by Alipay. Every server reply comes back through
 * httpSucceed, which picks a handler by the request URL. Alipay's result returns as a message to
 * the local handler, while the WeChat result is found by polling an application-wide field. All
 * three success paths end the same way: they post an event, close the statement screen, open
 * HealthInfoActivity with the assessment and paper IDs, and finish this screen.
 */
package com.brivetec.family.ui.home.cga;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.pay.CGAPayClickListener;
import com.brivetec.family.model.address.ScaleTableModel;
import com.brivetec.family.model.doctor.PayBean;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayResult;
import com.brivetec.family.model.other.UIMessage;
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
 * 综合评估支付
 */
public class CGAPayActivity extends BaseActivity {

    /**
     * 微信API
     */
    private IWXAPI iwxapi;
    /**
     * Created once in initPayDialog and reused for every balance payment. Finishing a password in
     * it sends the balance-pay request.
     */
    private PasswordDialog mInputPasswordDialog;
    private PayBean mPayBean;

    private TextView tv_buy;
    private ImageView mIvBack;

    /**
     * Taken from the "OrderID" intent extra and sent with every request. It stays empty when the
     * intent has no extras.
     */
    private String orderID = "";//订单ID
    private String customerID = "";//客户ID
    /**
     * Order price and balance come from the order-data reply. balance() compares them to decide
     * between the recharge prompt and password entry.
     */
    private double OrderPrice = 0;//订单价格
    private double UserPrice = 0;//用户余额
    private String AssessID = "";//测评ID
    /**
     * State and resultMsg are overwritten by each balance-pay reply and read right after, in
     * balancePay.
     */
    private String resultMsg = "";
    private int State = 0;
    /**
     * Receives clicks on the buy button, the recharge link and the three payment rows. judge()
     * reads its selectedPayType.
     */
    private CGAPayClickListener cgaPayListener;

    /**
     * Stays -1 until order data arrives. Only a value above zero counts as a pay password already
     * set, so -1 and 0 both lead to the set-password prompt.
     */
    private int isSetPayPwd = -1;
    private ErrorRemindDialog errorDialog;
    private ErrorRemindDialog exceedDialog;
    private RemindDialog mRemindDialog;
    private ErrorRemindDialog notPayPwdDialog;
    private BalanceDialog balanceDialog;
    /**
     * Makes the first onResume skip reloading, because initData already requests the order data.
     */
    private boolean isLoad = false;//判断是否是刚进入页面

    /**
     * Replaced by the reply's list. setValue reads entries 0 and 1, so that list needs at least
     * two papers.
     */
    private List<ScaleTableModel> paperlist = new ArrayList<>();
    private String OnCustTestPaperID = "";
    private String jyscId = "";

    private TextView tv_reservation_consultation_price;//预约会诊价格
    private TextView tv_buy_price;//立即购买价格
    private TextView tv_balance_recharge;//余额充值

    private RelativeLayout rl_balance_pay;//余额支付
    public ImageView iv_balance_pay;
    private RelativeLayout rl_we_chat_pay;//微信支付
    public ImageView iv_we_chat;
    private RelativeLayout rl_alipay;//支付宝支付
    public ImageView iv_ali_pay;

    /**
     * Value of Message.what used to mark Alipay results sent to handler.
     */
    public static final int SDK_PAY_FLAG = 1;

    private ErrorRemindDialog remindDialog;
    private ErrorRemindDialog paymentDialogError;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // obj holds the map returned by PayTask.payV2 in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Bundle bundle = new Bundle();
                    /**
                     * 判断resultStatus 为9000则代表支付成功
                     */
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {

                        } else {

                        }
                    }
                    // Each status, whether success, cancel or other, goes to showRemindDialog,
                    // which picks the outcome.
                    showRemindDialog(resultStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 是否安装微信和微信较低
     *
     * @return
     */
    private boolean aboutWX() {
        // A true return means stop paying: WeChat is missing or cannot take the pay API, and a
        // toast has already told the user.
        if (!iwxapi.isWXAppInstalled()) {
            showToastMsg(getActivity().getString(R.string.err_code_installed));
            return true;
        } else if (!iwxapi.isWXAppSupportAPI()) {
            showToastMsg(getActivity().getString(R.string.err_code_update));
            return true;
        }
        return false;
    }

    /**
     * 支付宝支付
     *
     * @param object
     */
    private void aliPay(Object object) {
        DBLog.e(TAG, "支付宝支付： " + object.toString());
        try {
            // The reply's data carries the signed order string that payV2 needs. A parse failure
            // lands in the catch, and no payment starts.
            final OrderInfo orderInfo = JsonUtils.fromJson(object.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(CGAPayActivity.this);
                    /**
                     * 调用SDK支付
                     */
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the result back to the main thread, where the dialog can be shown.
                    handler.sendMessage(msg);
                }
            };
            /**
             * 必须异步调用
             */
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额付款
     */
    private void balance() {
        // Clears any digits left from an earlier attempt before a new flow starts.
        mInputPasswordDialog.getPasswordInput().clearPassword();
        // Example: OrderPrice 120 with UserPrice 100 opens the recharge dialog. With 100 and 100
        // the payment goes on, because only a strictly higher price blocks it.
        if (OrderPrice > UserPrice) {
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(CGAPayActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            // A pay password is set, so the password dialog opens.
            if (isSetPayPwd > 0) {
                showErrorDialog();
            } else {
                // notPayPwdDialog is built once in initData and reconfigured here on each use.
                // Only its right button stays visible.
                notPayPwdDialog.setCancelable(true);
                notPayPwdDialog.setRemindMessage(getString(R.string.text_have_no_pay_password));
                notPayPwdDialog.getLeftView().setVisibility(View.GONE);
                notPayPwdDialog.getDivider().setVisibility(View.GONE);
                notPayPwdDialog.getRightView().setText(getString(R.string.install_pay_password));
                notPayPwdDialog.setRightListener(new ErrorRemindDialog.RightListener() {
                    @Override
                    public void onRightListener() {
                        // Posted to mHandler with a 100 ms delay, so the work runs after the
                        // current click handling returns.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputPasswordDialog.getPasswordInput().clearPassword();
                                Bundle bundle = new Bundle();
                                // Passes the current flag, -1 or 0 here, on to the password setup
                                // screen.
                                bundle.putInt("settings_pay_password", isSetPayPwd);
                                ActivityLauncher.startActivityWithBundle(CGAPayActivity.this, UpdatePayPasswordActivity.class, bundle);
                            }
                        }, 100);
                    }
                });
                notPayPwdDialog.show();
            }
        }
    }

    /**
     * 余额支付
     *
     * @param object
     */
    private void balancePay(Object object) {
        try {
            // Reads State and resultMsg from the reply's data object by mapping it onto this
            // class's fields.
            CGAPayActivity bean = JsonUtils.fromDataObject(object.toString(), CGAPayActivity.class);
            State = bean.State;
            resultMsg = bean.resultMsg;
            // State 0 goes on to success checking, 1 shows the retry dialog and 2 shows the limit
            // dialog. Any other value shows nothing.
            if (State == 0) {
                showBalanceDialog(object);
            } else if (State == 1) {
                showError(resultMsg);
            } else if (State == 2) {
                exceed(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超限处理
     *
     * @param resultMsg
     */
    private void exceed(String resultMsg) {
        // Cannot be dismissed. Its single button leads to resetting the pay password.
        exceedDialog.setCancelable(false);
        exceedDialog.setRemindMessage(resultMsg);
        exceedDialog.getLeftView().setVisibility(View.GONE);
        exceedDialog.getDivider().setVisibility(View.GONE);
        exceedDialog.getRightView().setText(getText(R.string.text_forget_password));
        exceedDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputPasswordDialog.getPasswordInput().clearPassword();
                        ActivityLauncher.startActivity(CGAPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
        exceedDialog.show();
    }

    /**
     * 获取支付页面基本数据（参数：OrderID）
     */
    private void getPayOrderUIData() {
        try {
            // The loading dialog stays up until httpSucceed or httpRequestError dismisses it.
            LoadingDialog.getInstance().showLoading(this, "", true);
            // Names and values are matched by position: "OrderID" goes with orderID.
            RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID"}, new String[]{orderID}, true);
            // The last argument is the tag that httpSucceed and httpRequestError receive as url,
            // which routes the reply to orderUI.
            NetUtil.postdefault(ApiEndpoints.cgaOrderPayDataUrl, params, CGAPayActivity.this, ApiEndpoints.cgaOrderPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化支付弹出框
     */
    private void initPayDialog() {
        mInputPasswordDialog = new PasswordDialog(this);
        // Only onInputFinish acts. It fires once all password digits are entered.
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
            }

            @Override
            public void onInputFinish(String s) {
                // The dialog closes before the request is made, so the loading dialog shows alone.
                mInputPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(CGAPayActivity.this, "", true);
                    // The entered password is passed through StringUtil.getMD5 and sent with the
                    // order ID; the plain digits are not sent.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "Paypwd"}, new Object[]{orderID, StringUtil.getMD5(s)}, true);
                    NetUtil.postdefault(ApiEndpoints.cgaOrderBalancePayUrl, params, CGAPayActivity.this, ApiEndpoints.cgaOrderBalancePayUrl);
                    // Clears right after posting, so a later reopening starts empty.
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The forgot-password link opens the first step of the password reset screens after a 100
        // ms delay.
        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.startActivity(CGAPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
    }

    /**
     * 判断是否有网络
     */
    private void isNetwork() {
        // The order data is requested only when a connection is present. Otherwise a toast is
        // shown and the screen keeps its current values.
        if (StringUtil.IsConnected(getActivity())) {
            getPayOrderUIData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * 加载支付基本信息
     *
     * @param response
     */
    private void orderUI(Object response) {
        DBLog.e(TAG, "支付页面数据： " + response.toString());
        try {
            // Copies the assessment ID, price, balance, password flag and paper list out of the
            // reply's data object into this activity's fields.
            CGAPayActivity bean = JsonUtils.fromDataObject(response.toString(), CGAPayActivity.class);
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
     * 微信支付
     *
     * @param object
     */
    private void wcPay(Object object) {
        DBLog.e(TAG, "微信支付： " + object.toString());
        // A null parse result leaves the WeChat request unsent.
        mPayBean = JsonUtils.fromJson(object.toString(), PayBean.class);
        if (mPayBean != null) {
            payGo(mPayBean);
        }
    }

    /**
     * 点击购买
     *
     * @param buyIndex
     */
    public void buy(int buyIndex) {
        // buyIndex is passed on to payGoods, where 1 is balance, 2 is WeChat and 3 is Alipay.
        if (StringUtil.IsConnected(getActivity())) {
            payGoods(buyIndex);
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError(String url) {
        super.httpRequestError(url);
        // A failed request enables the buy button again and clears the loading dialog.
        tv_buy.setEnabled(true);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object, String url) {
        super.httpSucceed(object);
        LoadingDialog.getInstance().dismissLoading();
        // Each reply is first checked for the common success flag. On failure the server's error
        // text is shown as a toast and no handler runs.
        BaseBean base = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (base.isSucceed()) {
            // The url is the tag given at request time, so each endpoint's reply reaches exactly
            // one handler.
            if (url.equals(ApiEndpoints.cgaOrderPayDataUrl)) {
                orderUI(object);
            } else if (url.equals(ApiEndpoints.cgaOrderBalancePayUrl)) {
                balancePay(object);
            } else if (url.equals(ApiEndpoints.tenPayPaymentUrl)) {
                wcPay(object);
            } else if (url.equals(ApiEndpoints.aliPayPaymentUrl)) {
                aliPay(object);
            }
        } else {
            showToastMsg(base.getErr());
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));
        // The WeChat API is created and registered here, and registered again in payGo with the
        // app ID from the pay reply.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // These dialogs are built once and reconfigured on each use. The Alipay and
        // payment-failure dialogs are made fresh each time instead.
        errorDialog = new ErrorRemindDialog(this);
        exceedDialog = new ErrorRemindDialog(this);
        mRemindDialog = new RemindDialog(this);
        notPayPwdDialog = new ErrorRemindDialog(this);
        // The order request is started before the password dialog is built. setValue, run on the
        // reply, writes to that dialog, so it must exist by the time the reply is handled.
        isNetwork();
        initPayDialog();
    }

    @Override
    public void initEvent() {
        cgaPayListener = new CGAPayClickListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(cgaPayListener);
        // Buying stays disabled until judge() sees a payment type chosen.
        tv_buy.setEnabled(false);
        tv_balance_recharge.setOnClickListener(cgaPayListener);
        rl_balance_pay.setOnClickListener(cgaPayListener);
        rl_we_chat_pay.setOnClickListener(cgaPayListener);
        rl_alipay.setOnClickListener(cgaPayListener);
    }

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

        // Without extras, orderID and customerID keep their empty defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderID = bundle.getString("OrderID");
            customerID = bundle.getString("CustomerId");
        }
    }

    /**
     * 按钮是否可以点击
     */
    public void judge() {
        // A nonzero selectedPayType enables the button and gives it the app colour. Zero disables
        // it and greys it out.
        if (cgaPayListener.selectedPayType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, for example after returning from recharge or password setup, reload the
        // order data so the balance and password flag are current.
        if (isLoad) {
            isNetwork();
        } else {
            isLoad = true;
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_home_evaluation);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    /**
     * 填充数据
     */
    private void setValue() {
        // The first paper's ID is sent on success as "paperId" and the second as "jyscId".
        OnCustTestPaperID = paperlist.get(0).getOnCustTestPaperID();
        jyscId = paperlist.get(1).getOnCustTestPaperID();
        // "#.##" prints at most two decimals and drops trailing zeros: 128.5 shows as "128.5",
        // 60.0 as "60" and 99.999 as "100".
        tv_reservation_consultation_price.setText(new DecimalFormat("#.##").format(OrderPrice) + "");
        tv_buy_price.setText(new DecimalFormat("#.##").format(OrderPrice) + "");
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The password dialog shows the same formatted price after the currency unit string.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(OrderPrice));
    }

    /**
     * 余额支付结果处理
     *
     * @param object
     */
    private void showBalanceDialog(Object object) {
        DBLog.e(TAG, "余额支付： " + object.toString());
        // The same reply is parsed again for its success flag. Only State 0 reaches this method.
        BaseBean base = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (base.isSucceed()) {
            UIMessage msg = new UIMessage();
            // Posts a UIMessage with whatI 37913 on the default EventBus. This is the same event
            // posted by the WeChat and Alipay success paths.
            msg.whatI = 37913;
            EventBus.getDefault().post(msg);
            Bundle bundle = new Bundle();
            bundle.putString("AssessID", AssessID);
            bundle.putString("paperId", OnCustTestPaperID);
            bundle.putString("jyscId", jyscId);
            // Any open FamilyCGAStatementActivity is closed before HealthInfoActivity starts.
            ActivityStackManager.getInstance(this).finishActivitiesOfClass(FamilyCGAStatementActivity.class);
            ActivityLauncher.startActivityWithBundle(getActivity(), HealthInfoActivity.class, bundle);
            // finish() is delayed 500 ms, after the next screen has been launched.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            // A new dialog is built for each failure. It shows a fixed payment-error text rather
            // than the server's message.
            paymentDialogError = new ErrorRemindDialog(this);
            paymentDialogError.setCancelable(true);
            paymentDialogError.setRemindMessage(getString(R.string.pay_error));
            paymentDialogError.getLeftView().setVisibility(View.GONE);
            paymentDialogError.getDivider().setVisibility(View.GONE);
            paymentDialogError.show();
        }
    }

    /**
     * 支付错误提示
     *
     * @param resultMsg
     */
    private void showError(String resultMsg) {
        // The dialog cannot be dismissed. The left button leads to resetting the password, and the
        // right button reopens password entry.
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(resultMsg);
        errorDialog.getLeftView().setText(getText(R.string.text_forget_password));
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setLeftListener(new ErrorRemindDialog.LeftListener() {
            @Override
            public void onLeftListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputPasswordDialog.getPasswordInput().clearPassword();
                        ActivityLauncher.startActivity(CGAPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
        errorDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                // Try again runs showErrorDialog after 100 ms, which clears the input and shows
                // the password dialog again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog();
                    }
                }, 100);
            }
        });
        errorDialog.show();
    }

    /**
     * 密码支付
     */
    private void showErrorDialog() {
        // Despite its name, this opens password entry.
        mInputPasswordDialog.show();
        // After 100 ms the input is cleared and clicked, once the dialog is on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                mInputPasswordDialog.getPasswordInput().performClick();
            }
        }, 100);
    }

    /**
     * 微信支付发起代码
     *
     * @param payBean
     */
    private void payGo(PayBean payBean) {
        PayReq req = new PayReq();
        // Each PayReq field is copied from the server's prepay reply. WeChat checks sign against
        // the other fields.
        req.appId = payBean.getData().getAppid();
        req.partnerId = payBean.getData().getPartnerid();
        req.prepayId = payBean.getData().getPrepayid();
        req.nonceStr = payBean.getData().getNoncestr();
        req.timeStamp = payBean.getData().getTimestamp();
        req.packageValue = payBean.getData().getPackages();
        req.sign = payBean.getData().getSign();
        req.extData = "app data";
        // Registers the app ID from the reply before sending, so the request goes out under the
        // server's app ID.
        iwxapi.registerApp(payBean.getData().getAppid());
        iwxapi.sendReq(req);
        // The result is not returned here. payStateListener waits for it in the background.
        payStateListener();
    }

    /**
     * 点击支付
     *
     * @param buyIndex
     */
    private void payGoods(int buyIndex) {
        // Values other than 1, 2 and 3 do nothing.
        switch (buyIndex) {
            //余额支付
            case 1:
                balance();
                break;
            //微信
            case 2:
                // Only the WeChat path checks the app first. Alipay goes straight to its request.
                if (aboutWX()) return;
                try {
                    LoadingDialog.getInstance().showLoading(this, "", true);
                    // Both online methods send the order ID with OrderType "1". The reply is
                    // routed by its URL tag to wcPay or aliPay.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "1"}, true);
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, CGAPayActivity.this, ApiEndpoints.tenPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //支付宝
            case 3:
                try {
                    LoadingDialog.getInstance().showLoading(this, "", true);
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "1"}, true);
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, CGAPayActivity.this, ApiEndpoints.aliPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 支付结果监听
     */
    private void payStateListener() {
        // Resets the shared application field to 0, so the loop below waits for a fresh result
        // rather than a stale one.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 等待微信支付回调写入结果
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 1, 2 and 3 show the success, error and cancel dialogs on the main thread. Any
                // other value, or stopping because the activity is finishing, shows nothing.
                if (AssessmentApplication.getInstance().currentTab == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(1);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 2) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(2);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 3) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(3);
                        }
                    });
                }
                // The buy button is enabled again once the wait ends, whatever the outcome.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_buy.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * 微信支付弹出提示
     *
     * @param state
     */
    public void showDialogPay(final int state) {
        // The dialog cannot be dismissed and keeps only its right button.
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if (state == 1) {
            mRemindDialog.setMessage(getString(R.string.pay_success));
        } else if (state == 2) {
            mRemindDialog.setMessage(getString(R.string.pay_error));
        } else if (state == 3) {
            mRemindDialog.setMessage(getString(R.string.pay_cancel));
        }
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // On success the right button runs the shared success path: event, closing the
                // statement screen, opening HealthInfoActivity and finishing after 500 ms.
                if (state == 1) {
                    UIMessage msg = new UIMessage();
                    msg.whatI = 37913;
                    EventBus.getDefault().post(msg);
                    Bundle bundle = new Bundle();
                    bundle.putString("AssessID", AssessID);
                    bundle.putString("paperId", OnCustTestPaperID);
                    bundle.putString("jyscId", jyscId);
                    ActivityStackManager.getInstance((Context) CGAPayActivity.this).finishActivitiesOfClass(FamilyCGAStatementActivity.class);
                    ActivityLauncher.startActivityWithBundle(getActivity(), HealthInfoActivity.class, bundle);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else if (state == 2 || state == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });
        mRemindDialog.show();
    }

    /**
     * 显示支付宝支付提示
     *
     * @param resultStatus
     */
    private void showRemindDialog(String resultStatus) {
        // A new dialog is created for every Alipay result.
        remindDialog = new ErrorRemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        // On "9000" the success path runs and the method returns before the dialog is shown.
        if (resultStatus.equals("9000")) {
            UIMessage msg = new UIMessage();
            msg.whatI = 37913;
            EventBus.getDefault().post(msg);
            Bundle bundle = new Bundle();
            bundle.putString("AssessID", AssessID);
            bundle.putString("paperId", OnCustTestPaperID);
            bundle.putString("jyscId", jyscId);
            ActivityStackManager.getInstance(this).finishActivitiesOfClass(FamilyCGAStatementActivity.class);
            ActivityLauncher.startActivityWithBundle(getActivity(), HealthInfoActivity.class, bundle);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        } else if (resultStatus.equals("6001")) {
            remindDialog.setRemindMessage(getString(R.string.pay_cancel));
        } else {
            remindDialog.setRemindMessage(getString(R.string.pay_error));
        }
        remindDialog.show();
    }

}
