/*
 * Runs the checkout screen for one article order: it loads the order and the user's balance from
 * the server, shows the item and price, and lets the user pay from their balance with a password,
 * by WeChat or by Alipay. Every request passes its endpoint URL as the tag too, so httpSucceed can
 * send each reply to orderUI, the balance-result handling, wcPay or aliPay. setValue fills
 * orderPrice, userPrice and isSetPayPwd, and the balance flow relies on them. WeChat results come
 * from polling AssessmentApplication.currentTab, Alipay results come through the local handler,
 * and each success path posts a UIMessage and closes the screen.
 */
package com.brivetec.family.ui.learn.read;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.PaymentListener;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayBean;
import com.brivetec.family.model.mine.order.PayOrder;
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

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 订单支付-界面
 */

public class PaymentActivity extends BaseActivity {

    private RelativeLayout rl_balance_pay;
    private LinearLayout pending_payment_detail;
    private RelativeLayout rl_we_chat_pay;
    private RelativeLayout rl_alipay;
    private TextView tv_buy;
    private TextView tv_balance_recharge;
    public ImageView iv_balance_pay;
    public ImageView iv_we_chat;
    public ImageView iv_ali_pay;
    private ImageView iv_picture;
    private TextView tv_goods_title;
    private TextView tv_price;
    private ImageView mIvBack;
    /**
     * Set from each order-data reply in orderUI; it stays null if that reply cannot be parsed.
     */
    public PayOrder payOrder;
    private BalanceDialog balanceDialog;
    private TextView tv_buy_price;
    /**
     * Shown when the balance-pay reply has State 1, with both a forgot-password button and a
     * try-again button.
     */
    private ErrorRemindDialog errorDialog;// 重试支付提示
    /**
     * Shown when the balance-pay reply has State 2; it keeps only the forgot-password button.
     */
    private ErrorRemindDialog exceedDialog;// 超限支付提示
    /**
     * Built once in initPayDialog and reused; entering the last digit submits the balance payment.
     */
    private PasswordDialog mInputPasswordDialog;// 输入密码提示
    private RemindDialog notPayPwdDialog;//无支付密码提示
    private RemindDialog paymentDialogSuccess;//余额支付成功提示
    /**
     * Built anew for each failed balance reply and cancelable, unlike the success dialog.
     */
    private RemindDialog paymentDialogError;// 余额支付失败提示

    //返回信息
    private String resultMsg = "";
    //返回码
    private int State = 0;
    //是否设置了支付密码
    private int isSetPayPwd = -1;
    //支付列表实例
    private PaymentListener paymentListener;
    //订单ID
    private String orderID = "";
    //章节ID
    private String wordArticleID = "";
    //订单金额
    private double orderPrice = 0;
    //用户余额
    private double userPrice = 0;

    /**
     * The what value used to tell the Alipay result message apart in handler; payV2 results are
     * posted with this code.
     */
    public static final int SDK_PAY_FLAG = 1;
    private RemindDialog remindDialog;
    private PayBean mPayBean;

    /**
     * Stays false until the first onResume, so that resume does not repeat the load that initData
     * has already started.
     */
    private boolean isLoad = false;

    /**
     * 微信资源
     */
    private IWXAPI iwxapi;

    private RemindDialog mRemindDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2; PayResult wraps it so the status code
                    // can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                    }
                    // All statuses, cancel and failure included, end in the same dialog;
                    // showRemindDialog picks the text from the status.
                    showRemindDialog(resultStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Parses the server's signed order string and hands it to the Alipay SDK on a new thread.
     * payV2 blocks until the Alipay flow returns, so it must stay off the main thread; its result
     * map goes to handler as an SDK_PAY_FLAG message. The try only covers parsing and thread
     * start; code inside run executes later on the other thread.
     */
    private void aliPay(Object object) {
        DBLog.e(TAG, "支付宝支付： " + object.toString());
        try {
            final OrderInfo orderInfo = JsonUtils.fromJson(object.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PaymentActivity.this);
                    // The second argument true asks the SDK to show its loading indicator while
                    // the payment runs.
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);

                    DBLog.e(TAG, "支付宝支付数据: " + result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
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
     * Shows the Alipay outcome in a dialog that cannot be cancelled and has only the right button:
     * "9000" gives the success text, "6001" the cancel text, and any other status the error text.
     */
    private void showRemindDialog(String resultStatus) {
        remindDialog = new RemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.getLeftButton().setVisibility(View.GONE);
        remindDialog.getDivider().setVisibility(View.GONE);

        if (resultStatus.equals("9000")) {
            remindDialog.setMessage(getString(R.string.pay_success));
        } else if (resultStatus.equals("6001")) {
            remindDialog.setMessage(getString(R.string.pay_cancel));
        } else {
            remindDialog.setMessage(getString(R.string.pay_error));
        }

        remindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // Only a success leads on: after a 200 ms delay it broadcasts the UIMessage with
                // its three codes, finishes and slides out. Other statuses add no action here.
                if (resultStatus.equals("9000")) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIMessage mUIMessage = new UIMessage();
                            mUIMessage.whatI = 4377;
                            mUIMessage.whatII = 12569;
                            mUIMessage.whatIII = 24857;
                            EventBus.getDefault().post(mUIMessage);
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }, 200);


                }
            }
        });
        remindDialog.show();
    }

    /**
     * Checks that the balance covers the order before asking for a password. For example,
     * orderPrice 30 with userPrice 25 leads to the recharge prompt, while 30 against 30 goes on to
     * the password step. The password input is cleared first so that leftover digits from an
     * earlier attempt are not sent.
     */
    private void balancePay() {
        mInputPasswordDialog.getPasswordInput().clearPassword();
        //订单金额——用户余额
        if (orderPrice > userPrice) {
            //提示去充值
            balanceDialog = new BalanceDialog(this);
            balanceDialog.setCancelable(true);
            balanceDialog.setListener(new BalanceDialog.ButtonListener() {
                @Override
                public void onButtonListener() {
                    ActivityLauncher.startActivity(PaymentActivity.this, RechargeActivity.class);
                }
            });
            balanceDialog.show();
        } else {
            //提示输入密码，或者设置密码
            if (isSetPayPwd > 0) {

                showErrorDialog();

            } else {
                //去设置支付密码
                notPayPwdDialog.setCancelable(true);
                notPayPwdDialog.setMessage(getString(R.string.text_have_no_pay_password));
                notPayPwdDialog.getLeftButton().setVisibility(View.GONE);
                notPayPwdDialog.getDivider().setVisibility(View.GONE);
                notPayPwdDialog.getRightButton().setText(getString(R.string.install_pay_password));
                notPayPwdDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightListener() {

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputPasswordDialog.getPasswordInput().clearPassword();
                                Bundle bundle = new Bundle();
                                // Passes the current flag value on to the password screen under
                                // "settings_pay_password".
                                bundle.putInt("settings_pay_password", isSetPayPwd);
                                ActivityLauncher.startActivityWithBundle(PaymentActivity.this, UpdatePayPasswordActivity.class, bundle);
                            }
                        }, 200);


                    }
                });
                notPayPwdDialog.show();
            }
        }
    }

    /**
     * Handles a balance-pay reply with State 2. It shows the server message with forgot-password
     * as the only action, and non-cancelable means the user must take that path.
     */
    private void exceed(String message) {
        exceedDialog.setCancelable(false);
        exceedDialog.setRemindMessage(message);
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
                        ActivityLauncher.startActivity(PaymentActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 200);
            }
        });
        exceedDialog.show();
    }

    /**
     * Requests the order page data for the article and order ids taken from the intent. The
     * loading dialog stays up until httpSucceed or httpRequestError hides it.
     */
    private void getPayOrderUIData() {
        try {
            LoadingDialog.getInstance().showLoading(this, "", true);
            //章节ID
            //订单ID
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"WordArticleID", "OrderID"}, new Object[]{wordArticleID, orderID}, true);

            NetUtil.postdefault(ApiEndpoints.wordOrderPayDataUrl, requestParams, PaymentActivity.this, ApiEndpoints.wordOrderPayDataUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the password dialog. When six digits are complete, onInputFinish closes the dialog and
     * posts the order id and the getMD5 of the password to the balance-pay endpoint. The reply
     * comes back in httpSucceed under wordOrderBalancePayUrl.
     */
    private void initPayDialog() {
        mInputPasswordDialog = new PasswordDialog(this);
        mInputPasswordDialog.passwordInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psd) {

            }
            //输入完毕
            @Override
            public void onInputFinish(String psd) {
                mInputPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(PaymentActivity.this, "", true);
                    //订单ID、密码
                    RequestParams requestParams = StringUtil.getRequestParams(new String[]{"OrderID", "Paypwd"}, new Object[]{orderID, StringUtil.getMD5(psd)}, true);

                    NetUtil.postdefault(ApiEndpoints.wordOrderBalancePayUrl, requestParams, PaymentActivity.this, ApiEndpoints.wordOrderBalancePayUrl);
                    // Clears the digits right after sending, so reopening the dialog starts empty.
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
                        ActivityLauncher.startActivity(PaymentActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 200);

            }
        });
    }

    /**
     * Used for the first load, on resume and on the refresh event, so the order data can be
     * fetched again after the user recharges or sets a password elsewhere.
     */
    private void isNetwork() {
        if (StringUtil.IsConnected(getActivity())) {
            getPayOrderUIData();
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    /**
     * Parses the order page reply and pushes it into the views and into the price and password
     * fields that balancePay reads.
     */
    private void orderUI(Object object) {
        DBLog.e(TAG, "支付订单页面： " + object.toString());
        payOrder = JsonUtils.fromJson(object.toString(), PayOrder.class);

        if (payOrder != null) {
            setValue(payOrder);
        }
    }

    /**
     * Copies the server's prepay fields one by one into a WeChat PayReq, registers the app id that
     * came in the reply, and sends the request. It then starts payStateListener, because the
     * payment outcome is not returned here.
     */
    private void payGo(PayBean payBean) {
        PayReq req = new PayReq();
        req.appId = payBean.getData().getAppid();
        req.partnerId = payBean.getData().getPartnerid();
        req.prepayId = payBean.getData().getPrepayid();
        req.nonceStr = payBean.getData().getNoncestr();
        req.timeStamp = payBean.getData().getTimestamp();
        req.packageValue = payBean.getData().getPackages();
        req.sign = payBean.getData().getSign();
        // extData is a fixed string and does not depend on the order.
        req.extData = "app data";
        iwxapi.registerApp(payBean.getData().getAppid());
        iwxapi.sendReq(req);

        //回调监听
        payStateListener();
    }

    /**
     * 支付类型：1-余额，2-微信，3-支付宝
     */
    private void payGoods(int payType) {
        switch (payType) {
            case 1:
                balancePay();
                break;
            case 2:

                //检测是否安装微信，是否符合支付条件
                boolean isSuccess = aboutWX();
                // aboutWX returns true when a check failed and the toast is already shown, so true
                // means stop here.
                if (isSuccess) return;
                try {
                    LoadingDialog.getInstance().showLoading(PaymentActivity.this, "", true);
                    // Both wallet requests send the same OrderType value along with the order id;
                    // only the endpoint differs.
                    RequestParams requestParams = StringUtil.getRequestParams(new String[]{"OrderType", "OrderID"}, new Object[]{5, orderID}, true);
                    NetUtil.postdefault(ApiEndpoints.tenPayPaymentUrl, requestParams, PaymentActivity.this, ApiEndpoints.tenPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                try {
                    LoadingDialog.getInstance().showLoading(PaymentActivity.this, "", true);
                    RequestParams requestParams = StringUtil.getRequestParams(new String[]{"OrderType", "OrderID"}, new Object[]{5, orderID}, true);
                    NetUtil.postdefault(ApiEndpoints.aliPayPaymentUrl, requestParams, PaymentActivity.this, ApiEndpoints.aliPayPaymentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 回调监听
     */
    private void payStateListener() {
        //默认是0
        AssessmentApplication.getInstance().currentTab = 0;
        //开启线程
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // isFinishing() stops the loop when the user leaves, so the executor thread does
                // not spin forever.
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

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

                //支付按钮可用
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
     * Fills the order views and the state that balancePay relies on. DecimalFormat "#.##" keeps at
     * most two decimals and drops trailing zeros, so 30.0 shows as "30" and 12.456 as "12.46". An
     * extension type not in the five listed leaves iv_picture as it was.
     */
    private void setValue(PayOrder payOrder) {
        //类型‘pdf’，‘ppt’，‘word’，‘excel’，‘h5’
        String articleExtensionType = payOrder.getData().getArticle().getArticleExtensionType();

        if (articleExtensionType.equals("pdf")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_pdf);

        } else if (articleExtensionType.equals("ppt")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_ppt);
        } else if (articleExtensionType.equals("word")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_word);
        } else if (articleExtensionType.equals("excel")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_excel);
        } else if (articleExtensionType.equals("h5")) {
            iv_picture.setImageResource(R.mipmap.icon_home_learning_h5);
        }
        tv_goods_title.setText(payOrder.getData().getArticle().getArticleName());
        tv_price.setText(new DecimalFormat("#.##").format(payOrder.getData().getArticle().getArticlePrice()) + "");
        // orderPrice and userPrice are overwritten on each reload, so a recharge made elsewhere
        // shows up in the next balance check.
        orderPrice = payOrder.getData().getOrderPrice();
        tv_buy_price.setText(new DecimalFormat("#.##").format(orderPrice) + "");

        userPrice = payOrder.getData().getUserPrice();

        //传递金额，在输入面板显示
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        // The amount is shown in the password dialog with the currency unit from resources in
        // front, formatted the same way as on screen.
        mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + new DecimalFormat("#.##").format(orderPrice));
        //记录是否已经设置支付密码
        isSetPayPwd = payOrder.getData().getIsSetPayPwd();
    }

    /**
     * Runs only for State 0 of the balance-pay reply and checks the reply's own success flag
     * again. Success shows a dialog that cannot be dismissed, and its button goes through the same
     * broadcast-and-finish steps as the other pay methods.
     */
    private void showBalanceDialog(Object object) {
        DBLog.e(TAG, "余额支付： " + object.toString());

        BaseBean payResult = JsonUtils.fromJson(object.toString(), BaseBean.class);

        //判断是否支付成功
        if (payResult.isSucceed()) {
            paymentDialogSuccess = new RemindDialog(this);
            paymentDialogSuccess.setCancelable(false);
            paymentDialogSuccess.setMessage(getString(R.string.pay_success));
            paymentDialogSuccess.getLeftButton().setVisibility(View.GONE);
            paymentDialogSuccess.getDivider().setVisibility(View.GONE);
            paymentDialogSuccess.setOnRightListener(new RemindDialog.OnRightClickListener() {
                @Override
                public void onRightListener() {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIMessage mUIMessage = new UIMessage();
                            mUIMessage.whatI = 4377;
                            mUIMessage.whatII = 12569;
                            mUIMessage.whatIII = 24857;
                            EventBus.getDefault().post(mUIMessage);
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }, 200);

                }
            });

            paymentDialogSuccess.show();

        } else {
            paymentDialogError = new RemindDialog(this);
            paymentDialogError.setCancelable(true);
            paymentDialogError.setMessage(getString(R.string.pay_error));
            paymentDialogError.getLeftButton().setVisibility(View.GONE);
            paymentDialogError.getDivider().setVisibility(View.GONE);
            paymentDialogError.show();
        }

    }

    /**
     * Handles a balance-pay reply with State 1. The left button opens the change-password flow and
     * the right button reopens the password dialog through showErrorDialog. Listeners are replaced
     * on each call, since the same errorDialog is reused.
     */
    private void showError(String message) {
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(message);
        errorDialog.getLeftView().setText(getText(R.string.text_forget_password));
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setLeftListener(new ErrorRemindDialog.LeftListener() {
            @Override
            public void onLeftListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInputPasswordDialog.getPasswordInput().clearPassword();
                        ActivityLauncher.startActivity(PaymentActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 200);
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
                }, 200);


            }
        });
        errorDialog.show();
    }

    /**
     * Opens the password dialog. After 200 ms it clears the input and clicks it, which gives the
     * dialog time to appear first.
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
     * Shows the WeChat outcome from payStateListener: 1 success, 2 error, 3 cancel. Any other
     * value leaves the message unset. Only success finishes the screen after the broadcast; error
     * and cancel just dismiss the dialog.
     */
    public void showDialogPay(final int position) {
        mRemindDialog = new RemindDialog(this);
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

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIMessage mUIMessage = new UIMessage();
                            mUIMessage.whatI = 4377;
                            mUIMessage.whatII = 12569;
                            mUIMessage.whatIII = 24857;
                            EventBus.getDefault().post(mUIMessage);
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        }
                    }, 200);


                } else if (position == 2) {
                    mRemindDialog.dismiss();
                } else if (position == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });

        mRemindDialog.show();
    }

    /**
     * Parses the WeChat prepay reply; if parsing gives null, no payment is started and the buy
     * button is not enabled again here.
     */
    private void wcPay(Object object) {
        DBLog.e(TAG, "微信支付： " + object.toString());
        mPayBean = JsonUtils.fromJson(object.toString(), PayBean.class);
        if (mPayBean != null) {
            payGo(mPayBean);
        }
    }

    /**
     * 定义一个方法是否安装微信，是否符合支付条件
     */
    public boolean aboutWX() {
        if (!iwxapi.a()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_installed), getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;
        }
        if (!iwxapi.b()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_update), getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;

        }
        return false;
    }


    //调用支付
    public void buy(int position) {
        if (StringUtil.IsConnected(getActivity())) {
            payGoods(position);
        } else {
            showToastMsg(getActivity().getString(R.string.text_no_network));
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object, String apiType) {
        super.httpSucceed(object, apiType);
        LoadingDialog.getInstance().dismissLoading();
        BaseBean result = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (result.isSucceed()) {
            if (apiType.equals(ApiEndpoints.wordOrderPayDataUrl)) {
                orderUI(object);
            } else {
                if (apiType.equals(ApiEndpoints.wordOrderBalancePayUrl)) {

                    try {
                        JSONObject payOrderBean = (JSONObject) JsonUtils.getJsonObject(object.toString(), "Data");
                        State = payOrderBean.getInt("State");
                        resultMsg = payOrderBean.getString("resultMsg");
                        if (State == 0) {
                            showBalanceDialog(object);
                        } else {
                            if (State == 1) {
                                showError(resultMsg);
                            } else {
                                if (State == 2) {
                                    exceed(resultMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (apiType.equals(ApiEndpoints.tenPayPaymentUrl)) {
                        wcPay(object);
                    } else {
                        if (apiType.equals(ApiEndpoints.aliPayPaymentUrl)) {
                            aliPay(object);
                        }
                    }
                }
            }
        } else {
            showToastMsg(result.getErr());
        }
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_payment));


        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID_PLACEHOLDER"); //初始化微信api
        iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER"); // 将app_Id注册到微信

        errorDialog = new ErrorRemindDialog(this);
        exceedDialog = new ErrorRemindDialog(this);
        notPayPwdDialog = new RemindDialog(this);
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            orderID = mBundle.getString("OrderID");
            wordArticleID = mBundle.getString("WordArticleID");
        }

        isNetwork();
        initPayDialog();

    }

    @Override
    public void initEvent() {
        paymentListener = new PaymentListener(this);

        mIvBack.setOnClickListener(new BackClickListener(this));
        pending_payment_detail.setOnClickListener(paymentListener);

        tv_buy.setOnClickListener(paymentListener);
        //默认是灰色的
        tv_buy.setEnabled(false);

        tv_balance_recharge.setOnClickListener(paymentListener);

        rl_balance_pay.setOnClickListener(paymentListener);
        rl_we_chat_pay.setOnClickListener(paymentListener);
        rl_alipay.setOnClickListener(paymentListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        pending_payment_detail = (LinearLayout) getId(R.id.pending_payment_detail);
        tv_buy = (TextView) getId(R.id.tv_buy);
        tv_buy_price = (TextView) getId(R.id.tv_buy_price);

        iv_picture = (ImageView) getId(R.id.iv_picture);
        tv_goods_title = (TextView) getId(R.id.tv_pending_title);
        tv_price = (TextView) getId(R.id.tv_price);
        tv_balance_recharge = (TextView) getId(R.id.tv_balance_recharge);

        rl_balance_pay = (RelativeLayout) getId(R.id.rl_balance_pay);
        iv_balance_pay = (ImageView) getId(R.id.iv_balance_pay);
        rl_we_chat_pay = (RelativeLayout) getId(R.id.rl_we_chat_pay);
        iv_we_chat = (ImageView) getId(R.id.iv_we_chat);
        rl_alipay = (RelativeLayout) getId(R.id.rl_alipay);
        iv_ali_pay = (ImageView) getId(R.id.iv_ali_pay);


    }

    /**
     * 判断支付方式是否选择
     */
    public void judge() {
        if (paymentListener.selectedPayType != 0) {
            tv_buy.setBackgroundResource(R.color.app_bg);
            tv_buy.setEnabled(true);
        } else {
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundResource(R.color.color_un_input);
        }
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        super.onEventMainThread(message);
        if (message.whatI == 16665 &&
                message.whatII == 20761) {
            isNetwork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoad) {
            isNetwork();
        } else {
            isLoad = true;
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_payment);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
