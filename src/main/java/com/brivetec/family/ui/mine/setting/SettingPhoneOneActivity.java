/*
 * First step of changing the bound phone number: it shows the current number, requests a
 * verification code for it and checks the code the user enters. Clicks on the code and next-step
 * views go to SettingPhoneOneListener, which gets the activity, the code field and the raw number;
 * server replies come back through httpSucceed, told apart by endpoint. A successful send starts
 * the 60-second TimeCount that locks the code button, a failed send resets that button at once,
 * and a passing code check opens SettingPhoneTwoActivity. The loading dialog is dismissed on every
 * handled reply and on request errors.
 */
package com.brivetec.family.ui.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.SettingPhoneOneListener;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.view.ClearEditText;

/**
 * 修改手机号第一步
 *
 */
public class SettingPhoneOneActivity extends BaseActivity {

    private ImageView mIvBack;
    /**
     * Public, unlike the other views, so it can be reached from outside the activity.
     */
    public TextView mTvVerificationCode;
    private TextView mTvPhone;
    private ClearEditText mEtCode;

    public TextView mTvNextStep;

    /**
     * mPhone keeps the number exactly as it came from the intent and is what the listener
     * receives; mMobile is only the display form.
     */
    private String mPhone = "";
    private String mMobile = "";

    private SettingPhoneOneListener mSettingPhoneOneListener;
    public TimeCount mTimeCount;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_bind_phone_one);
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

        mTvVerificationCode = (TextView) getId(R.id.tv_verification_code);
        mTvPhone = (TextView) getId(R.id.tv_phone);
        mEtCode = (ClearEditText) getId(R.id.et_code);
        mTvNextStep = (TextView) getId(R.id.tv_next_step);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_replace_phone));
        // 60 s in total with a tick every second; it is created here but only started by a
        // successful send-code reply.
        mTimeCount = new TimeCount(60000, 1000);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString("Mobile");
            // The display text comes from a regex replacement whose pattern and replacement are
            // both string resources; mPhone itself stays unchanged.
            mMobile = mPhone.replaceAll(getString(R.string.text_format), getString(R.string.text_replace));
            mTvPhone.setText(mMobile);
        }
        // Built after the bundle is read, so the listener gets the number from the intent, or the
        // empty default when there are no extras.
        mSettingPhoneOneListener = new SettingPhoneOneListener(this, mEtCode, mPhone);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvVerificationCode.setOnClickListener(mSettingPhoneOneListener);
        mTvNextStep.setOnClickListener(mSettingPhoneOneListener);
    }

    @Override
    public void httpRequestError(String whatS) {
        super.httpRequestError(whatS);
        // Without this, a failed request would leave the loading dialog on screen.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object jsonBean, String whatS) {
        super.httpSucceed(jsonBean, whatS);

        try {
            DBLog.e(TAG, "验证: " + jsonBean.toString());
            // Both endpoints reply in the same BaseBean shape, so one parse serves both branches.
            BaseBean baseBean = GSonUtil.jsonBean(jsonBean.toString(), BaseBean.class);

            if (whatS.equals(ApiEndpoints.sendForgetPasswordUrl)) {
                if (baseBean.isSucceed()) {
                    showToastMsg(baseBean.getMsg());
                    mTimeCount.start();
                } else {
                    showToastMsg(baseBean.getErr());
                    // cancel() does not call onFinish(), so it is called directly to put the code
                    // button back into its enabled resend state, even if the timer never started.
                    mTimeCount.cancel();
                    mTimeCount.onFinish();
                }
            } else if (whatS.equals(ApiEndpoints.checkVertifyCodeUrl)) {
                if (baseBean.isSucceed()) {
                    // This screen stays in the back stack underneath step two.
                    ActivityLauncher.startActivity(this, SettingPhoneTwoActivity.class);
                } else {
                    showToastMsg(baseBean.getErr());
                }
            }
            LoadingDialog.getInstance().dismissLoading();

        } catch (Exception e) {
            // Any parse or callback exception still dismisses the dialog; the error is only
            // printed.
            e.printStackTrace();
            LoadingDialog.getInstance().dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views of an activity that is being
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button: resend label, normal colour and background, and clickable
            // again.
            mTvVerificationCode.setText("重新获取");
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.register_doctor_bg));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg);
            mTvVerificationCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows the whole seconds left by integer
            // division, so 45,300 ms remaining shows as 45.
            mTvVerificationCode.setEnabled(false);
            mTvVerificationCode.setTextColor(getResources().getColor(R.color.login_bottom_text));
            mTvVerificationCode.setBackgroundResource(R.drawable.verification_code_bg_ing);
            mTvVerificationCode.setText(("已发送（" + millisUntilFinished / 1000 + "）"));
        }
    }
}
