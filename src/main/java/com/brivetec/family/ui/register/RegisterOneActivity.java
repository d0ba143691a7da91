/*
 * Collects the phone number and SMS code, and handles two server replies told apart by tag:
 * sending the code and checking it. Clicks on both buttons go to RegisterOneListener, which gets
 * the two input fields. This class owns the countdown that locks the code button, and resets it
 * whenever sending fails, whether through an error reply or a request error. A checked code opens
 * the next step with the trimmed number.
 */
package com.brivetec.family.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.RegisterOneListener;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.view.ClearEditText;

/**
 * Second step of registration: the phone number and its SMS code. A checked code passes the phone
 * number on to RegisterTwoActivity.
 */
public class RegisterOneActivity extends BaseActivity {

    private ClearEditText mEtCellPhoneNumber;
    private EditText mEtVerificationCode;
    private TextView mTvVerificationCode;
    /**
     * Started by the listener when a code is requested: 60 s, ticking every second, during which
     * no new code can be requested.
     */
    public CountDownTimer mTime;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_register_one);
    }

    @Override
    public void initUI() {
        ((ImageView) getId(R.id.iv_back)).setImageResource(R.mipmap.icon_back);
        mEtCellPhoneNumber = getId(R.id.et_cell_phone_number);
        mEtVerificationCode = getId(R.id.et_verification_code);
        mTvVerificationCode = getId(R.id.tv_verification_code);
    }

    @Override
    public void initData() {
        setCenterTitle("注册");
        // Built in initData, so stopTime and anything that starts the timer need initData to have
        // run first. Ticks show whole seconds left; for example, 45500 ms left reads 45S.
        mTime = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so the button stays locked for the whole run.
                mTvVerificationCode.setEnabled(false);
                mTvVerificationCode.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // stopTime also calls this directly, so the button unlocks without waiting.
                mTvVerificationCode.setEnabled(true);
                mTvVerificationCode.setText("重新获取");
            }
        };
    }

    @Override
    public void initEvent() {
        // Needs initUI to have set both fields first. One listener serves both the code button and
        // the next-step button.
        RegisterOneListener registerOneListener = new RegisterOneListener(this, mEtCellPhoneNumber, mEtVerificationCode);
        mTvVerificationCode.setOnClickListener(registerOneListener);
        getId(R.id.tv_next_step).setOnClickListener(registerOneListener);
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        // Tags are the request URLs. A reply with any other tag only closes the loading dialog.
        if (tag.equals(ApiEndpoints.sendRegisterMsgUrl)) {
            if (baseBean.isSucceed()) {
                // On success the server's message is shown, and the countdown started for the
                // request keeps running.
                showToastMsg(baseBean.getMsg());
            } else {
                showToastMsg(baseBean.getErr());
                // On a failed send the countdown is stopped so the user can ask again.
                stopTime();
            }
        } else if (tag.equals(ApiEndpoints.checkVertifyCodeUrl)) {
            if (baseBean.isSucceed()) {
                Bundle bundle = new Bundle();
                // The number is read from the field when the reply arrives, so an edit made while
                // the check was pending is what gets passed on.
                bundle.putString("phone", mEtCellPhoneNumber.getText().toString().trim());
                ActivityLauncher.startActivityWithBundle(this, RegisterTwoActivity.class, bundle);
            } else {
                showToastMsg(baseBean.getErr());
            }
        }
    }

    @Override
    public void httpRequestError(String url) {
        LoadingDialog.getInstance().dismissLoading();
        // Only a failed code request resets the button; a failed check leaves it as it is.
        if (ApiEndpoints.sendRegisterMsgUrl.equals(url)) {
            stopTime();
        }
    }

    /**
     * A code that was not sent can be requested again at once.
     */
    private void stopTime() {
        // cancel() alone would leave the button disabled with its last count, so onFinish() is
        // called by hand to restore it.
        mTime.cancel();
        mTime.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from reaching the views once the screen is gone.
        mTime.cancel();
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
