/*
 * Drives the payment screen for a reservation consultation order identified by the OrderID extra.
 * On creation and on each later resume it posts the order ID to load the order price, the user's
 * balance and whether a pay password is set, and httpSucceed routes every reply by its request URL
 * to a handler method. A click listener records the chosen pay type and calls buy, which either
 * checks the balance and opens a password dialog whose finished input posts a balance payment, or
 * requests signed parameters for WeChat or Alipay and hands them to that SDK. Each successful path
 * posts a UIMessage on EventBus and opens the result screen with the order ID; failures show
 * remind dialogs.
 */
package com.brivetec.family.ui.home.inquiry.reservation;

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
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.BalanceDialog;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.ReservationPayListener;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayBean;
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
import java.util.Map;

import org.json.JSONException;

/**
 * 预约问诊支付界面
 */
public class ReservationConsultationPayActivity extends BaseActivity {
    private ImageView mIvBack;
    public ImageView iv_balance_pay, iv_we_chat, iv_ali_pay;
    private RelativeLayout rl_balance_pay, rl_we_chat_pay, rl_alipay;
    private TextView tv_buy_price, tv_reservation_consultation_price, tv_buy, tv_balance_recharge;
    private PasswordDialog mInputPasswordDialog;
    /**
     * errorDialog, exceedDialog and notPayPwdDialog are built once in initData and reused for the
     * State 1, State 2 and missing-password cases; remindDialog, paymentDialogError and
     * mRemindDialog are rebuilt each time they are shown.
     */
    private ErrorRemindDialog errorDialog, exceedDialog, remindDialog, notPayPwdDialog, paymentDialogError,mRemindDialog;
    private BalanceDialog balanceDialog;
    /**
     * Empty until initUI reads the OrderID extra; every request in this class sends it, so a
     * missing extra sends an empty ID.
     */
    private String orderID = "";
    /**
     * Filled by orderUI from the order-data reply; both stay 0.00 until it arrives, so a balance
     * check before then compares 0 with 0 and does not open the recharge dialog.
     */
    private double OrderPrice = 0.00, UserPrice = 0.00;
    private ReservationPayListener reservationConsultationPayListener;
    private String resultMsg = "";
    /**
     * Last State value from a balance-payment reply: 0, 1 and 2 select the success check, the
     * retry dialog and the forget-password-only dialog.
     */
    private int State = 0;
    /**
     * -1 until the order data loads; balance() treats any value above 0 as a set pay password and
     * otherwise prompts the user to create one, passing this value along.
     */
    private int isSetPayPwd = -1;
    /**
     * False until the first onResume, which only sets it, so the order data is fetched once by
     * initData and again on each later resume.
     */
    private boolean isLoad = false;

    private IWXAPI iwxapi; // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Last WeChat prepay reply; payGo reads every PayReq field from its data object.
     */
    private PayBean mPayBean;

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
        // Without extras orderID stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            orderID = bundle.getString("OrderID");
    }

    /**
     * 根据是否已选支付方式更新购买按钮状态
     */
    public void judge() {
        // selectedPayType lives in the listener created in initEvent, so this must not run before
        // initEvent or it dereferences null; 0 means no pay type is selected and disables the buy
        // button.
        if (reservationConsultationPayListener.selectedPayType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));
        // The WeChat API object is created and registered with a fixed app ID here; payGo
        // registers again with the app ID returned by the server before sending a request.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        errorDialog = new ErrorRemindDialog(this);
        exceedDialog = new ErrorRemindDialog(this);
        notPayPwdDialog = new ErrorRemindDialog(this);
        // Starts the first order-data fetch; onResume skips its first call so this is not
        // repeated.
        isNetwork();
        // The password dialog has to exist before setValue runs, because setValue writes the
        // amount into it.
        initPayDialog();
    }

    @Override
    public void initEvent() {
        reservationConsultationPayListener = new ReservationPayListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_buy.setOnClickListener(reservationConsultationPayListener);
        // Starts disabled; judge enables it once a pay type is selected.
        tv_buy.setEnabled(false);
        tv_balance_recharge.setOnClickListener(reservationConsultationPayListener);
        rl_balance_pay.setOnClickListener(reservationConsultationPayListener);
        rl_we_chat_pay.setOnClickListener(reservationConsultationPayListener);
        rl_alipay.setOnClickListener(reservationConsultationPayListener);
    }

    /**
     * 购买
     *
     */

    public void buy(int type) {
        // Checked on each click so that no loading dialog or request starts while offline.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        payGoods(type);
    }

    /**
     * 发起支付
     *，PayType：1：余额，2：微信支付，3：支付宝支付
     */
    private void payGoods(int PayType) {
        switch (PayType) {
            case 1:
                balance();
                break;
            case 2:
                // The loading dialog is shown before the WeChat check, so aboutWX dismisses it
                // itself when WeChat is missing or too old.
                LoadingDialog.getInstance().showLoading(this, "", true);
                if (aboutWX()) {
                    return;
                }
                try {
                    // Requests signed WeChat pay parameters with the same OrderType value as the
                    // Alipay request; the reply reaches wcPay through httpSucceed, which matches
                    // this URL.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "4"}, true);
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, params, this, ApiEndpoints.tenPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                LoadingDialog.getInstance().showLoading(this, "", true);
                try {
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "OrderType"}, new Object[]{orderID, "4"}, true);
                    // The reply reaches aliPay through httpSucceed, which matches this URL.
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, params, this, ApiEndpoints.aliPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 检查微信是否可用，不可用时提示并返回true
     */
    private boolean aboutWX() {
        String msg = "";
        // Installation is checked first, so an installed but outdated WeChat gets the update
        // message instead.
        if (!iwxapi.isWXAppInstalled()) {
            //不支持微信支付
            msg = getActivity().getString(R.string.err_code_installed);
            DBLog.showToast(msg, getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;
        } else if (!iwxapi.isWXAppSupportAPI()) {
            //微信支付版本过低
            msg = getActivity().getString(R.string.err_code_update);
            DBLog.showToast(msg, getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;
        } else {
            return false;
        }

    }

    /**
     * 微信支付
     */
    private void wcPay(Object msg) {
        DBLog.e(TAG, "微信支付： " + msg.toString());
        // If parsing yields null nothing is sent, and the loading dialog already dismissed by
        // httpSucceed stays closed.
        mPayBean = JsonUtils.fromJson(msg.toString(), PayBean.class);
        if (mPayBean != null) {
            payGo(mPayBean);
        }
    }

    private void payGo(PayBean mPayBean) {
        PayReq req = new PayReq();
        req.appId = mPayBean.getData().getAppid();//微信分配的公众账号ID
        req.partnerId = mPayBean.getData().getPartnerid();//商户号
        req.prepayId = mPayBean.getData().getPrepayid();//预支付交易会话ID
        req.nonceStr = mPayBean.getData().getNoncestr();//随机字符串
        req.timeStamp = mPayBean.getData().getTimestamp();//时间戳
        req.packageValue = mPayBean.getData().getPackages();//扩展字段
        req.sign = mPayBean.getData().getSign();//签名
        req.extData = "app data"; //用于保存一些信息，支付结果的时候原值返回
        // Registers with the server's app ID so the API is bound to the same app ID as the
        // request.
        iwxapi.registerApp(mPayBean.getData().getAppid());
        // sendReq only hands the request to WeChat; the outcome is picked up by payStateListener.
        iwxapi.sendReq(req);
        payStateListener();
    }

    /**
     * 微信支付状态监听
     */

    private void payStateListener() {
        final Bundle bundle = new Bundle();
        // currentTab is reset to 0 before polling so a value left from an earlier payment does not
        // end the wait at once.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 10 ms on the single-task executor until currentTab leaves 0 or the
                // activity is finishing; only then is the value read below.
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 1 opens the result screen, 2 shows the pay-error dialog and 3 the cancel dialog;
                // each UI step is posted to mHandler because this code runs off the main thread.
                if (AssessmentApplication.getInstance().currentTab == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The 100 ms delay matches the other success paths, which all post the
                            // same UIMessage and open the result screen with the order ID.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UIMessage uiMessage = new UIMessage();
                                    uiMessage.whatI = 36889;
                                    EventBus.getDefault().post(uiMessage);
                                    bundle.putString("OrderID", orderID);
                                    ActivityLauncher.startActivityWithBundle(ReservationConsultationPayActivity.this, ReservationConsultationPayResultActivity.class, bundle);
                                }
                            }, 100);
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
                // Runs whatever currentTab ended as, including when the loop stopped because the
                // activity is finishing.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_buy.setEnabled(true);
                    }
                });
            }
        });
    }

    public static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Per the comment above, status 9000 takes the success path; any other status
                    // goes to showRemindDialog, which shows the cancel text for 6001 and the error
                    // text otherwise.
                    String resultStatus = payResult.getResultStatus();
                    // Final so the delayed success runnable can add OrderID to it.
                    final Bundle bundle = new Bundle();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIMessage uiMessage = new UIMessage();
                                uiMessage.whatI = 36889;
                                EventBus.getDefault().post(uiMessage);
                                bundle.putString("OrderID", orderID);
                                ActivityLauncher.startActivityWithBundle(ReservationConsultationPayActivity.this, ReservationConsultationPayResultActivity.class, bundle);
                            }
                        }, 100);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showRemindDialog(resultStatus);
                        } else {
                            showRemindDialog(resultStatus);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     *
     * @param msg
     */
    private void aliPay(Object msg) {
        DBLog.e(TAG, "支付宝支付： " + msg.toString());
        try {
            // Exceptions from parsing are caught below, so a reply that fails to parse starts no
            // payment thread.
            final OrderInfo orderInfo = JsonUtils.fromJson(msg.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on its
                    // own thread and its result map is sent to handler rather than handled here.
                    PayTask alipay = new PayTask(ReservationConsultationPayActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // SDK_PAY_FLAG lets handleMessage pick this message.
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单基本信息
     */
    private void getPayOrderUIData() {
        try {
            // The loading dialog is dismissed by httpSucceed or httpRequestError.
            LoadingDialog.getInstance().showLoading(this, "", true);
            RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID"}, new Object[]{orderID}, true);
            // The URL is also what httpSucceed matches to route the reply to orderUI.
            NetUtil.postdefault(ApiEndpoints.loadReservationPayDataUrl, params, this, ApiEndpoints.loadReservationPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单支付信息初始化
     *
     * @param msg
     */
    private void orderUI(Object msg) {
        DBLog.e(TAG, "支付： " + msg.toString());

        try {
            // The reply is mapped onto a throwaway instance of this class only to read its
            // OrderPrice, UserPrice and isSetPayPwd fields.
            ReservationConsultationPayActivity activity = JsonUtils.fromDataObject(msg.toString(), ReservationConsultationPayActivity.class);
            OrderPrice = activity.OrderPrice;
            UserPrice = activity.UserPrice;
            isSetPayPwd = activity.isSetPayPwd;
            // setValue must follow the assignments since it formats OrderPrice.
            setValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 余额支付
     *
     * @param msg
     */
    private void balancePay(Object msg) {
        try {
            // State and resultMsg are read from the reply the same way orderUI reads the price
            // fields.
            ReservationConsultationPayActivity activity = JsonUtils.fromDataObject(msg.toString(), ReservationConsultationPayActivity.class);
            State = activity.State;
            resultMsg = activity.resultMsg;
            if (State == 0) {
                // State 0 still passes the raw reply to showBalanceDialog, which checks the
                // success flag again before opening the result screen.
                showBalanceDialog(msg);
            } else if (State == 1) {
                showError(resultMsg);
            } else if (State == 2) {
                exceed(resultMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setValue() {
        // The pattern #.## drops trailing zeros and keeps at most two decimals: 12.50 shows as
        // 12.5, 30.00 as 30, and 9.999 rounds to 10.
        tv_reservation_consultation_price.setText(new StringBuilder().append(new DecimalFormat("#.##").format(OrderPrice)).toString());
        tv_buy_price.setText(new StringBuilder().append(new DecimalFormat("#.##").format(OrderPrice)).toString());
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The currency unit string is prefixed to the same formatted amount in the password
        // dialog.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(OrderPrice));
    }


    private void balance() {
        // Clears any digits left from an earlier attempt before the dialog can reappear.
        mInputPasswordDialog.getPasswordInput().clearPassword();
        // Example: OrderPrice 50 and UserPrice 30 open the recharge prompt; equal amounts go on to
        // the password check.
        if (OrderPrice > UserPrice) {
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {

                @Override
                public void onButtonListener() {
                    // Returning here triggers onResume, which reloads the order data including
                    // UserPrice.
                    ActivityLauncher.startActivity(ReservationConsultationPayActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            // Values above 0 open the password dialog; 0 or the initial -1 prompt the user to set
            // a pay password.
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
                                // The current flag value is passed to the password setup screen
                                // under settings_pay_password.
                                bundle.putInt("settings_pay_password", isSetPayPwd);
                                ActivityLauncher.startActivityWithBundle(ReservationConsultationPayActivity.this, UpdatePayPasswordActivity.class, bundle);
                            }
                        }, 100);
                    }
                });
                notPayPwdDialog.show();
            }
        }
    }

    private void showError(String typeID) {
        // Not cancelable, so the user must choose forget password or try again.
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(typeID);
        errorDialog.getLeftView().setText(getText(R.string.text_forget_password));
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setLeftListener(new ErrorRemindDialog.LeftListener() {
            @Override
            public void onLeftListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputPasswordDialog.getPasswordInput().clearPassword();
                        ActivityLauncher.startActivity(ReservationConsultationPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
        errorDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                // Try again reopens the password dialog after a 100 ms delay.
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


    private void exceed(String typeID) {
        // Only the right button, relabelled forget password, is shown, so unlike showError there
        // is no retry.
        exceedDialog.setCancelable(false);
        exceedDialog.setRemindMessage(typeID);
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
                        ActivityLauncher.startActivity(ReservationConsultationPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
        exceedDialog.show();
    }

    private void showBalanceDialog(Object msg) {
        final Bundle bundle = new Bundle();
        DBLog.e(TAG, "余额支付： " + msg.toString());
        // Parses the reply for its success flag; on failure a cancelable dialog shows the generic
        // pay error with only the right button visible.
        BaseBean baseBean = JsonUtils.fromJson(msg.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIMessage uiMessage = new UIMessage();
                    uiMessage.whatI = 36889;
                    EventBus.getDefault().post(uiMessage);
                    bundle.putString("OrderID", orderID);
                    ActivityLauncher.startActivityWithBundle(ReservationConsultationPayActivity.this, ReservationConsultationPayResultActivity.class, bundle);
                }
            }, 100);

        } else {
            paymentDialogError = new ErrorRemindDialog(this);
            paymentDialogError.setCancelable(true);
            paymentDialogError.setRemindMessage(getString(R.string.pay_error));
            paymentDialogError.getLeftView().setVisibility(View.GONE);
            paymentDialogError.getDivider().setVisibility(View.GONE);
            paymentDialogError.show();
        }
    }

    private void showRemindDialog(String msg) {
        remindDialog = new ErrorRemindDialog(this);
        // Not cancelable; only the right button remains visible.
        remindDialog.setCancelable(false);
        remindDialog.getLeftView().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);
        // msg is the Alipay resultStatus: 6001 shows the cancel text, anything else the error
        // text.
        if (msg.equals("6001")) {
            remindDialog.setRemindMessage(getString(R.string.pay_cancel));
        } else {
            remindDialog.setRemindMessage(getString(R.string.pay_error));
        }
        remindDialog.show();
    }

    private void initPayDialog() {
        mInputPasswordDialog = new PasswordDialog(this);
        // onTextChanged does nothing; the payment request is sent only from onInputFinish.
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                mInputPasswordDialog.dismiss();
                //余额支付请求
                try {
                    LoadingDialog.getInstance().showLoading(ReservationConsultationPayActivity.this, "", true);
                    // The password is sent as its MD5 digest together with OrderID; the reply is
                    // routed to balancePay.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"OrderID", "Paypwd"}, new Object[]{orderID, StringUtil.getMD5(psw)}, true);
                    NetUtil.postdefault(ApiEndpoints.reservationBalancePayUrl, params, ReservationConsultationPayActivity.this, ApiEndpoints.reservationBalancePayUrl);
                    // Clearing right after posting means a retry from showError starts with an
                    // empty grid.
                    mInputPasswordDialog.getPasswordInput().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                // Opens the reset screen after a 100 ms delay, like the other dialog actions.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.startActivity(ReservationConsultationPayActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 100);
            }
        });
    }

    private void showErrorDialog() {
        mInputPasswordDialog.show();
        // After 100 ms the grid is cleared and clicked, so each showing starts empty.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputPasswordDialog.getPasswordInput().clearPassword();
                mInputPasswordDialog.getPasswordInput().performClick();
            }
        }, 100);

    }

    private void isNetwork() {
        // Offline, only a toast is shown and no request or loading dialog starts.
        if (!StringUtil.IsConnected(getActivity())) {
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        getPayOrderUIData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initData, which already fetched the data; later resumes, such
        // as returning from recharge or password screens, refetch price, balance and password
        // status.
        if (isLoad) {
            isNetwork();
        } else {
            isLoad = true;
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        // Leaves the buy button enabled after any failed request.
        tv_buy.setEnabled(true);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object msg, String url) {
        super.httpSucceed(msg, url);
        LoadingDialog.getInstance().dismissLoading();
        // Every reply is first parsed as BaseBean; a failed one shows its error text and is not
        // routed.
        BaseBean baseBean = JsonUtils.fromJson(msg.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            // Routing compares against the URL each request passed to NetUtil.postdefault.
            if (url.equals(ApiEndpoints.loadReservationPayDataUrl)) {
                orderUI(msg);
            } else if (url.equals(ApiEndpoints.reservationBalancePayUrl)) {
                balancePay(msg);
            } else if (url.equals(ApiEndpoints.tenPayPaymentUrl)) {
                wcPay(msg);
            } else if (url.equals(ApiEndpoints.aliPayPaymentUrl)) {
                aliPay(msg);
            }
        } else {
            showToastMsg(baseBean.getErr());
        }

    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // No page-specific handling; events go to the base class only.
        super.onEventMainThread(message);
    }

    /**
     * Called from payStateListener with the final currentTab: 2 shows the error text, 3 the cancel
     * text, and any other value shows the dialog without setting a message.
     */
    public void showDialogPay(int payType){
        mRemindDialog = new ErrorRemindDialog(this);
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftView().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if(payType==2){
            mRemindDialog.setRemindMessage(getString(R.string.pay_error));
        }else if(payType==3){
            mRemindDialog.setRemindMessage(getString(R.string.pay_cancel));
        }
        mRemindDialog.show();
    }
}
