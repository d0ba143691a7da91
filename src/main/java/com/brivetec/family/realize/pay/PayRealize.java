/*
 * Drives the payment of one order from a host Activity by balance, WeChat or Alipay. The caller
 * sets the order ID, the reply for getAPI()'s endpoint fills in the price, the user's balance and
 * the pay-password flag, and payGoods() then starts the chosen method. Every server reply comes
 * back to payResponse, which dispatches on the endpoint tag to the balance, WeChat or Alipay
 * handlers. WeChat results are picked up by polling the shared AssessmentApplication.currentTab
 * and Alipay results arrive on handler. All success paths meet in paySucceed(), which opens the
 * result page and closes the flow's screens.
 */
package com.brivetec.family.realize.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;
import assess.brivetec.com.library.util.ThreadPools;

import com.alipay.sdk.app.PayTask;
import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayBean;
import com.brivetec.family.model.mine.order.PayResult;
import com.brivetec.family.model.order.PayResultInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.ui.cga.CGACompleteActivity;
import com.brivetec.family.ui.doctor.DoctorActivity;
import com.brivetec.family.ui.doctor.DoctorDetailActivity;
import com.brivetec.family.ui.home.cga.EvaluationConclusionActivity;
import com.brivetec.family.ui.home.inquiry.DoctorHomePageActivity;
import com.brivetec.family.ui.home.inquiry.DoctorLibraryActivity;
import com.brivetec.family.ui.home.inquiry.FamousRecommendActivity;
import com.brivetec.family.ui.home.inquiry.OnlineInquiryActivity;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.ui.mine.asset.AlterPayPasswordOneActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.mine.asset.UpdatePayPasswordActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;

public class PayRealize extends BrivetecRealize {

    /**
     * Message.what value used to hand the Alipay result map from the executor thread to handler.
     */
    public static final int ZFB_MSG_CODE = 1;
    /**
     * Sent as OrderID in every payment request; it stays empty until setOrderID() is called, so it
     * must be set before payGoods().
     */
    protected String orderID = "";

    /**
     * Order price, balance and pay-password flag are copied from the order-data reply by
     * orderUI(); until then they are 0, 0 and -1.
     */
    private double OrderPrice = 0;
    private double UserPrice = 0;
    private int isSetPayPwd = -1;
    /**
     * Balance-pay outcome copied by balancePay(Object): 0 goes on to the success check, 1 shows
     * the retry dialog, 2 shows the forgot-password dialog; other values show nothing.
     */
    private int State = 0;
    private String resultMsg = "";
    /**
     * Label of the chosen method, set in payGoods() before any request so that paySucceed() can
     * show it on the result page.
     */
    private String payMethod = "";

    protected PasswordDialog mInputPasswordDialog;

    private PayBean mPayBean;
    private com.tencent.mm.opensdk.f.a iwxapi;

    private ErrorRemindDialog notPayPwdDialog;
    private ErrorRemindDialog paymentDialogError;

    private int flow_type = 0;//区分流程：0：在线问诊  1：CGA评估

    public void setFlow_type(int flow_type) {
        this.flow_type = flow_type;
    }

    public PayRealize(Activity activity) {
        super(activity);
        // payResponse is assigned by its field initializer, which runs after super(activity)
        // returns and before this line, so the handler already exists when it is registered.
        setmRequestResponse(payResponse);
    }

    /**
     * Receives every reply posted with getmRequestResponse(); the last argument of each
     * postdefault call comes back as api and picks the handler.
     */
    private BrivetecHttpResponse payResponse = new BrivetecHttpResponse(activity, this, "http") {
        @Override
        public void httpSucceed(Object result, int statusCode, String api) {
            DBLog.d(PayRealize.this.TAG, result.toString());
            LoadingManager.getInstance().dismissLoading();
            BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
            // Only replies the server marks as succeeded are routed; a reply for an endpoint not
            // listed here gets nothing but the final sendDataWhereUI().
            if (baseBean.isSucceed()) {
                if (api.equals(ApiEndpoints.findDoctorOrderPayDataUrl))
                    orderUI(result);
                else if (api.equals(ApiEndpoints.hospitalFindDoctorBalancePayUrl) ||
                        api.equals(ApiEndpoints.findDoctorOrderBalancePayUrl))
                    balancePay(result);
                else if (api.equals(ApiEndpoints.tenPayPaymentUrl))
                    wcPay(result);
                else if (api.equals(ApiEndpoints.aliPayPaymentUrl))
                    aliPay(result);
            } else {
                DpUtil.showToast(PayRealize.this.activity, baseBean.getMsg());
            }

            // Runs after every reply, successful or not, as it also does after a request error.
            sendDataWhereUI();
        }

        @Override
        public void httpRequestError() {
            super.httpRequestError();
            sendDataWhereUI();
        }
    };

    private void wcPay(Object result) {
        DBLog.e(TAG, "微信支付： " + result.toString());
        mPayBean = JsonUtils.fromJson(result.toString(), PayBean.class);
        // A reply that does not parse into a PayBean stops here, without starting WeChat or the
        // poll.
        if (mPayBean != null) {
            payGo(mPayBean);
        }
    }

    /**
     * Copies the server's signed prepay fields from the PayBean into the request, hands it to
     * iwxapi, and then starts waiting for the outcome.
     */
    private void payGo(PayBean mPayBean) {
        com.tencent.mm.opensdk.e.a req = new com.tencent.mm.opensdk.e.a();
        req.c_3 = mPayBean.getData().getAppid();
        req.d = mPayBean.getData().getPartnerid();
        req.e = mPayBean.getData().getPrepayid();
        req.f = mPayBean.getData().getNoncestr();
        req.g = mPayBean.getData().getTimestamp();
        req.h = mPayBean.getData().getPackages();
        req.i = mPayBean.getData().getSign();
        req.j = "app data";

        iwxapi.a(mPayBean.getData().getAppid());
        iwxapi.a(req);
        payStateListener();
    }

    /**
     * Resets the shared currentTab to 0 and polls it every 10 ms on the executor; the loop ends
     * when currentTab leaves 0 or the activity starts finishing. Values 1, 2 and 3 are posted
     * through handler, so dialogs and navigation run on the handler's thread. Any other value, or
     * finishing while still at 0, shows nothing.
     */
    private void payStateListener() {
        AssessmentApplication.getInstance().currentTab = 0;
        ThreadPools.singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (AssessmentApplication.getInstance().currentTab == 0 && !activity.isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (AssessmentApplication.getInstance().currentTab == 1) {//支付成功

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            paySucceed();
                        }
                    });

                } else if (AssessmentApplication.getInstance().currentTab == 2) {//支付失败

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(2);
                        }
                    });

                } else if (AssessmentApplication.getInstance().currentTab == 3) {//支付取消
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPay(3);
                        }
                    });
                }
            }
        });
    }

    /**
     * Type 2 shows the failure text and type 3 the cancel text, both with a single button; any
     * other type shows the dialog with no message set here.
     */
    public void showDialogPay(int type) {
        ErrorRemindDialog errorRemindDialog = new ErrorRemindDialog(activity);
        errorRemindDialog.setCancelable(false);
        errorRemindDialog.getLeftView().setVisibility(View.GONE);
        errorRemindDialog.getDivider().setVisibility(View.GONE);

        if (type == 2) {
            errorRemindDialog.setRemindMessage(activity.getString(R.string.pay_error));
        } else if (type == 3) {
            errorRemindDialog.setRemindMessage(activity.getString(R.string.pay_cancel));
        }

        errorRemindDialog.show();
    }

    /**
     * Parses the order string from the reply and runs PayTask.payV2 on the executor instead of the
     * calling thread; the result map returns through handler under ZFB_MSG_CODE. A parse failure
     * is only printed.
     */
    private void aliPay(Object result) {
        DBLog.e(TAG, "支付宝支付： " + result.toString());

        try {
            final OrderInfo orderInfo = JsonUtils.fromJson(result.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                    Message msg = new Message();
                    msg.what = ZFB_MSG_CODE;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            ThreadPools.singleExecutor.execute(payRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs PayRealize; all Alipay results and WeChat poll outcomes are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZFB_MSG_CODE:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    Bundle bundle = new Bundle();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucceed();
                    } else {
                        // 其他状态值则提示取消或失败
                        if (TextUtils.equals(resultStatus, "6001"))
                            showRemindDialog(resultStatus);
                        else {
                            // Both branches go to showRemindDialog, which picks the cancel text
                            // for 6001 and the failure text for any other status.
                            showRemindDialog(resultStatus);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };


    private void showRemindDialog(String resultStatus) {
        final ErrorRemindDialog errorRemindDialog = new ErrorRemindDialog(activity);
        errorRemindDialog.setCancelable(false);

        errorRemindDialog.getLeftView().setVisibility(View.GONE);
        errorRemindDialog.getDivider().setVisibility(View.GONE);
        errorRemindDialog.setRemindMessage(
                resultStatus.equals("6001") ?
                        activity.getString(R.string.pay_cancel) :
                        activity.getString(R.string.pay_error));
        errorRemindDialog.show();
    }

    /**
     * Handles the balance-pay reply. The data object is mapped onto a throwaway PayRealize, only
     * State and resultMsg are copied, and then State selects the outcome. payResponse calls this
     * overload with the Object reply; the password dialog calls the String overload instead.
     */
    private void balancePay(Object result) {
        try {
            PayRealize payRealize = JsonUtils.fromDataObject(result.toString(), PayRealize.class);
            State = payRealize.State;
            resultMsg = payRealize.resultMsg;

            if (State == 0) {
                showBalanceDialog(result);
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
     * Shown for State 1 with the server's message. The left button clears the entered password and
     * opens the pay-password change screen; the right one reopens the password dialog for another
     * try.
     */
    private void showError(String resultMsg) {
        final ErrorRemindDialog errorRemindDialog = new ErrorRemindDialog(activity);
        errorRemindDialog.setCancelable(false);
        errorRemindDialog.setRemindMessage(resultMsg);

        errorRemindDialog.getLeftView().setText(activity.getText(R.string.text_forget_password));
        errorRemindDialog.getRightView().setText(activity.getText(R.string.text_try_again));
        errorRemindDialog.setLeftListener(new ErrorRemindDialog.LeftListener() {
            @Override
            public void onLeftListener() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                ActivityLauncher.startActivity(activity, AlterPayPasswordOneActivity.class);
            }
        });
        errorRemindDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                showErrorDialog();
            }
        });
        errorRemindDialog.show();
    }

    /**
     * Shown for State 2 with the server's message and only one button, which clears the entered
     * password and opens the pay-password change screen; no retry is offered.
     */
    private void exceed(String resultMsg) {
        final ErrorRemindDialog errorRemindDialog = new ErrorRemindDialog(activity);
        errorRemindDialog.setCancelable(false);
        errorRemindDialog.setRemindMessage(resultMsg);

        errorRemindDialog.getLeftView().setVisibility(View.GONE);
        errorRemindDialog.getDivider().setVisibility(View.GONE);
        errorRemindDialog.getRightView().setText(activity.getText(R.string.text_forget_password));
        errorRemindDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                ActivityLauncher.startActivity(activity, AlterPayPasswordOneActivity.class);
            }
        });
        errorRemindDialog.show();
    }

    /**
     * Returns true when WeChat cannot be used, after a toast and after dismissing the loading
     * indicator, so payGoods() stops before any request is posted.
     */
    private boolean aboutWX() {
        //判断是否已安装微信
        if (!iwxapi.a()) {
            DBLog.showToast(activity.getString(R.string.err_code_installed), activity);
            LoadingManager.getInstance().dismissLoading();
            return true;
        }

        //判断微信版本是否支持支付
        if (!iwxapi.b()) {
            DBLog.showToast(activity.getString(R.string.err_code_update), activity);
            LoadingManager.getInstance().dismissLoading();
            return true;
        }
        return false;
    }


    /**
     * The order-data endpoint, whose reply orderUI() turns into price, balance and password flag.
     */
    @Override
    protected String getAPI() {
        return ApiEndpoints.findDoctorOrderPayDataUrl;
    }

    /**
     * Creates the WeChat API object and both pay dialogs; balance(), payGo() and aboutWX() use
     * them, so this must have run before payGoods().
     */
    @Override
    protected void init() {
        iwxapi = com.tencent.mm.opensdk.f.d.a(activity, "YOUR_WECHAT_APP_ID");
        iwxapi.a("YOUR_WECHAT_APP_ID");
        initPayDialog();
    }

    /**
     * Builds the no-password dialog and the password-entry dialog once. Finishing input in the
     * grid closes the dialog and calls balancePay(String), which a subclass may override to use
     * another endpoint.
     */
    private void initPayDialog() {
        notPayPwdDialog = new ErrorRemindDialog(activity);
        notPayPwdDialog.setCancelable(true);
        notPayPwdDialog.setRemindMessage(activity.getString(R.string.text_have_no_pay_password));

        notPayPwdDialog.getLeftView().setVisibility(View.GONE);
        notPayPwdDialog.getDivider().setVisibility(View.GONE);
        notPayPwdDialog.getRightView().setText(activity.getString(R.string.install_pay_password));
        notPayPwdDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                mInputPasswordDialog.getPasswordInput().clearPassword();

                Bundle bundle = new Bundle();
                // The current isSetPayPwd value goes to the password setup screen under
                // settings_pay_password.
                bundle.putInt("settings_pay_password", isSetPayPwd);
                ActivityLauncher.startActivityWithBundle(activity, UpdatePayPasswordActivity.class, bundle);
            }
        });

        mInputPasswordDialog = new PasswordDialog(activity);
        mInputPasswordDialog.setRemindMessage(activity.getString(R.string.text_input_pay_password));
        mInputPasswordDialog.getPasswordInput().clearPassword();
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onInputFinish(String psw) {
                mInputPasswordDialog.dismiss();
                // psw is a String, so this calls the String overload that posts the payment, not
                // the reply handler balancePay(Object).
                balancePay(psw);
            }
        });
        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                ActivityLauncher.startActivity(activity, AlterPayPasswordOneActivity.class);
            }
        });

    }

    /**
     * Exposes this object itself as the data, so callers read price, balance and flag through the
     * getters below.
     */
    @Override
    public Object data() {
        return this;
    }

    /**
     * Checks in order. If the price exceeds the balance, it offers a recharge; otherwise it asks
     * for the password when isSetPayPwd is positive, and otherwise it offers to set one. Example:
     * price 50 and balance 30 opens the recharge dialog, while 50 and 50 goes on to the password
     * check, and with the default -1 it offers a new password.
     */
    private void balance() {
        mInputPasswordDialog.getPasswordInput().clearPassword();
        if (OrderPrice > UserPrice) {
            BalanceDialog balanceDialog = new BalanceDialog(activity);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(activity, RechargeActivity.class);
                }
            });
            balanceDialog.show();

        } else {
            if (isSetPayPwd > 0) {
                showErrorDialog();
            } else {
                // Reconfigures the dialog from initPayDialog(); the listener set here replaces the
                // earlier one, which also cleared the password input.
                notPayPwdDialog.setCancelable(true);
                notPayPwdDialog.setRemindMessage(activity.getString(R.string.text_have_no_pay_password));

                notPayPwdDialog.getLeftView().setVisibility(View.GONE);
                notPayPwdDialog.getDivider().setVisibility(View.GONE);
                notPayPwdDialog.getRightView().setText(activity.getString(R.string.install_pay_password));
                notPayPwdDialog.setRightListener(new ErrorRemindDialog.RightListener() {
                    @Override
                    public void onRightListener() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("settings_pay_password", isSetPayPwd);
                        ActivityLauncher.startActivityWithBundle(activity, UpdatePayPasswordActivity.class, bundle);
                    }
                });
                notPayPwdDialog.show();

            }
        }
    }


    /**
     * Reached only for State 0. A succeeded reply finishes the payment; anything else shows a
     * cancelable failure dialog kept in paymentDialogError.
     */
    private void showBalanceDialog(Object result) {
        DBLog.e(TAG, "余额支付： " + result.toString());
        BaseBean baseBean = JsonUtils.fromJson(result.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            paySucceed();
            return;
        }

        paymentDialogError = new ErrorRemindDialog(activity);
        paymentDialogError.setCancelable(true);
        paymentDialogError.setRemindMessage(activity.getString(R.string.pay_error));

        paymentDialogError.getLeftView().setVisibility(View.GONE);
        paymentDialogError.getDivider().setVisibility(View.GONE);
        paymentDialogError.show();
    }

    /**
     * Common end of all three payment methods. It posts a UIMessage on the event bus, opens the
     * result page with OrderPrice and payMethod, and then closes the flow's screens after 500 ms.
     * flow_type 0 closes the inquiry screens; any other value closes the CGA screens.
     */
    private void paySucceed() {
        UIMessage message = new UIMessage();
        message.whatI = 38169;
        EventBus.getDefault().post(message);

        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.setContent(activity.getString(R.string.pay_result_hint));
        payResultInfo.setMoney(OrderPrice);
        payResultInfo.setPayMethod(payMethod);
        PageNavigator.openPayResult(activity, payResultInfo);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (flow_type == 0) {
                    closeActivity();//在线问诊
                } else
                    closeActivityTwo();//CGA评估
            }
        }, 500);
    }

    /**
     * Finishes every open inquiry-flow activity of the listed classes, clears the shared
     * reservationId and finishes the host activity.
     */
    protected void closeActivity() {
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(DoctorHomePageActivity.class);
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(DoctorActivity.class);
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(FamousRecommendActivity.class);
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(DoctorLibraryActivity.class);
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(DoctorDetailActivity.class);
        ActivityStackManager.getInstance(activity)
                .finishActivitiesOfClass(OnlineInquiryActivity.class);

        AssessmentApplication.getInstance().reservationId = "";
        activity.finish();

    }

    /**
     * Finishes the CGA-flow activities of the listed classes and the host activity; reservationId
     * is left as it is.
     */
    protected void closeActivityTwo() {
        ActivityStackManager.getInstance(activity).finishActivitiesOfClass(EvaluationConclusionActivity.class);
        ActivityStackManager.getInstance(activity).finishActivitiesOfClass(CGACompleteActivity.class);
        ActivityStackManager.getInstance(activity).finishActivitiesOfClass(SelectAssessmentReportActivity.class);
        activity.finish();
    }

    /**
     * modeType 1 is balance, 2 WeChat and 3 Alipay; any other value does nothing. Balance works on
     * the order data already loaded. WeChat and Alipay post the order ID with OrderType 3 to fetch
     * the signed payment data, and payResponse routes that reply.
     */
    public void payGoods(int modeType) {
        switch (modeType) {
            //余额支付
            case 1:
                payMethod = activity.getString(R.string.text_balance);
                balance();

                break;
            //微信支付
            case 2:
                payMethod = activity.getString(R.string.text_we_chat);
                if (aboutWX()) return;
                try {
                    LoadingManager.getInstance().showLoading(activity);
                    RequestParams params = StringUtil.getRequestParams(
                            new String[]{"OrderID", "OrderType"},
                            new Object[]{orderID, "3"},
                            true);
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, getmRequestResponse(), ApiEndpoints.tenPayPaymentUrl);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //支付宝支付
            case 3:
                payMethod = activity.getString(R.string.text_alipay);
                try {
                    LoadingManager.getInstance().showLoading(activity);
                    RequestParams params = StringUtil.getRequestParams(
                            new String[]{"OrderID", "OrderType"},
                            new Object[]{orderID, "3"},
                            true);
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, getmRequestResponse(), ApiEndpoints.aliPayPaymentUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the password dialog, then clears the input and clicks it 200 ms later; the delay lets
     * both act on the dialog once it is shown.
     */
    private void showErrorDialog() {
        mInputPasswordDialog.show();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                mInputPasswordDialog.getPasswordInput().performClick();
            }
        }, 200);
    }

    /**
     * Posts the order ID with the MD5 of the password to the hospital balance endpoint; the reply
     * comes back to balancePay(Object). The input is cleared straight after posting, before the
     * reply arrives.
     */
    protected void balancePay(String pwd) {
        try {
            LoadingManager.getInstance().showLoading(activity);
            RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "Paypwd"}, new Object[]{orderID, StringUtil.getMD5(pwd)}, true);
            NetUtil.postdefault(ApiEndpoints.hospitalFindDoctorBalancePayUrl, params, getmRequestResponse(), ApiEndpoints.hospitalFindDoctorBalancePayUrl);
            mInputPasswordDialog.getPasswordInput().clearPassword();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public double getUserPrice() {
        return UserPrice;
    }

    /**
     * Holds -1 until order data arrives; balance() treats only positive values as a set password.
     */
    public int getIsSetPayPwd() {
        return isSetPayPwd;
    }


    /**
     * Copies price, balance and password flag from the reply's data object. It shows the price in
     * the password dialog after the unit text with up to two decimals, for example 30.0 as 30 and
     * 12.5 as 12.5.
     */
    private void orderUI(Object result) {
        try {
            PayRealize payRealize = JsonUtils.fromDataObject(result.toString(), PayRealize.class);
            OrderPrice = payRealize.OrderPrice;
            UserPrice = payRealize.UserPrice;
            isSetPayPwd = payRealize.isSetPayPwd;

            mInputPasswordDialog.setWithdrawalCash(activity.getString(R.string.text_unit_ch) +
                    new DecimalFormat("#.##").format(OrderPrice));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the field that every payment request reads, the ID is also recorded in the
     * getValue() map under OrderID.
     */
    public void setOrderID(String OrderID) {
        this.orderID = OrderID;
        getValue().put("OrderID", OrderID);
    }

}
