/*
 * Account settings screen that shows the masked phone number, sends row clicks to one shared
 * AccountSettingListener and handles WeChat binding. Binding runs in steps. loginStateListener
 * waits for the application's currentStep to change. success() trades an authorization code for a
 * token at the WeChat OAuth endpoint. httpSucceed then reads the openid from that reply and posts
 * it to addWechatAppUserUrl. Both replies come back through httpSucceed, told apart by the url tag
 * given to NetUtil.postdefault, and the loading dialog shown between them is dismissed on the
 * final reply or on any request error.
 */
package com.brivetec.family.ui.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.AccountSettingListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.recharge.WeChat;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.ExecutorManage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @describe 描述 账户设置
 */
public class AccountSettingActivity extends BaseActivity {

    private ImageView mIvBack;
    private RelativeLayout mRlRechargeGesturePassword, mRlBindPhone, mRlBindEmail, mRlModifyPassword;
    private RemindDialog mRemindDialog;
    /**
     * Created in initData and null before it, so aboutWX can only be called after initData has
     * run.
     */
    public IWXAPI iwxapi;
    private AccountSettingListener mAccountSettingListener;
    /**
     * Raw number from the launching intent's "Mobile" extra; it stays empty when the intent has no
     * extras, and it is handed unmasked to the listener.
     */
    private String mPhone = "";
    /**
     * Masked copy of mPhone, shown in mTvPhoneNumber.
     */
    private String mMobile = "";
    private TextView mTvExit, mTvPhoneNumber;
    private RelativeLayout mRlBoundWx;
    private TextView mTvBoundWx;

    /**
     * Sends the value held in the application's phoneNumber field as the code of an
     * authorization_code grant; the endpoint URL is also passed as the tag that httpSucceed
     * matches to recognize this reply.
     */
    private void success() {
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", AssessmentApplication.getInstance().phoneNumber);
        params.put("grant_type", "authorization_code");
        NetUtil.postdefault("https://api.weixin.qq.com/sns/oauth2/access_token", params, AccountSettingActivity.this, "https://api.weixin.qq.com/sns/oauth2/access_token");
    }

    /**
     * Returns true when binding cannot go on, after a toast saying WeChat is not installed or does
     * not support the needed API; returns false only when it is installed and supported. The bind
     * row is re-enabled first, so a blocked attempt leaves it clickable.
     */
    public boolean aboutWX() {
        mRlBoundWx.setEnabled(true);
        if (!iwxapi.isWXAppInstalled()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_installed), getActivity());
            return true;
        }
        if (iwxapi.isWXAppSupportAPI()) {
            return false;
        }
        DBLog.showToast(getActivity().getString(R.string.err_code_update), getActivity());
        return true;
    }


    @Override
    public void httpRequestError(String errorMsg) {
        // A failed request at either step ends here and removes the loading dialog, so the screen
        // is not left blocked.
        super.httpRequestError(errorMsg);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object, String url) {
        // Only the one-argument super method is called, so the url tag is used in this override
        // alone.
        super.httpSucceed(object);
        DBLog.e(TAG, "微信: " + url);
        // Every reply is first read as BaseBean, and its succeed flag picks between the per-url
        // branches and the err toast.
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            DBLog.e(TAG, "1");
            if (url.equals("https://api.weixin.qq.com/sns/oauth2/access_token")) {
                DBLog.e(TAG, "2");
                String openid;
                try {
                    // The same JSON is read again as WeChat to take the openid; any exception here
                    // skips the second request and falls through to dismissing the loading dialog.
                    WeChat weChat = GSonUtil.jsonBean(object.toString(), WeChat.class);
                    openid = weChat.getOpenid();
                    // The dialog is shown before the second request, and the early return below
                    // keeps it up until that request's reply or error arrives.
                    LoadingDialog.getInstance().showLoading(AccountSettingActivity.this, "正在绑定...", true);
                    // StringUtil builds the params from parallel key and value arrays, here the
                    // single pair sOpenid to openid.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"sOpenid"}, new String[]{openid}, true);
                    NetUtil.postdefault(ApiEndpoints.addWechatAppUserUrl, params, AccountSettingActivity.this, ApiEndpoints.addWechatAppUserUrl);
                    DBLog.e(TAG, "3");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    DBLog.e(TAG, "5");
                }

            } else if (url.equals(ApiEndpoints.addWechatAppUserUrl)) {
                DBLog.e(TAG, "4");
                // A successful bind reply only shows its msg text; nothing else on the screen
                // changes here.
                String msg = baseBean.getMsg();
                showToastMsg(msg);
            }
        } else {
            DBLog.e(TAG, "6");
            String err = baseBean.getErr();
            showToastMsg(err);
        }
        // Reached by every path except the early return taken after the second request was posted.
        DBLog.e(TAG, "7");
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_account_setting));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString("Mobile");
            // The regex and its replacement come from string resources, so the masking is defined
            // there; initUI must have run first because mTvPhoneNumber is written here.
            mMobile = mPhone.replaceAll(getString(R.string.text_format), getString(R.string.text_replace));
            mTvPhoneNumber.setText(mMobile);
        }
        // Built here with the raw number. initEvent attaches it to the rows, so initEvent must run
        // after initData or the rows get a null listener.
        mAccountSettingListener = new AccountSettingListener(AccountSettingActivity.this, mPhone);

        // The WeChat API object is created and registered with the app id here, before aboutWX can
        // use it.
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void initEvent() {
        // The six rows and the exit text share one listener instance; the back arrow gets its own.
        mIvBack.setOnClickListener(new BackClickListener(AccountSettingActivity.this));
        mRlRechargeGesturePassword.setOnClickListener(mAccountSettingListener);
        mRlBoundWx.setOnClickListener(mAccountSettingListener);
        mRlBindPhone.setOnClickListener(mAccountSettingListener);
        mRlBindEmail.setOnClickListener(mAccountSettingListener);
        mRlModifyPassword.setOnClickListener(mAccountSettingListener);
        mTvExit.setOnClickListener(mAccountSettingListener);

    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        mRlRechargeGesturePassword = (RelativeLayout) getId(R.id.rl_recharge_gesture_password);
        mRlBindPhone = (RelativeLayout) getId(R.id.rl_bind_phone);
        mRlBindEmail = (RelativeLayout) getId(R.id.rl_bind_email);
        mRlModifyPassword = (RelativeLayout) getId(R.id.rl_modify_password);

        mTvExit = (TextView) getId(R.id.tv_exit);
        mTvPhoneNumber = (TextView) getId(R.id.tv_phone_number);
        mRlBoundWx = (RelativeLayout) getId(R.id.rl_bound_wx);
        mTvBoundWx = (TextView) getId(R.id.tv_bound_wx);


    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_account_setting);
        // Registered as a secondary activity; ResetLockActivity later finishes this screen by
        // class when the user goes back to login.
        ActivityStackManager.getInstance(AccountSettingActivity.this).pushSecondaryActivity(AccountSettingActivity.this);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    /**
     * 针对微信查询是否授权
     */
    public void loginStateListener() {
        // Reset to 0 so the worker waits for a fresh result; the wait ends only when currentStep
        // leaves 0 or the activity is finishing.
        AssessmentApplication.getInstance().currentStep = 0;
        //保证在异步线程中只有一个线程在跑
        ExecutorManage.singleTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 10 ms on the executor thread. If the activity finishes first,
                // currentStep is still 0 and only the re-enable post below runs.
                while (AssessmentApplication.getInstance().currentStep == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Step 1 starts the token exchange, 2 shows the bind error dialog and 3 the cancel
                // dialog; each is posted through mHandler rather than run on the worker thread.
                if (AssessmentApplication.getInstance().currentStep == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentStep == 2) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(2);
                        }
                    });
                } else if (AssessmentApplication.getInstance().currentStep == 3) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(3);
                        }
                    });
                }
                // Posted whatever the step was, so the bind row becomes clickable again after
                // every attempt, including one whose wait ended because the screen was finishing.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRlBoundWx.setEnabled(true);
                    }
                });
            }
        });

    }

    /**
     * Builds a single-button dialog that cannot be cancelled: position 1 shows bound_success, 2
     * shows bound_error and 3 shows bound_cancel, and any other value leaves the message unset.
     * The right button dismisses the dialog for each of these three positions.
     */
    public void showDialogBound(final int position) {
        mRemindDialog = new RemindDialog(AccountSettingActivity.this);
        mRemindDialog.setCancelable(false);
        mRemindDialog.getLeftButton().setVisibility(View.GONE);
        mRemindDialog.getDivider().setVisibility(View.GONE);
        if (position == 1) {
            mRemindDialog.setMessage(getString(R.string.bound_success));
        } else if (position == 2) {
            mRemindDialog.setMessage(getString(R.string.bound_error));
        } else if (position == 3) {
            mRemindDialog.setMessage(getString(R.string.bound_cancel));
        }
        mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                if (position == 1) {
                    mRemindDialog.dismiss();
                } else if (position == 2) {
                    mRemindDialog.dismiss();
                } else if (position == 3) {
                    mRemindDialog.dismiss();
                }
            }
        });
        mRemindDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops runnables still queued on mHandler, such as those from loginStateListener, once
        // the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void startAnim() {
        // Passing zero for both animation resources turns off the transition for this screen.
        overridePendingTransition(0, 0);
    }
}
