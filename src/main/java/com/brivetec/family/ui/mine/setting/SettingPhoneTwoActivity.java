/*
 * Second step of changing the phone number: the user types a new number, requests a code for it
 * and confirms. SettingPhoneTwoListener gets the activity, the code field, the code button and the
 * number field, and handles both clicks; replies return to httpSucceed, told apart by endpoint. A
 * failed code send resets the countdown button. A successful number update shows a toast and logs
 * the user out so they sign in again. The chat client logout, a 1.5-second delay, clearing of the
 * activity stack and opening the login screen run in that order.
 */
package com.brivetec.family.ui.mine.setting;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.SettingPhoneTwoListener;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.ClearEditText;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 修改手机号第二步
 *
 */
public class SettingPhoneTwoActivity extends BaseActivity {

    public String mCode = "";

    private ImageView mIvBack;
    private EditText mEtPhone;
    public TextView mTvVerificationCode;
    private ClearEditText mEtVerificationCode;
    public TextView mTvConfirm;

    private SettingPhoneTwoListener mSettingPhoneTwoListener;
    public TimeCount mTimeCount;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_modify_phone_two);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they cannot update views after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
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
        mEtPhone = (EditText) getId(R.id.et_cell_phone_number);
        mTvVerificationCode = (TextView) getId(R.id.tv_verification_code);
        mEtVerificationCode = (ClearEditText) getId(R.id.et_verification_code);
        mTvConfirm = (TextView) getId(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_modify_phone));
        // Same 60 s total and 1 s tick as step one.
        mTimeCount = new TimeCount(60000, 1000);
        // Unlike step one, the listener also gets the code button and the number field, since the
        // new number is typed on this screen.
        mSettingPhoneTwoListener = new SettingPhoneTwoListener(this, mEtVerificationCode, mTvVerificationCode, mEtPhone);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvVerificationCode.setOnClickListener(mSettingPhoneTwoListener);
        mTvConfirm.setOnClickListener(mSettingPhoneTwoListener);
    }

    @Override
    public void httpRequestError(String whatS) {
        super.httpRequestError(whatS);
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object jsonBean, String whatS) {
        super.httpSucceed(jsonBean, whatS);
        String msg;
        DBLog.e(TAG, "二: " + jsonBean.toString());
        // One BaseBean parse serves both endpoints; success or failure is read from isSucceed().
        BaseBean baseBean = GSonUtil.jsonBean(jsonBean.toString(), BaseBean.class);

        if (whatS.equals(ApiEndpoints.sendChangePhoneMsgUrl)) {
            if (!baseBean.isSucceed()) {
                showToastMsg(baseBean.getErr());
                // cancel() alone would leave the button in its counting state, so onFinish() is
                // called directly to re-enable it.
                mTimeCount.cancel();
                mTimeCount.onFinish();
            } else {
                // On success only the server message is shown; this method does not start
                // mTimeCount.
                msg = baseBean.getMsg();
                showToastMsg(msg);
            }
        } else if (whatS.equals(ApiEndpoints.updatePhoneUrl)) {
            if (baseBean.isSucceed()) {
                showToastMsg("手机号码更换成功");
                // Ends the current session so the user has to sign in again after the change.
                goLogin();
            } else {
                msg = baseBean.getErr();
                showToastMsg(msg);
            }
        }
        // Runs after either endpoint's reply, and also for any other whatS.
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * 执行退出登录
     */
    private void goLogin() {
        // logout(true, ...) ends the chat client session; all of the steps below wait for its
        // onSuccess.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Navigation is posted through mHandler with a 1500 ms delay, so it happens 1.5 s
                // after the success toast shown in httpSucceed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the stored lock_size preference to 0, then finishes every
                        // activity in the stack, then opens LoginActivity from this one.
                        SPUtils.put(SettingPhoneTwoActivity.this, "lock_size", 0);
                        ActivityStackManager.getInstance(getApplicationContext()).finishAllActivities();
                        ActivityLauncher.startActivity(SettingPhoneTwoActivity.this, LoginActivity.class);
                    }
                }, 1500);
            }

            // The error and progress callbacks do nothing, so if logout fails the user stays on
            // this screen.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });

    }

    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the resend state of the code button.
            mTvVerificationCode.setText("重新获取");
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.register_doctor_bg));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg);
            mTvVerificationCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left, so 12,700 ms remaining shows as 12.
            mTvVerificationCode.setEnabled(false);
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.login_bottom_text));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg_ing);
            mTvVerificationCode.setText(("已发送（" + millisUntilFinished / 1000 + "）"));
        }
    }
}
