/*
 * Runs the WeChat payment step for an assessment. It shows the price and keeps the user and
 * assessment ids from the launching intent. On a successful server reply it builds a PayReq from
 * the returned PayBean and sends it through the WeChat API. A background task then waits for the
 * application-wide currentTab to leave 0, shows a dialog for 1 (paid), 2 (failed) or 3
 * (cancelled), and re-enables the pay button. Confirming a success clears
 * HistoryRecordActivity.isCompleteState and finishes the whole secondary stack, which includes
 * this screen.
 */
package com.brivetec.family.ui.family;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.PayMethodListener;
import com.brivetec.family.model.doctor.PayBean;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AssessmentResultActivity extends BaseActivity {

    private TextView mTvPayMoney, mTvPayGo;
    private RelativeLayout mRlWeChat;
    public ImageView mIvWeChat;
    private ImageView mIvBack;

    private RemindDialog mRemindDialog;
    private PayMethodListener mAssessmentResultListener;
    private IWXAPI iwxapi;

    /**
     * mAssessID and mUserID are filled from the intent extras and stay "" when there are none.
     */
    public String mAssessID = "";
    private String mMoney = "";
    public String mUserID = "";
    private PayBean mPayBean;

    /**
     * Each field of the server's pay data goes into the PayReq unchanged. The app id from the
     * response is registered just before sending, and the wait for the outcome starts after the
     * send.
     */
    private void payGo(PayBean pay) {
        PayReq payReq = new PayReq();
        payReq.appId = pay.getData().getAppid();
        payReq.partnerId = pay.getData().getPartnerid();
        payReq.prepayId = pay.getData().getPrepayid();
        payReq.nonceStr = pay.getData().getNoncestr();
        payReq.timeStamp = pay.getData().getTimestamp();
        payReq.packageValue = pay.getData().getPackages();
        payReq.sign = pay.getData().getSign();
        payReq.extData = "app data";
        iwxapi.registerApp(pay.getData().getAppid());
        iwxapi.sendReq(payReq);
        payStateListener();
    }

    private void payStateListener() {
        // Reset to 0 before the wait so that a result left from an earlier payment does not end
        // the loop immediately. The loop also stops once this screen is finishing.
        AssessmentApplication.getInstance().currentTab = 0;
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 10 ms until currentTab leaves 0 or this screen finishes.
                while (AssessmentApplication.getInstance().currentTab == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only values 1, 2 and 3 produce a dialog. If the loop ended because the screen
                // was finishing, currentTab is still 0 and nothing is shown.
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
                // Runs whatever the outcome, so the pay button is enabled again even without a
                // dialog.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvPayGo.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * True means WeChat cannot be used and a toast has said why: it is either not installed or too
     * old for the API. False means the payment may go ahead.
     */
    public boolean aboutWX() {
        if (!iwxapi.isWXAppInstalled()) {
            showToastMsg(getActivity().getString(R.string.err_code_installed));
            return true;
        }
        if (!iwxapi.isWXAppSupportAPI()) {
            showToastMsg(getActivity().getString(R.string.err_code_update));
            return true;
        }
        return false;
    }


    /**
     * 服务器请求错误
     */
    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 服务器请求数据返回
     */
    @Override
    public void httpSucceed(Object response) {
        super.httpSucceed(response);
        // The same body is parsed twice. BaseBean decides success or supplies the getErr() text,
        // and PayBean then supplies the fields for payGo; a null PayBean skips the payment.
        // Exceptions from parsing or sending are printed, and the loading dialog is closed
        // afterwards either way.
        try {
            DBLog.e(TAG, "CGA调支付:" + response.toString());
            BaseBean bean = GSonUtil.jsonBean(response.toString(), BaseBean.class);
            if (bean.isSucceed()) {
                showToastMsg("支付中...");
                mPayBean = GSonUtil.jsonBean(response.toString(), PayBean.class);
                if (mPayBean != null) {
                    payGo(mPayBean);//调起微信支付
                }
            } else {
                showToastMsg(bean.getErr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_pay));
        // Missing extras leave the "" defaults; a key missing from the bundle turns its field into
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserID = bundle.getString("UserID");
            mAssessID = bundle.getString("AssessID");
            mMoney = bundle.getString("price");
        }
        mTvPayMoney.setText(mMoney);
        // The API object is created here, before any call to aboutWX or payGo, both of which use
        // it directly.
        iwxapi = WXAPIFactory
                .createWXAPI(getActivity(), null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The listener is built here, not in initEvent, so initEvent must run after initData or it
        // would attach null listeners.
        mAssessmentResultListener = new PayMethodListener(this);
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRlWeChat.setOnClickListener(mAssessmentResultListener);
        mTvPayGo.setOnClickListener(mAssessmentResultListener);
    }

    /**
     * 初始化findViewById（initView）
     */
    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvPayMoney = getId(R.id.tv_pay_money);
        mTvPayGo = getId(R.id.tv_pay_go);
        mRlWeChat = getId(R.id.rl_we_chat_pay);
        mIvWeChat = getId(R.id.iv_we_chat);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_assessment_result);
        // Registered on the secondary stack, which finishSecondaryStack closes after a confirmed
        // successful payment.
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    /**
     * Builds a fresh non-cancelable dialog with only the confirm button visible. Position 1 uses a
     * fixed success text and 2 and 3 use string resources; any other value leaves the message
     * unset.
     */
    public void showDialogPay(final int position) {
        mRemindDialog = new RemindDialog(this);
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if (position == 1) {
            mRemindDialog.setMessage("支付成功，等待医生诊断");
        } else if (position == 2) {
            mRemindDialog.setMessage(getString(R.string.pay_error));
        } else if (position == 3) {
            mRemindDialog.setMessage(getString(R.string.pay_cancel));
        }
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // Success clears HistoryRecordActivity.isCompleteState, finishes every activity on
                // the secondary stack and applies a left-to-right transition. Failure or cancel
                // only dismisses, so the user stays on this screen.
                if (position == 1) {
                    mRemindDialog.dismiss();
                    HistoryRecordActivity.isCompleteState = false;
                    ActivityStackManager.getInstance(getApplicationContext()).finishSecondaryStack();
                    getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else if (position == 2 || position == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });
        mRemindDialog.show();
    }
}
