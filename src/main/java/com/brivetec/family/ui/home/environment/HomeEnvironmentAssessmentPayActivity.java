/*
 * Runs the payment screen for a home environment assessment order, taking the OrderID from the
 * launching intent and loading the order price, the user balance and the pay-password status from
 * the server. The user picks balance, WeChat or Alipay, and buy() sends the matching request.
 * Every server reply comes back through httpSucceed, which routes it by request URL to one handler
 * per step. Balance payments go through a password dialog that posts an MD5 of the password,
 * Alipay runs on a worker thread and reports back through handler, and the WeChat outcome is
 * polled from the application-wide currentTab field. Each success path posts an event, closes
 * FamilyEnvironmentStatementActivity, opens HomeEnvironmentAssessmentActivity with AssessID and
 * state 1, and finishes this screen 500 ms later.
 */
package com.brivetec.family.ui.home.environment;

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
import com.brivetec.family.listener.HomeEnvironmentPayListener;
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
import com.tencent.mm.opensdk.f.a;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;

/**
 * AssessID, OrderPrice, UserPrice, isSetPayPwd, State and resultMsg also serve as JSON targets,
 * because orderUI and balancePay parse server data into an instance of this class and copy those
 * fields across.
 */
public class HomeEnvironmentAssessmentPayActivity extends BaseActivity {
    public ImageView iv_ali_pay;
    public ImageView iv_we_chat;
    public ImageView iv_balance_pay;
    private ImageView mIvBack;
    private TextView tv_buy;
    /**
     * The what-code the Alipay worker thread puts on its Message; handler only acts on messages
     * carrying this value.
     */
    public static final int SDK_PAY_FLAG = 1;
    private TextView tv_buy_price;
    private TextView tv_reservation_consultation_price;
    private TextView tv_balance_recharge;
    private RelativeLayout rl_balance_pay;
    private RelativeLayout rl_we_chat_pay;
    private RelativeLayout rl_alipay;
    /**
     * Also holds paymentType, which judge() reads to enable or disable the buy button.
     */
    private HomeEnvironmentPayListener mHomeEvaluationListener;//点击
    /**
     * Sent with every request; it stays empty when the intent carries no extras.
     */
    private String orderID = "";
    /**
     * Both prices stay 0.00 until orderUI runs, so until then balance() sees 0 > 0 as false and
     * goes on to the password step.
     */
    private double OrderPrice = 0.00;
    private double UserPrice = 0.00;
    /**
     * Copied from the pay-data reply and handed to HomeEnvironmentAssessmentActivity on every
     * success path.
     */
    private String AssessID = "";
    private String resultMsg = "";
    private int State = 0;
    private ErrorRemindDialog exceedDialog;
    private ErrorRemindDialog errorDialog;
    private BalanceDialog balanceDialog;
    private PasswordDialog mInputPasswordDialog;
    private ErrorRemindDialog remindDialog;
    private ErrorRemindDialog paymentDialogError;
    private PayBean mPayBean;
    private a iwxapi;
    private RemindDialog mRemindDialog;
    private ErrorRemindDialog notPayPwdDialog;
    /**
     * Stays -1 until the pay data loads; balance() opens password entry only when it is above 0,
     * otherwise it asks the user to set a password.
     */
    private int isSetPayPwd = -1;
    /**
     * Lets onResume skip the first resume, because initData already starts the first load.
     */
    private boolean isLoad = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in aliPay's worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Bundle bundle = new Bundle();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        // "6001" 为用户取消
                        TextUtils.equals(resultStatus, "6001");
                    }
                    // showRemindDialog picks the outcome itself: 9000 is success, 6001 is cancel,
                    // and anything else is shown as an error.
                    showRemindDialog(resultStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void setContent() {
        setContentView(R.layout.activity_home_evaluation);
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
        // Extras are optional here; without them orderID keeps its empty default.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            orderID = bundle.getString("OrderID");
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));
        // iwxapi is built here and later used by aboutWX and payGo, so it must exist before the
        // WeChat option can be bought.
        iwxapi = com.tencent.mm.opensdk.f.d.a(getActivity(), "YOUR_WECHAT_APP_ID");
        iwxapi.a("YOUR_WECHAT_APP_ID");
        errorDialog = new ErrorRemindDialog(this);
        exceedDialog = new ErrorRemindDialog(this);
        mRemindDialog = new RemindDialog(this);
        notPayPwdDialog = new ErrorRemindDialog(this);
        // Starts the pay-data request. initPayDialog runs next, and setValue, which runs once the
        // reply arrives, uses the dialog that initPayDialog creates.
        isNetwork();
        initPayDialog();
    }

    @Override
    public void initEvent() {
        mHomeEvaluationListener = new HomeEnvironmentPayListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(mHomeEvaluationListener);
        // The buy button stays disabled until judge() sees that a payment type has been chosen.
        tv_buy.setEnabled(false);

        tv_balance_recharge.setOnClickListener(mHomeEvaluationListener);
        rl_balance_pay.setOnClickListener(mHomeEvaluationListener);
        rl_we_chat_pay.setOnClickListener(mHomeEvaluationListener);
        rl_alipay.setOnClickListener(mHomeEvaluationListener);
    }

    /**
     * 根据是否已选择支付方式更新购买按钮状态
     */
    public void judge() {
        // A paymentType of 0 means nothing is chosen; 1, 2 and 3 match the cases in payGoods.
        if (mHomeEvaluationListener.paymentType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }


    /**
     * 是否有网络
     */
    private void isNetwork() {
        // With no connection the screen only shows a toast and sends no request, so the prices
        // keep their defaults.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        getPayOrderUIData();
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        super.onEventMainThread(uiMessage);
    }

    /**
     * 微信支付
     *
     * @param response
     */
    private void wcPay(Object response) {
        DBLog.e(TAG, "微信支付： " + response.toString());
        // When parsing yields null, nothing further happens; the loading dialog was already
        // dismissed in httpSucceed.
        mPayBean = JsonUtils.fromJson(response.toString(), PayBean.class);
        if (mPayBean != null) {
            payGo(mPayBean);
        }
    }

    /**
     * 支付页面
     *
     * @param response
     */
    private void orderUI(Object response) {
        DBLog.e(TAG, "支付页面数据： " + response.toString());
        try {
            // The data object is parsed into an instance of this class only to read four of its
            // fields.
            HomeEnvironmentAssessmentPayActivity bean = JsonUtils.fromDataObject(response.toString(), HomeEnvironmentAssessmentPayActivity.class);
            AssessID = bean.AssessID;
            OrderPrice = bean.OrderPrice;
            UserPrice = bean.UserPrice;
            isSetPayPwd = bean.isSetPayPwd;
            // Once the price is known, the labels and the password dialog text are filled in.
            setValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 余额支付
     *
     * @param response
     */
    private void balancePay(Object response) {
        try {
            HomeEnvironmentAssessmentPayActivity bean = JsonUtils.fromDataObject(response.toString(), HomeEnvironmentAssessmentPayActivity.class);
            State = bean.State;
            resultMsg = bean.resultMsg;
            // State= 0 -> 已支付 1 -> 密码错误，2-> 今日次数超额
            if (State == 0) {
                // The whole response is passed on, and showBalanceDialog checks isSucceed again
                // before treating the payment as done.
                showBalanceDialog(response);
            } else if (State == 1) {
                //密码错误
                showError(resultMsg);
            } else if (State == 2) {
                //超额
                exceed(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付
     *
     * @param response
     */
    private void aliPay(Object response) {
        DBLog.e(TAG, "支付宝支付： " + response.toString());

        try {
            // The signed order string comes from OrderInfo's data and is handed to the Alipay SDK
            // as it is.
            final OrderInfo payInfo = JsonUtils.fromJson(response.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(HomeEnvironmentAssessmentPayActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Sends the result back to the main-thread handler, which reads it under
                    // SDK_PAY_FLAG.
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


    /**
     * 支付页面数据
     */
    private void getPayOrderUIData() {
        try {
            // The loading dialog is dismissed in httpSucceed or httpRequestError, whichever one
            // the reply reaches.
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(
                    new String[]{"OrderID"},
                    new String[]{orderID}, true);
            // The URL is also passed as the tag, which httpSucceed compares to decide how to
            // handle the reply.
            NetUtil.postdefault(ApiEndpoints.loadPayDataUrl, params, this, ApiEndpoints.loadPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************************* 支付   Start ****************************************************************

    public void buy(int paymentType) {
        // Connectivity is checked again at purchase time, since the page may have loaded while the
        // device was online.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        payGoods(paymentType);
    }

    /**
     * 支付方式  1: 余额 2:微信 3:支付宝
     *
     * @param paymentType
     */

    private void payGoods(int paymentType) {
        // A balance payment sends no request here; balance() only opens dialogs, and the request
        // is sent once the password is fully entered.
        if (paymentType == 1) {//余额
            balance();
            return;
        }
        // aboutWX returns true after it has shown a toast, and in that case no order request is
        // sent.
        if (paymentType == 2 && aboutWX()) {
            return;
        }
        try {
            if (paymentType == 2) {//微信支付
                LoadingDialog.getInstance().showLoading(this, "", true);
                RequestParams params = StringUtil.getRequestParams(
                        new String[]{"OrderID", "OrderType"},
                        new Object[]{orderID, "2"}, true);
                NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, this, ApiEndpoints.tenPayPaymentUrl);

            } else if (paymentType == 3) {//支付宝支付
                LoadingDialog.getInstance().showLoading(this, "", true);
                RequestParams params = StringUtil.getRequestParams(
                        new String[]{"OrderID", "OrderType"},
                        new Object[]{orderID, "2"}, true);
                NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, this, ApiEndpoints.aliPayPaymentUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies each field of the server's PayBean data into the request object, passes it to iwxapi,
     * and then starts polling for the outcome.
     */
    private void payGo(PayBean payBean) {
        com.tencent.mm.opensdk.e.a req = new com.tencent.mm.opensdk.e.a();
        req.c_3 = payBean.getData().getAppid();
        req.d = payBean.getData().getPartnerid();
        req.e = payBean.getData().getPrepayid();
        req.f = payBean.getData().getNoncestr();
        req.g = payBean.getData().getTimestamp();
        req.h = payBean.getData().getPackages();
        req.i = payBean.getData().getSign();
        req.j = "app data";
        iwxapi.a(payBean.getData().getAppid());
        iwxapi.a(req);
        // The result is not returned by the call above, so payStateListener waits on the shared
        // currentTab value.
        payStateListener();
    }

    /**
     * 支付状态监听
     */
    private void payStateListener() {
        // currentTab is reset to 0 first so that a value left over from an earlier payment does
        // not end the wait at once.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 10 ms on the single-task executor until currentTab changes or the
                // activity finishes.
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 1, 2 and 3 lead to showDialogPay with success, error and cancel; any other value
                // shows nothing.
                if (AssessmentApplication.getInstance().currentTab == 1) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            showDialogPay(1);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 2) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            showDialogPay(2);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentTab == 3) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            showDialogPay(3);
                        }
                    });
                }
                // The buy button is re-enabled in every case, even when the wait ended because the
                // activity finished.
                mHandler.post(new Runnable() {
                    public void run() {
                        tv_buy.setEnabled(true);
                    }
                });
            }
        });
    }


    /**
     * 余额支付
     */
    private void balance() {
        // Clears any digits left from an earlier attempt before a new one starts.
        mInputPasswordDialog.getPasswordInput().clearPassword();
        // 判断支付金额是否大于余额
        if (OrderPrice > UserPrice) {
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(HomeEnvironmentAssessmentPayActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            // A value above 0 opens password entry; a value of 0 or -1 shows the set-password
            // prompt.
            if (isSetPayPwd > 0) {
                showErrorDialog();
                return;
            }
            notPayPwdDialog.setCancelable(true);
            notPayPwdDialog.setRemindMessage(getString(R.string.text_have_no_pay_password));
            notPayPwdDialog.getLeftView().setVisibility(View.GONE);
            notPayPwdDialog.getDivider().setVisibility(View.GONE);
            notPayPwdDialog.getRightView().setText(getString(R.string.install_pay_password));
            notPayPwdDialog.setRightListener(new ErrorRemindDialog.RightListener() {
                @Override
                public void onRightListener() {
                    // The 100 ms delay lets the dialog close before the next activity starts; the
                    // same pattern is used by the other dialog buttons.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInputPasswordDialog.getPasswordInput().clearPassword();
                            Bundle bundle = new Bundle();
                            // Passes the current isSetPayPwd on, and onResume reloads it when the
                            // user comes back.
                            bundle.putInt("settings_pay_password", isSetPayPwd);
                            ActivityLauncher.startActivityWithBundle(HomeEnvironmentAssessmentPayActivity.this, UpdatePayPasswordActivity.class, bundle);
                        }
                    }, 100);
                }
            });
            notPayPwdDialog.show();
        }
    }

    /**
     * 显示余额支付返回结果
     */
    private void showBalanceDialog(Object response) {
        DBLog.e(TAG, "余额支付： " + response.toString());
        // Second check of the reply envelope, whose result decides between the success path and
        // the error dialog.
        BaseBean bean = JsonUtils.fromJson(response.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            UIMessage uiMessage = new UIMessage();
            uiMessage.whatI = 37657;
            EventBus.getDefault().post(uiMessage);
            Bundle bundle = new Bundle();
            bundle.putString("AssessID", AssessID);
            bundle.putInt("state", 1);
            //有测评支付成功即关闭测评提交页面
            ActivityStackManager.getInstance(this).finishActivitiesOfClass(FamilyEnvironmentStatementActivity.class);
            //跳转测评页面，随后关闭测评支付页面
            ActivityLauncher.startActivityWithBundle(getActivity(), HomeEnvironmentAssessmentActivity.class, bundle);
            // The screen finishes 500 ms after the assessment screen is launched, not at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            // A new error dialog is created for each failure rather than reusing one.
            paymentDialogError = new ErrorRemindDialog(this);
            paymentDialogError.setCancelable(true);
            paymentDialogError.setRemindMessage(getString(R.string.pay_error));
            paymentDialogError.getLeftView().setVisibility(View.GONE);
            paymentDialogError.getDivider().setVisibility(View.GONE);
            paymentDialogError.show();

        }
    }

    /**
     * 微信是否安装
     */
    private boolean aboutWX() {
        // Two checks on iwxapi, each with its own toast; returning true tells payGoods to stop.
        if (!iwxapi.a()) {
            showToastMsg(getActivity().getString(R.string.err_code_installed));
            return true;
        } else if (!iwxapi.b()) {
            showToastMsg(getActivity().getString(R.string.err_code_update));
            return true;
        }
        return false;
    }


    /**
     * 今日密码错误次数超额
     */
    private void exceed(String msg) {
        // Not cancelable, and only the right button remains, which leads to the password reset
        // flow.
        exceedDialog.setCancelable(false);
        exceedDialog.setRemindMessage(msg);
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
                        ActivityLauncher.startActivity(HomeEnvironmentAssessmentPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
        exceedDialog.show();
    }

    /**
     * 密码错误
     */
    private void showError(String msg) {
        // The left button leads to the password reset flow; the right button reopens password
        // entry for another try.
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(msg);
        errorDialog.getLeftView().setText(getText(R.string.text_forget_password));
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setLeftListener(new ErrorRemindDialog.LeftListener() {
            @Override
            public void onLeftListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputPasswordDialog.getPasswordInput().clearPassword();
                        ActivityLauncher.startActivity(HomeEnvironmentAssessmentPayActivity.this, AlterPayPasswordOneActivity.class);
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
                        // Retry reopens the same password dialog, cleared and focused by
                        // showErrorDialog.
                        showErrorDialog();
                    }
                }, 100);
            }
        });
        errorDialog.show();
    }


    //*******************************************  设置支付密码对话框  Start **************************************************************
    /**
     * 输入支付密码对话框
     */
    private void initPayDialog() {
        // This one dialog is shared by balance, setValue and the error flows, so it must exist
        // before any of them run.
        mInputPasswordDialog = new PasswordDialog(this);
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog closes as soon as every digit is entered, before the request is sent.
                mInputPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(HomeEnvironmentAssessmentPayActivity.this, "", true);
                    RequestParams params = StringUtil.getRequestParams(
                            new String[]{"OrderID", "Paypwd"},
                            new Object[]{orderID, StringUtil.getMD5(psw)}, true);
                    // The reply is handled in httpSucceed, which passes it to balancePay.
                    NetUtil.postdefault(ApiEndpoints.homeOrderBalancePayUrl, params, HomeEnvironmentAssessmentPayActivity.this, ApiEndpoints.homeOrderBalancePayUrl);
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.startActivity(HomeEnvironmentAssessmentPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
    }

    /**
     * 数据
     */
    private void setValue() {
        // The "#.##" format drops trailing zeros and keeps at most two decimals, for example 12.0
        // gives "12", 12.5 gives "12.5" and 99.999 gives "100".
        tv_reservation_consultation_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
        tv_buy_price.setText("" + new DecimalFormat("#.##").format(OrderPrice));
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The amount shown in the password dialog uses the same format with the currency unit
        // string in front.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(OrderPrice));
    }

    private void showErrorDialog() {
        // The dialog is shown first; after 100 ms its input is cleared and clicked so it is ready
        // for typing.
        mInputPasswordDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                mInputPasswordDialog.getPasswordInput().performClick();
            }
        }, 100);
    }

    private void showRemindDialog(String resultStatus) {
        // A new dialog is built on each call; the success path returns before showing it.
        remindDialog = new ErrorRemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        // The success path matches showBalanceDialog: post the event, close the statement screen,
        // open the assessment screen, and finish 500 ms later.
        if (resultStatus.equals("9000")) {
            UIMessage uiMessage = new UIMessage();
            uiMessage.whatI = 37657;
            EventBus.getDefault().post(uiMessage);
            Bundle bundle = new Bundle();
            bundle.putString("AssessID", AssessID);
            bundle.putInt("state", 1);
            //有测评支付成功即关闭测评提交页面
            ActivityStackManager.getInstance(this).finishActivitiesOfClass(FamilyEnvironmentStatementActivity.class);
            //跳转测评页面，随后关闭测评支付页面
            ActivityLauncher.startActivityWithBundle(getActivity(), HomeEnvironmentAssessmentActivity.class, bundle);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        } else if(resultStatus.equals("6001")){
            remindDialog.setRemindMessage(getString(R.string.pay_cancel));
        } else {
            remindDialog.setRemindMessage(getString(R.string.pay_error));
        }
        remindDialog.show();
    }

    @Override
    public void httpSucceed(Object response, String url) {
        // Passes the response to the base class's one-argument version before routing it here.
        super.httpSucceed(response);
        LoadingDialog.getInstance().dismissLoading();
        // The envelope is checked once for every endpoint; on failure only the error text is shown
        // as a toast, and the loading dialog has already been dismissed.
        BaseBean bean = JsonUtils.fromJson(response.toString(), BaseBean.class);
        if (bean.isSucceed()) {
            // Routing uses the URL passed as the tag when the request was sent; an unknown URL is
            // ignored.
            if (url.equals(ApiEndpoints.loadPayDataUrl)) {
                orderUI(response);
            } else if (url.equals(ApiEndpoints.homeOrderBalancePayUrl)) {
                balancePay(response);
            } else if (url.equals(ApiEndpoints.tenPayPaymentUrl)) {
                wcPay(response);
            } else if (url.equals(ApiEndpoints.aliPayPaymentUrl)) {
                aliPay(response);
            }
        } else {
            showToastMsg(bean.getErr());
        }
    }

    /**
     * Shows the WeChat outcome that payStateListener passes in. On confirm, position 1 runs the
     * success navigation, while 2 and 3 only close the dialog.
     */
    public void showDialogPay(final int position) {
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if (position == 1) {
            mRemindDialog.setMessage(getString(R.string.pay_success));
        } else if (position == 2) {
            mRemindDialog.setMessage(getString(R.string.pay_error));
        } else if (position == 3) {
            mRemindDialog.setMessage(getString(R.string.pay_cancel));
        }
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                if (position == 1) {
                    UIMessage uiMessage = new UIMessage();
                    uiMessage.whatI = 37657;
                    EventBus.getDefault().post(uiMessage);
                    Bundle bundle = new Bundle();
                    bundle.putString("AssessID", AssessID);
                    bundle.putInt("state", 1);
                    //有测评支付成功即关闭测评提交页面
                    ActivityStackManager.getInstance((Context) HomeEnvironmentAssessmentPayActivity.this).finishActivitiesOfClass(FamilyEnvironmentStatementActivity.class);
                    //跳转测评页面，随后关闭测评支付页面
                    ActivityLauncher.startActivityWithBundle(getActivity(), HomeEnvironmentAssessmentActivity.class, bundle);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);


                } else if (position == 2 || position == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });
        mRemindDialog.show();
    }

    @Override
    public void httpRequestError(String errMsg) {
        super.httpRequestError(errMsg);
        // After a network error the buy button is enabled again and the loading dialog is
        // dismissed, so the user can retry.
        tv_buy.setEnabled(true);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Later resumes, for example after returning from recharge or
        // password setup, reload the price, balance and isSetPayPwd.
        if (isLoad) {
            isNetwork();
        } else {
            isLoad = true;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Applies this screen's status bar tint after the base class setup.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
