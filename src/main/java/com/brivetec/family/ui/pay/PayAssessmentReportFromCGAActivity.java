/*
 * Runs the payment screen for an assessment-report order. It fetches the order's price, the user's
 * balance and whether a pay password is set, then lets the user pay by balance, WeChat or Alipay.
 * Every network reply comes back through httpSucceed, which routes it by the request's endpoint
 * tag to the handler for that step. Balance payment goes through a password dialog and a server
 * check. Alipay runs its blocking SDK call on a worker thread and reports back through a Handler.
 * WeChat payment waits on a shared application flag. Any success ends in paySucceed, which opens
 * the result page and closes this screen and the earlier assessment screens.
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
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.pay.PayAssessmentReportFromCGAClickListener;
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
 * 付费解读报告
 */

public class PayAssessmentReportFromCGAActivity extends BaseActivity {
    /**
     * 订单号
     */
    private String orderID = "";
    /**
     * 客户ID
     */
    private String customerID = "";

    /**
     * 返回
     */
    private ImageView mIvBack;

    /**
     * 立即购买
     */
    private TextView tv_buy;
    /**
     * 立即购买价格
     */
    private TextView tv_buy_price;
    /**
     * 预约咨询价格
     */
    private TextView tv_reservation_consultation_price;

    /**
     * 余额充值
     */
    private TextView tv_balance_recharge;

    /**
     * 余额支付
     */
    private RelativeLayout rl_balance_pay;
    /**
     * Tick image for the balance option; it is public, so code outside this class can reach it.
     */
    public ImageView iv_balance_pay;

    /**
     * 微信支付
     */
    private RelativeLayout rl_we_chat_pay;
    public ImageView iv_we_chat;

    /**
     * 支付宝支付
     */
    private RelativeLayout rl_alipay;
    public ImageView iv_ali_pay;

    /**
     * Click handler shared by the buy, recharge and payment-option views; judge reads its
     * selectedPayType field.
     */
    private PayAssessmentReportFromCGAClickListener payAssessmentReportFromCGAListener;

    /**
     * 绑定微信支付
     */
    private IWXAPI iwxapi;
    /**
     * Shown when the server reports a wrong pay password; it offers forget-password and retry.
     */
    private ErrorRemindDialog errorDialog;
    /**
     * Shown when the server reports that too many wrong passwords were entered; it offers only
     * forget-password.
     */
    private ErrorRemindDialog exceedDialog;
    /**
     * Result dialog for the WeChat flow, reused and reconfigured on each showDialogPay call.
     */
    private RemindDialog mRemindDialog;
    /**
     * Created fresh each time a balance payment reply is not successful.
     */
    private ErrorRemindDialog paymentDialogError;
    /**
     * Shown when the balance covers the order but isSetPayPwd is not positive; it leads to the
     * password setup screen.
     */
    private ErrorRemindDialog notPayPwdDialog;
    private BalanceDialog balanceDialog;

    /**
     * Order amount from the pay-data reply; it is shown on screen and passed to the result page.
     */
    private double OrderPrice = 0;
    /**
     * User's account balance from the same reply; balance() compares it with OrderPrice before
     * asking for a password.
     */
    private double UserPrice = 0;
    /**
     * 评估报告ID
     */
    private String AssessID = "";
    /**
     * Message from the balance-pay reply, shown by showError or exceed.
     */
    private String resultMsg = "";
    private ErrorRemindDialog remindDialog;
    /**
     * Status from the balance-pay reply: 0 means the payment was processed, 1 a wrong password, 2
     * too many attempts.
     */
    private int State = 0;
    /**
     * Starts at -1 until pay data arrives; only a positive value lets balance payment open the
     * password dialog.
     */
    private int isSetPayPwd = -1;
    /**
     * Pay-password keypad dialog, built once in initPayDialog; setValue and balance() need it to
     * exist.
     */
    private PasswordDialog mInputPasswordDialog;
    private PayBean mPayBean;
    /**
     * Stays false until the first onResume, so only later resumes reload the pay data.
     */
    private boolean isLoad = false;
    private List<ScaleTableModel> paperlist = new ArrayList<ScaleTableModel>();
    /**
     * Localized payment method label, set before each payment attempt and shown on the result
     * page.
     */
    private String payMethod = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_home_evaluation);
    }

    @Override
    public void initUI() {
        // Reset here so that the onResume right after creation does not send a second pay-data
        // request.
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

        // Order and customer IDs come from the launching intent; without extras they stay empty
        // strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderID = bundle.getString("OrderID");
            customerID = bundle.getString("CustomerId");
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));

        //绑定支付 APP ID
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        //初始化微信支付
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The dialogs are created once and reused; remindDialog and paymentDialogError are instead
        // created on each use.
        errorDialog = new ErrorRemindDialog(PayAssessmentReportFromCGAActivity.this);
        exceedDialog = new ErrorRemindDialog(PayAssessmentReportFromCGAActivity.this);
        mRemindDialog = new RemindDialog(PayAssessmentReportFromCGAActivity.this);
        notPayPwdDialog = new ErrorRemindDialog(PayAssessmentReportFromCGAActivity.this);
        //初始化网络请求
        isNetwork();
        // Builds the password dialog; setValue dereferences it when the pay-data reply is handled.
        initPayDialog();
    }

    @Override
    public void initEvent() {
        // 事件处理监听器
        payAssessmentReportFromCGAListener = new PayAssessmentReportFromCGAClickListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(payAssessmentReportFromCGAListener);
        // Buy stays disabled until judge sees a payment type selected.
        tv_buy.setEnabled(false);
        tv_balance_recharge.setOnClickListener(payAssessmentReportFromCGAListener);

        rl_balance_pay.setOnClickListener(payAssessmentReportFromCGAListener);
        rl_we_chat_pay.setOnClickListener(payAssessmentReportFromCGAListener);
        rl_alipay.setOnClickListener(payAssessmentReportFromCGAListener);
    }

    /**
     * 设置  立即下单 是否可以点击
     */
    public void judge() {
        // Any nonzero payment type enables buy with the normal background; 0 means nothing is
        // selected yet.
        if (payAssessmentReportFromCGAListener.selectedPayType != 0) {
            // 正常颜色
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            // 未输入完成颜色
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    /**
     * Finishes every open instance of the three earlier assessment screens, then this activity, so
     * Back does not return to a paid order.
     */
    private void closeActivity() {
        // 关闭测评页面
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(SelectAssessmentReportActivity.class);
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(EvaluationConclusionActivity.class);
        ActivityStackManager.getInstance(this).finishActivitiesOfClass(CGACompleteActivity.class);

        finish();
    }

    /**
     * Message code that marks Alipay results for the handler below.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Parses the server's Alipay order reply and takes the signed pay string from its data. If
     * parsing throws, the exception is only logged and no payment starts.
     */
    private void aliPay(final Object object) {
        DBLog.e(TAG, "支付宝支付： " + object.toString());
        try {
            final OrderInfo orderInfo = JsonUtils.fromJson(object.toString(), OrderInfo.class);
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                    // thread. The result map is handed to the main-thread handler.
                    PayTask alipay = new PayTask(PayAssessmentReportFromCGAActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Bundle bundle = new Bundle();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                        }
                    }
                    // Each status is passed on here, whether it means success, cancel or something
                    // else.
                    showRemindDialog(resultStatus);
                    break;
                }
            }
        }
    };

    // 微信支付对外接口
    private void wcPay(Object object) {
        DBLog.e(TAG, "微信支付： " + object.toString());
        mPayBean = JsonUtils.fromJson(object.toString(), PayBean.class);
        if (mPayBean != null) {
            // 启动微信支付
            payGo(mPayBean);
        }
    }

    /**
     * 启动微信支付
     */
    private void payGo(PayBean payBean) {
        // Fills the WeChat PayReq with the server-signed fields (app id, partner, prepay id,
        // nonce, timestamp, package, sign); extData is a fixed string.
        PayReq req = new PayReq();
        req.appId = payBean.getData().getAppid();
        req.partnerId = payBean.getData().getPartnerid();
        req.prepayId = payBean.getData().getPrepayid();
        req.nonceStr = payBean.getData().getNoncestr();
        req.timeStamp = payBean.getData().getTimestamp();
        req.packageValue = payBean.getData().getPackages();
        req.sign = payBean.getData().getSign();
        req.extData = "app data";
        // Registers with the app id sent by the server before sending, then starts waiting for the
        // result.
        iwxapi.registerApp(payBean.getData().getAppid());
        iwxapi.sendReq(req);
        // 回调支付结果
        payStateListener();
    }

    /**
     * 判断是否安装微信
     *
     * @return 未安装或版本不支持时返回 true
     */
    private boolean aboutWX() {
        // Returns true, after a toast, when WeChat is not installed or its version does not
        // support the API; payGoods then stops.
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
     * 判断网络
     */
    private void isNetwork() {
        // With no connection it only shows a toast; nothing retries except a later onResume.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        getPayOrderUIData();
    }

    /**
     * 支付界面初始化
     */
    private void getPayOrderUIData() {
        try {
            // Shows a loading dialog; httpSucceed or httpRequestError dismisses it. The endpoint
            // URL doubles as the request tag, so httpSucceed can tell replies apart.
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{
                            "OrderID",
                    },
                    new String[]{
                            orderID,
                    }, true
            );
            NetUtil.postdefault(ApiEndpoints.findDoctorOrderPayDataUrl, params, this, ApiEndpoints.findDoctorOrderPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void orderUI(Object object) {
        DBLog.e(TAG, "支付页面数据： " + object.toString());
        try {
            // Maps the reply's data object onto a new instance of this class and copies the
            // matching fields out. The reply's keys must match these field names, such as
            // OrderPrice and isSetPayPwd.
            PayAssessmentReportFromCGAActivity payAssessmentReportFromCGAActivity = JsonUtils.fromDataObject(object.toString(), PayAssessmentReportFromCGAActivity.class);
            AssessID = payAssessmentReportFromCGAActivity.AssessID;
            OrderPrice = payAssessmentReportFromCGAActivity.OrderPrice;
            UserPrice = payAssessmentReportFromCGAActivity.UserPrice;
            isSetPayPwd = payAssessmentReportFromCGAActivity.isSetPayPwd;
            paperlist = payAssessmentReportFromCGAActivity.paperlist;
            setValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setValue() {
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros: 30.0 shows as
        // "30", 12.5 as "12.5", 19.999 as "20".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String priceVoucher = decimalFormat.format(OrderPrice);

        tv_reservation_consultation_price.setText(priceVoucher + "");
        tv_buy_price.setText(priceVoucher + "");
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The password dialog shows the currency unit followed by the same formatted amount.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + decimalFormat.format(OrderPrice));
    }

    private void initPayDialog() {
        // 校验密码键盘
        mInputPasswordDialog = new PasswordDialog(PayAssessmentReportFromCGAActivity.this);
        // 设置监听事件
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                mInputPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(PayAssessmentReportFromCGAActivity.this, "", true);
                    RequestParams params = StringUtil.getRequestParams(new String[]{
                                    "OrderID", "Paypwd"},
                            new Object[]{orderID,
                                    StringUtil.getMD5(psw)
                            }, true
                    );
                    NetUtil.postdefault(ApiEndpoints.findDoctorOrderBalancePayUrl, params, PayAssessmentReportFromCGAActivity.this, ApiEndpoints.findDoctorOrderBalancePayUrl);
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 监听 忘记密码按钮
        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                // Opens the change-pay-password screen after a 100 ms delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.startActivity(PayAssessmentReportFromCGAActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
    }

    /**
     * Entry point for the buy click: it checks the connection, then dispatches on the type, where
     * 1 is balance, 2 WeChat and 3 Alipay. Any other value does nothing.
     */
    public void buy(int payType) {
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        payGoods(payType);
    }

    /**
     * 购买支付
     *
     * @param payType 选择支付类型
     */
    private void payGoods(int payType) {
        switch (payType) {
            case 1:
                //  余额支付
                balance();
                break;
            case 2:
                // For WeChat, the label is set first. A missing or old WeChat client stops the
                // request before any loading dialog or network call.
                payMethod = getString(R.string.text_we_chat);
                if (aboutWX()) {
                    return;
                }
                try {
                    // 微信
                    LoadingDialog.getInstance().showLoading(PayAssessmentReportFromCGAActivity.this, "", true);
                    // Both online methods send OrderType "1" with the order ID. The reply is
                    // routed to wcPay or aliPay by its endpoint tag.
                    RequestParams params = StringUtil.getRequestParams(new String[]{
                                    "OrderID", "OrderType"},
                            new Object[]{orderID, "1"}, true
                    );
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, this, ApiEndpoints.tenPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                payMethod = getString(R.string.text_alipay);
                try {
                    // 支付宝
                    LoadingDialog.getInstance().showLoading(PayAssessmentReportFromCGAActivity.this, "", true);
                    RequestParams params = StringUtil.getRequestParams(new String[]{
                                    "OrderID", "OrderType"},
                            new Object[]{orderID, "1"}, true
                    );
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, this, ApiEndpoints.aliPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 轮询检查是否 支付完成
    private void payStateListener() {
        // Resets the shared application flag to 0 before waiting, so an older result is not read
        // as this one. Something else must set it to 1, 2 or 3.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checks the flag every 10 ms on the single-task executor until it changes or the
                // activity is finishing.
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 1, 2 and 3 show success, failure and cancel on the main thread. Leaving the loop
                // with the flag still 0 because of finishing shows nothing.
                if (AssessmentApplication.getInstance().currentTab == 1) {
                    //微信回调 支付成功
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(1);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 2) {
                    //微信支付 支付失败
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(2);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 3) {
                    //微信支付 取消支付
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(3);
                        }
                    });
                }
                // Buy is re-enabled on every exit from the wait, whatever the outcome.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_buy.setEnabled(true);
                    }
                });
            }
        });
    }

    public void showDialogPay(final int i) {
        // Only the right button is shown, and the dialog cannot be cancelled. For i = 1 the button
        // leads to paySucceed; for 2 or 3 it just dismisses.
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
        // 响应右边按钮事件
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                if (i == 1) {
                    paySucceed();
                } else if (i == 2 || i == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });
        mRemindDialog.show();
    }

    /**
     * 余额支付
     */
    private void balance() {
        // Clears any earlier input first, so the password dialog never opens with old digits.
        payMethod = getString(R.string.text_balance);
        // 清除输入
        mInputPasswordDialog.getPasswordInput().clearPassword();
        // A balance lower than the price opens the recharge prompt. For example, price 30 and
        // balance 20 gives the prompt, while 30 and 30 goes on to the password check.
        if (OrderPrice > UserPrice) {
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(PayAssessmentReportFromCGAActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            // With a pay password set, the keypad opens; otherwise the user is prompted to create
            // one. The setup screen receives isSetPayPwd under "settings_pay_password".
            if (isSetPayPwd > 0) {
                showErrorDialog();
            } else {
                notPayPwdDialog.setCancelable(true);
                notPayPwdDialog.setRemindMessage(getString(R.string.text_have_no_pay_password));
                notPayPwdDialog.getLeftView().setVisibility(View.GONE);
                notPayPwdDialog.getDivider().setVisibility(View.GONE);
                notPayPwdDialog.getRightView().setText(getString(R.string.install_pay_password));
                notPayPwdDialog.setRightListener(new ErrorRemindDialog.RightListener() {
                    @Override
                    public void onRightListener() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputPasswordDialog.getPasswordInput().clearPassword();
                                Bundle bundle = new Bundle();
                                bundle.putInt("settings_pay_password", isSetPayPwd);
                                ActivityLauncher.startActivityWithBundle(PayAssessmentReportFromCGAActivity.this, UpdatePayPasswordActivity.class, bundle);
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
     * @param object 余额支付信息
     */
    private void balancePay(Object object) {
        try {
            // The reply is mapped onto this class again to read State and resultMsg. Any
            // exception, including from the dialogs, is only logged.
            PayAssessmentReportFromCGAActivity payAssessmentReportFromCGAActivity = JsonUtils.fromDataObject(object.toString(), PayAssessmentReportFromCGAActivity.class);
            State = payAssessmentReportFromCGAActivity.State;
            resultMsg = payAssessmentReportFromCGAActivity.resultMsg;
            // State 0 still passes the whole reply to showBalanceDialog, which checks its own
            // success flag.
            if (State == 0) {
                // 余额支付
                showBalanceDialog(object);
            } else if (State == 1) {
                // 错误次数
                showError(resultMsg);
            } else if (State == 2) {
                // 超过三次
                exceed(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付结果显示
     *
     * @param resultStatus 支付宝返回的状态码
     */
    private void showRemindDialog(String resultStatus) {
        remindDialog = new ErrorRemindDialog(PayAssessmentReportFromCGAActivity.this);
        remindDialog.setCancelable(false);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        // Status "9000" goes straight to paySucceed without showing this dialog; "6001" shows the
        // cancel message, and any other code shows the failure message.
        if (resultStatus.equals("9000")) {
            // 支付完成
            paySucceed();
            return;
        } else if (resultStatus.equals("6001")) {
            // 支付取消
            remindDialog.setRemindMessage(getString(R.string.pay_cancel));
        } else {
            // 支付失败
            remindDialog.setRemindMessage(getString(R.string.pay_error));
        }
        remindDialog.show();
    }

    /**
     * 展示密码输入
     */
    private void showErrorDialog() {
        mInputPasswordDialog.show();
        // After 100 ms, when the dialog is up, the input is cleared and a click is simulated on
        // the password grid.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                mInputPasswordDialog.getPasswordInput().performClick();
            }
        }, 100);
    }

    private void paySucceed() {
        UIMessage message = new UIMessage();
        // Posts a UIMessage with code 38169 on the default EventBus before the result page opens.
        message.whatI = 38169;
        EventBus.getDefault().post(message);
        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.setContent(getString(R.string.pay_result_hint));
        payResultInfo.setMoney(OrderPrice);
        payResultInfo.setPayMethod(payMethod);
        PageNavigator.openPayResult(this, payResultInfo);
        // This screen and the assessment screens close 500 ms after the result page is opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        }, 500);
    }

    /**
     * 余额支付结果显示
     */
    private void showBalanceDialog(Object object) {
        DBLog.e(TAG, "余额支付： " + object.toString());
        // The reply is parsed again for its success flag; if it is not successful, a failure
        // dialog is shown and the user stays on this screen.
        BaseBean baseBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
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
     * 密码输入有误  忘记密码  || 重试
     */
    private void showError(String resultMsg) {
        // Uses the server's message. Left opens the change-password screen and right reopens the
        // keypad, each after 100 ms.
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
                        ActivityLauncher.startActivity(PayAssessmentReportFromCGAActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });

        errorDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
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
     * 密码输入错误 超过三次 重置密码
     */
    private void exceed(String resultMsg) {
        // Unlike showError there is no retry: the only button leads to the change-password screen.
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
                        //打开修改支付密码界面
                        ActivityLauncher.startActivity(PayAssessmentReportFromCGAActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);

            }
        });
        exceedDialog.show();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void httpRequestError(String uri) {
        super.httpRequestError(uri);
        // After any failed request, buy is enabled again and the loading dialog is dismissed.
        tv_buy.setEnabled(true);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object, String uri) {
        super.httpSucceed(object);
        LoadingDialog.getInstance().dismissLoading();
        // Replies are checked for success first; a failed one only shows the server's error text,
        // whatever its endpoint. A tag that matches no branch is ignored.
        BaseBean baseBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            if (uri.equals(ApiEndpoints.findDoctorOrderPayDataUrl)) {
                // 组织数据
                orderUI(object);
            } else if (uri.equals(ApiEndpoints.findDoctorOrderBalancePayUrl)) {
                // 余额支付
                balancePay(object);
            } else if (uri.equals(ApiEndpoints.tenPayPaymentUrl)) {
                // 微信
                wcPay(object);
            } else if (uri.equals(ApiEndpoints.aliPayPaymentUrl)) {
                // 支付宝
                aliPay(object);
            }
        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        super.onEventMainThread(uiMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the recharge or password screens, reload the pay
        // data, so UserPrice and isSetPayPwd are refreshed before the next attempt.
        if (isLoad) {
            //初始化网络请求
            isNetwork();
        } else {
            isLoad = true;
        }
    }
}
