/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code and submits it. Clicks on the code and next-step buttons go to
 * RetrievePasswordListener, and the server replies come back to httpSucceed, which tells them
 * apart by request tag. A successful code send starts the 60-second TimeCount that locks the code
 * button. A successful code check opens RetrievePasswordEndActivity with the trimmed phone number.
 */
package com.brivetec.family.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.RetrievePasswordListener;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.view.ClearEditText;

public class RetrievePasswordActivity extends BaseActivity {

    private ImageView mIvBack;
    public TextView mTvVerificationCode;
    private ClearEditText mEtCellPhoneNumber;
    private EditText mEtVerificationCode;
    public TextView mTvNextStep;
    private RetrievePasswordListener mRetrievePasswordListener;
    public TimeCount mTimeCount;//定义一个时间计数对象

    @Override
    public void setContent() {
        setContentView(R.layout.activity_retrieve);
        // Registered with the stack manager so RetrievePasswordEndActivity can finish this screen
        // by class after a reset.
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        DBLog.e(TAG, "忘记密码第一步:" + object.toString());
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        // Tags other than these two change nothing, but the loading dialog is still dismissed at
        // the end.
        if (tag.equals(ApiEndpoints.sendForgetPasswordUrl)) {
            if (baseBean.isSucceed()) {
                showToastMsg(baseBean.getMsg());
                //消息发送成功，启动计时
                mTimeCount.start();
            } else {
                showToastMsg(baseBean.getErr());
                //消息发送失败，停止计时
                mTimeCount.cancel();
                // cancel() alone does not call onFinish, so it is called directly to re-enable and
                // relabel the code button.
                mTimeCount.onFinish();
            }
        } else if (tag.equals(ApiEndpoints.checkVertifyCodeUrl)) {
            if (baseBean.isSucceed()) {
                Bundle bundle = new Bundle();
                // The phone is read from the field when the response arrives, so an edit made
                // after the check changes what is passed on.
                bundle.putString("phone", mEtCellPhoneNumber.getText().toString().trim());
                ActivityLauncher.startActivityWithBundle(this, RetrievePasswordEndActivity.class, bundle);
            } else {
                showToastMsg(baseBean.getErr());
            }
        }

        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpRequestError(String errorResult) {
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_retrieve_password));
        // 60,000 ms in 1,000 ms steps: the button counts down for one minute before it can be
        // pressed again.
        mTimeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvVerificationCode.setOnClickListener(mRetrievePasswordListener);
        mTvNextStep.setOnClickListener(mRetrievePasswordListener);
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        mTvVerificationCode = getId(R.id.tv_verification_code);//验证码
        mEtCellPhoneNumber = getId(R.id.et_cell_phone_number);//手机号
        mEtVerificationCode = getId(R.id.et_verification_code);//验证码
        mTvNextStep = getId(R.id.tv_next_step);//下一步

        // The listener is built with the views it needs, so initUI must run before initEvent
        // attaches it.
        mRetrievePasswordListener = new RetrievePasswordListener(this, mEtCellPhoneNumber, mEtVerificationCode, mTvVerificationCode);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    protected void onDestroy() {
        if (mTimeCount != null) {
            // Stops the timer so its callbacks no longer touch this activity's views after
            // destruction.
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /*
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button to its clickable state; it is also called by hand when sending
            // fails.
            mTvVerificationCode.setText("重新获取");
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.register_doctor_bg));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg);
            mTvVerificationCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTvVerificationCode.setEnabled(false);
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.login_bottom_text));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg_ing);
            // Integer division truncates the time left: 42,750 ms shows as 42S.
            mTvVerificationCode.setText(millisUntilFinished / 1000 + "S");
        }
    }
}
