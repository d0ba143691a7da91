/*
 * Lets the user pick a preset recharge amount or type a custom one, choose a payment method, and
 * start a WeChat Pay or Alipay payment. Grid clicks and the text watcher update the amount fields.
 * judge then enables the pay button once the listener's selected pay type is non-zero and an
 * amount exists, copying that amount into uploadRechargeAmount. payment posts the amount to the
 * server, and httpSucceed routes the reply by request URL. A WeChat reply goes to payGo, which
 * hands a request to the SDK and polls a shared application field for the outcome. An Alipay reply
 * goes to aliPay, which runs the SDK on a worker thread and reports back through a Handler. Both
 * success paths post an event and open RechargeResultActivity with the amount and method.
 */
package com.brivetec.family.ui.mine.asset;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;

import com.alipay.sdk.app.PayTask;
import com.brivetec.family.R;
import com.brivetec.family.adapter.RechargeAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.RechargeListener;
import com.brivetec.family.model.mine.order.OrderInfo;
import com.brivetec.family.model.mine.order.PayBean;
import com.brivetec.family.model.mine.order.PayResult;
import com.brivetec.family.model.mine.recharge.Recharge;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomGridViewHeight;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 充值
 */
public class RechargeActivity extends BaseActivity {

    /**
     * 充值记录
     */
    private TextView tv_recharge_record;

    /**
     * 微信支付
     */
    private RelativeLayout rl_we_chat_pay;

    /**
     * 微信支付图标
     */
    public ImageView iv_we_chat;

    /**
     * 支付宝支付
     */
    private RelativeLayout rl_alipay;

    /**
     * 支付宝支付图标
     */
    public ImageView iv_ali_pay;

    /**
     * 立即支付
     */
    private TextView tv_immediate_payment;

    /**
     * 充值金额
     */
    private TextView tv_recharge_sum;

    /**
     * 获得票券
     */
    private TextView tv_obtained;

    /**
     * 充值列表
     */
    private CustomGridViewHeight gv_recharge;

    /**
     * 充值列表信息
     */
    private List<Recharge> rechargeLists = new ArrayList<>();

    /**
     * 充值适配器
     */
    private RechargeAdapter rechargeAdapter;
    /**
     * 当前选中的充值项
     */
    private Recharge mRecharge;

    /**
     * 充值金额-列表
     */
    private String rechargeAmount = "";

    /**
     * 手动输入充值金额-列表
     */
    private String inputRechargeAmount = "";

    /**
     * Custom-amount field. It lives inside ll_input_recharge_amount, which is only shown after the
     * custom tile is picked.
     */
    private EditText et_input_recharge_amount;

    /**
     * Its visibility is toggled by repeated clicks on the custom tile, and isShow mirrors that
     * state.
     */
    private LinearLayout ll_input_recharge_amount;

    /**
     * 输入框显示
     */
    private boolean isShow = false;

    /**
     * Created in initEvent. judge reads its selected pay type, so judge must not run before
     * initEvent has assigned it.
     */
    private RechargeListener rechargeListener;

    /**
     * 上传充值金额
     */
    private String uploadRechargeAmount = "";

    /**
     * Holds the Alipay failure dialog. Each failure builds a new dialog and replaces this
     * reference.
     */
    private RemindDialog remindDialog;

    /**
     * 回退按钮
     */
    private ImageView mIvBack;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_recharge);
        ActivityStackManager.getInstance(this.getApplicationContext()).pushSecondaryActivity(this);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_recharge));
        // The WeChat API object must exist before any pay click, because aboutWX and payGo both
        // use it. payGo registers again with the app id taken from the server reply.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Fills rechargeLists and binds it to the grid, so initUI must already have assigned
        // gv_recharge.
        setRechargeAdapter();
    }

    @Override
    public void initEvent() {
        rechargeListener = new RechargeListener(this);
        mIvBack.setOnClickListener(new BackClickListener(this));
        tv_recharge_record.setOnClickListener(rechargeListener);
        rl_we_chat_pay.setOnClickListener(rechargeListener);
        rl_alipay.setOnClickListener(rechargeListener);
        tv_immediate_payment.setOnClickListener(rechargeListener);
        // The pay button starts disabled, and only judge enables it.
        tv_immediate_payment.setEnabled(false);
        gv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The custom-amount tile is recognised by its label text, which must match the
                // last entry added in getData, not by its position.
                if (rechargeLists.get(position).getRechargeAmount().equals("其他金额")) {
                    setCursor();
                    // Repeated clicks on the custom tile toggle the input row open and closed.
                    // Either way both amounts are cleared, so judge will not enable the button
                    // until a new value is typed.
                    if (isShow) {
                        ll_input_recharge_amount.setVisibility(View.GONE);
                        isShow = false;
                    } else {
                        ll_input_recharge_amount.setVisibility(View.VISIBLE);
                        isShow = true;
                    }

                    tv_recharge_sum.setText("0");
                    tv_obtained.setText(getString(R.string.text_obtained));
                    rechargeAmount = "";
                    inputRechargeAmount = "";
                    // Clearing the text fires the watcher, which runs setValue and judge again
                    // with an empty field.
                    et_input_recharge_amount.setText("");
                } else {
                    // Picking a preset hides the input and clears the typed value, so judge
                    // uploads the preset. Example: tapping 200 sets rechargeAmount to 200 and
                    // shows 200 as the sum and in the obtained text.
                    isShow = false;
                    ll_input_recharge_amount.setVisibility(View.GONE);
                    inputRechargeAmount = "";
                    rechargeAmount = rechargeLists.get(position).getRechargeAmount();
                    tv_obtained.setText(getString(R.string.text_obtain) + rechargeAmount + getString(R.string.text_score));
                    tv_recharge_sum.setText(rechargeAmount);
                }
                // Keeps a single tile checked by unchecking the previous selection before marking
                // the new one, then redraws the grid.
                if (mRecharge != null) {
                    mRecharge.setChecked(false);
                }
                rechargeLists.get(position).setChecked(true);
                mRecharge = rechargeLists.get(position);
                rechargeAdapter.notifyDataSetChanged();
                judge();
            }
        });

        et_input_recharge_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps inputRechargeAmount in step with the field. An empty field, or one that
                // parses to 0, resets the display through setValue. Example: typing 50 shows 50 as
                // the sum, while typing 0 or 00 clears inputRechargeAmount and shows 0.
                if (!TextUtils.isEmpty(s.toString())) {
                    inputRechargeAmount = s.toString();
                    if (Integer.parseInt(inputRechargeAmount) != 0) {
                        tv_obtained.setText(getString(R.string.text_obtain) + inputRechargeAmount + getString(R.string.text_score));
                        tv_recharge_sum.setText(inputRechargeAmount);

                    } else {
                        setValue();
                    }
                } else {
                    setValue();
                }
                // Runs on every edit so the button state follows the current input.
                judge();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
        // The title bar's right-hand text view is reused as the recharge-record link.
        tv_recharge_record = getId(R.id.tv_right_text);
        tv_recharge_record.setTextColor(getActivity().getResources().getColor(R.color.navigation_right_text_color));
        tv_recharge_record.setText(getString(R.string.text_recharge_record));
        tv_recharge_record.setVisibility(View.VISIBLE);

        rl_we_chat_pay = getId(R.id.rl_we_chat_pay);
        iv_we_chat = getId(R.id.iv_we_chat);

        rl_alipay = getId(R.id.rl_alipay);
        iv_ali_pay = getId(R.id.iv_ali_pay);

        tv_immediate_payment = getId(R.id.tv_immediate_payment);

        tv_recharge_sum = getId(R.id.tv_recharge_sum);
        tv_obtained = getId(R.id.tv_obtained);
        gv_recharge = getId(R.id.gv_recharge);

        et_input_recharge_amount = getId(R.id.et_input_recharge_amount);
        setCursor();
        ll_input_recharge_amount = getId(R.id.ll_input_recharge_amount);
    }

    /**
     * Makes the custom-amount field focusable and gives it focus. It is called during setup and
     * again each time the custom tile is clicked.
     */
    private void setCursor() {
        et_input_recharge_amount.setFocusable(true);
        et_input_recharge_amount.setFocusableInTouchMode(true);
        et_input_recharge_amount.requestFocus();
    }

    /**
     * 价格数据
     *
     * @return
     */
    private List<Recharge> getData() {

        // Appends six preset amounts and the custom entry to the field list and returns that same
        // list object. Each call therefore adds seven more items.
        Recharge recharge = new Recharge();
        recharge.setRechargeId("");
        recharge.setRechargeAmount("100");
        rechargeLists.add(recharge);

        Recharge recharge1 = new Recharge();
        recharge1.setRechargeId("");
        recharge1.setRechargeAmount("200");
        rechargeLists.add(recharge1);

        Recharge recharge2 = new Recharge();
        recharge2.setRechargeId("");
        recharge2.setRechargeAmount("300");
        rechargeLists.add(recharge2);

        Recharge recharge3 = new Recharge();
        recharge3.setRechargeId("");
        recharge3.setRechargeAmount("400");
        rechargeLists.add(recharge3);

        Recharge recharge4 = new Recharge();
        recharge4.setRechargeId("");
        recharge4.setRechargeAmount("500");
        rechargeLists.add(recharge4);

        Recharge recharge5 = new Recharge();
        recharge5.setRechargeId("");
        recharge5.setRechargeAmount("600");
        rechargeLists.add(recharge5);

        Recharge recharge6 = new Recharge();
        recharge6.setRechargeId("");
        // Must keep the same text as the label tested in the grid click handler.
        recharge6.setRechargeAmount("其他金额");
        rechargeLists.add(recharge6);
        return rechargeLists;
    }

    /**
     * 金额列表选择适配器
     */
    private void setRechargeAdapter() {

        // The adapter receives the same list object that the click handler indexes by position, so
        // positions in the grid and in rechargeLists line up.
        rechargeAdapter = new RechargeAdapter(this, getData(), R.layout.item_recharge_amount);

        gv_recharge.setAdapter(rechargeAdapter);
        rechargeAdapter.notifyDataSetChanged();
    }

    /**
     * 判断按钮可使用状态
     */
    public void judge() {
        // While the listener's pay type is 0 this does nothing, and the button keeps its current
        // state. Otherwise a preset amount wins over a typed one. Example: rechargeAmount 300 with
        // empty input uploads 300, and an empty rechargeAmount with input 75 uploads 75.
        if (rechargeListener.selectedPayType != 0) {
            if (TextUtils.isEmpty(rechargeAmount) && TextUtils.isEmpty(inputRechargeAmount)) {
                tv_immediate_payment.setEnabled(false);
                tv_immediate_payment.setBackgroundResource(R.color.color_un_input);
            } else {
                uploadRechargeAmount = !TextUtils.isEmpty(rechargeAmount) ? rechargeAmount : inputRechargeAmount;
                tv_immediate_payment.setBackgroundResource(R.color.app_bg);
                // Re-attaches the shared listener each time the button becomes usable.
                tv_immediate_payment.setOnClickListener(rechargeListener);
                tv_immediate_payment.setEnabled(true);
            }
        }
    }

    /**
     * 发起支付
     */
    public void payment(int type) {
        // Type 1 is WeChat and type 2 is Alipay. Both send iMethodType 1 with the chosen amount,
        // and both pass the URL as the method name so that httpSucceed can route the reply. The
        // loading dialog is shown first and dismissed on reply, on error, or by aboutWX.
        try {
            LoadingDialog.getInstance().showLoading(RechargeActivity.this, "", true);
            if (type == 1) {
                // Stops before any request when WeChat is not installed or too old. In that case
                // aboutWX has already dismissed the loading dialog.
                if (aboutWX()) return;
                RequestParams params = StringUtil.getRequestParams(new String[]{"iMethodType", "prices"}, new String[]{"1", uploadRechargeAmount}, true);
                NetUtil.postdefault(ApiEndpoints.tenPayRechargeUrl, params, RechargeActivity.this, ApiEndpoints.tenPayRechargeUrl);

            } else if (type == 2) {
                RequestParams params = StringUtil.getRequestParams(new String[]{"iMethodType", "prices"}, new String[]{"1", uploadRechargeAmount}, true);
                NetUtil.postdefault(ApiEndpoints.aliPayRechargeUrl, params, RechargeActivity.this, ApiEndpoints.aliPayRechargeUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created in initData. Used for the install checks and to send the pay request.
     */
    private IWXAPI iwxapi;

    /**
     * Holds the most recent WeChat order reply parsed in httpSucceed.
     */
    private PayBean mPayBean;

    /**
     * Returns true when payment must stop: the app is missing or does not support the API. It
     * shows the matching toast and closes the loading dialog before returning.
     */
    public boolean aboutWX() {
        if (!iwxapi.isWXAppInstalled()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_installed), getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;
        }
        if (!iwxapi.isWXAppSupportAPI()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_update), getActivity());
            LoadingDialog.getInstance().dismissLoading();
            return true;
        }
        return false;
    }

    @Override
    public void httpSucceed(Object object, String methodName) {
        super.httpSucceed(object, methodName);
        LoadingDialog.getInstance().dismissLoading();
        // The reply is parsed twice: first as BaseBean for the success flag and error text, then
        // as the type that belongs to the request.
        BaseBean bBean = JsonUtils.fromJson(object.toString(), BaseBean.class);
        if (bBean.isSucceed()) {
            // methodName is the URL that payment passed along, so it identifies which payment
            // request this reply answers.
            if (methodName.equals(ApiEndpoints.tenPayRechargeUrl)) {
                DBLog.e(TAG, "微信充值： " + object.toString());
                showToastMsg("充值中...");
                mPayBean = JsonUtils.fromJson(object.toString(), PayBean.class);
                if (mPayBean != null) {
                    payGo(mPayBean);
                }
            } else if (methodName.equals(ApiEndpoints.aliPayRechargeUrl)) {
                DBLog.e(TAG, "支付宝充值： " + object.toString());
                showToastMsg("充值中...");
                aliPay(object);
            }
        } else {
            // On a failed reply only the server's error text is shown, and no payment SDK is
            // started.
            showToastMsg(bBean.getErr());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * Copies the server-signed order fields into PayReq unchanged and registers the reply's app id
     * before sending. sendReq gives no outcome here, so the result comes only through
     * payStateListener.
     */
    private void payGo(PayBean payBean) {
        final PayReq req = new PayReq();
        req.appId = payBean.getData().getAppid();
        req.partnerId = payBean.getData().getPartnerid();
        req.prepayId = payBean.getData().getPrepayid();
        req.nonceStr = payBean.getData().getNoncestr();
        req.timeStamp = payBean.getData().getTimestamp();
        req.packageValue = payBean.getData().getPackages();
        req.sign = payBean.getData().getSign();
        req.extData = "app data";
        iwxapi.registerApp(payBean.getData().getAppid());
        iwxapi.sendReq(req);
        payStateListener();
    }

    /**
     * 轮询微信支付结果
     */
    private void payStateListener() {
        // Reset to 0 before waiting. The loop below polls every 10 ms on the single-task executor
        // and keeps it occupied until currentTab changes from 0 or this screen finishes.
        AssessmentApplication.getInstance().currentTab = 0;
        // The wait runs off the main thread, so all UI work after the loop is posted through
        // mHandler.
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // After 200 ms more it branches on currentTab. A value of 1 reports success the
                // same way the Alipay path does, but with payment_method 1, and finishes this
                // screen 500 ms after opening the result page. A value of 2 shows the error dialog
                // and 3 the cancel dialog. Any other value, such as 0 when the loop ended because
                // the screen was finishing, does nothing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AssessmentApplication.getInstance().currentTab == 1) {
                            // 通知充值成功
                            UIMessage uiMessage = new UIMessage();
                            uiMessage.whatI = 16665;
                            uiMessage.whatII = 20761;
                            EventBus.getDefault().post(uiMessage);
                            Bundle bundle = new Bundle();
                            bundle.putString("recharge_amount", uploadRechargeAmount);
                            bundle.putInt("payment_method", 1);
                            bundle.putInt("withdraw_cash", 0);
                            ActivityLauncher.startActivityWithBundle(RechargeActivity.this, RechargeResultActivity.class, bundle);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else if (AssessmentApplication.getInstance().currentTab == 2) {
                            showDialogPay(2);
                        } else if (AssessmentApplication.getInstance().currentTab == 3) {
                            showDialogPay(3);
                        }
                    }
                }, 200);
                // Posted without delay, so the pay button is re-enabled before the 200 ms outcome
                // branch runs, whatever the outcome.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_immediate_payment.setEnabled(true);
                    }
                });
            }
        });

    }

    private RemindDialog mRemindDialog;

    /**
     * Builds a one-button dialog that cannot be cancelled. A value of 2 shows the error text and 3
     * the cancel text.
     */
    public void showDialogPay(int message) {
        mRemindDialog = new RemindDialog(this);
        mRemindDialog.setCancelable(false);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        if (message == 1) {
        } else if (message == 2) {
            mRemindDialog.setMessage(getString(R.string.recharge_error));
        } else if (message == 3) {
            mRemindDialog.setMessage(getString(R.string.recharge_cancel));
        }
        mRemindDialog.show();
    }

    /**
     * The message code that the Alipay worker thread uses to hand its result to handler.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. msg.obj is the map returned by payV2, and PayResult reads
            // the status from it.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success path mirrors the WeChat one with payment_method 2, but this
                        // screen stays open after the result page starts.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // 通知充值成功
                                UIMessage uiMessage = new UIMessage();
                                uiMessage.whatI = 16665;
                                uiMessage.whatII = 20761;
                                EventBus.getDefault().post(uiMessage);
                                Bundle bundle = new Bundle();
                                bundle.putString("recharge_amount", uploadRechargeAmount);
                                bundle.putInt("payment_method", 2);
                                bundle.putInt("withdraw_cash", 0);
                                ActivityLauncher.startActivityWithBundle(RechargeActivity.this, RechargeResultActivity.class, bundle);
                            }
                        }, 200);
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                        } else {
                        }
                        // Every non-success status goes to showRemindDialog, which chooses the
                        // text.
                        showRemindDialog(resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Parses the reply as OrderInfo and calls payV2 on a new thread, because that call blocks
     * until the Alipay flow ends. The result returns to the main thread through handler, tagged
     * SDK_PAY_FLAG. A parse failure is printed, and no payment starts.
     */
    private void aliPay(Object object) {
        try {
            final OrderInfo orderInfo = JsonUtils.fromJson(object.toString(), OrderInfo.class);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo.getData().getPayInfo(), true);
                    DBLog.e(TAG, result.toString());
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
     * Clears only the typed amount and resets the display to zero. rechargeAmount is left
     * unchanged, so judge decides with whatever preset remains.
     */
    private void setValue() {
        inputRechargeAmount = "";
        tv_obtained.setText(getString(R.string.text_obtained));
        tv_recharge_sum.setText("0");
    }

    /**
     * Status 6001 shows the cancel text and any other failure shows the error text. The handler
     * never passes 9000 here, since success takes its own path.
     */
    private void showRemindDialog(String resultStatus) {
        remindDialog = new RemindDialog(this);
        remindDialog.setCancelable(false);
        remindDialog.getDivider().setVisibility(View.GONE);
        remindDialog.getLeftButton().setVisibility(View.GONE);
        if (!resultStatus.equals("9000")) {
            if (resultStatus.equals("6001")) {
                remindDialog.setMessage(getString(R.string.recharge_cancel));
            } else {
                remindDialog.setMessage(getString(R.string.recharge_error));
            }
        }
        remindDialog.show();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

}
