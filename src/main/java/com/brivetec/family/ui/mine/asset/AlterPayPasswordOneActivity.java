/*
 * First step of changing the payment password: it shows the stored mobile number, hands the code
 * field, phone view and the two buttons to an AlterPayPasswordListener, and reacts to the network
 * replies by URL. A failed send-code reply stops the countdown and re-enables the get-code button.
 * A successful code check opens UpdatePayPasswordActivity for result with request code 28953. An
 * event-bus UIMessage carrying that same number closes this screen. The TimeCount inner timer
 * drives the get-code button's label, colour, background and enabled state while a code is
 * pending.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.AlterPayPasswordListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.SPUtils;

/**
 * 作用：修改支付密码第一步
 */
public class AlterPayPasswordOneActivity extends BaseActivity {

    private ImageView mIvBack;

    private TextView alter_paypwd_cet_phone;
    private EditText mEtVerificationCode;

    public TextView alter_paypwd_tv_next;
    private TextView alter_paypwd_tv_getcode;

    /**
     * Never reassigned in this class, so -1 is the value forwarded to the next screen under
     * settings_pay_password.
     */
    private int isSetPayPwd = -1;
    private AlterPayPasswordListener listener;
    /**
     * Built in initData and cancelled in onDestroy; on a failed send reply it is cancelled and
     * then reset by hand.
     */
    public TimeCount mTimeCount;

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object obj, String url) {
        // Both handled URLs reply with the same BaseBean envelope, so it is parsed once before the
        // URL is checked.
        BaseBean bean = GSonUtil.jsonBean(obj.toString(), BaseBean.class);
        String msg;
        if (url.equals(ApiEndpoints.sendForgetPasswordUrl)) {
            if (!bean.isSucceed()) {
                showToastMsg(bean.getErr());
                // CountDownTimer.cancel does not call onFinish, so onFinish is invoked directly to
                // restore the button at once.
                mTimeCount.cancel();
                mTimeCount.onFinish();
            } else {
                msg = bean.getMsg();
                showToastMsg(msg);
            }
        } else if (url.equals(ApiEndpoints.checkVertifyCodeUrl)) {
            if (bean.isSucceed()) {
                Bundle bundle = new Bundle();
                bundle.putInt("settings_pay_password", isSetPayPwd);
                // The request code matches the UIMessage.whatI value that onEventMainThread uses
                // to finish this activity.
                ActivityLauncher.startActivityForResult(AlterPayPasswordOneActivity.this, UpdatePayPasswordActivity.class, bundle, 28953);
            } else {
                msg = bean.getErr();
                showToastMsg(msg);
            }
        }
        // Runs for any URL, including ones matched by neither branch, so the loading dialog never
        // stays up after a reply.
        LoadingDialog.getInstance().dismissLoading();
    }


    @Override
    public void initData() {
        setCenterTitle(getString(R.string.update_pay_password));
        // 60 seconds in total with a tick every second.
        mTimeCount = new TimeCount(60000, 1000);
        // Needs the views found in initUI, so initUI must already have run when this is called.
        listener = new AlterPayPasswordListener(this, mEtVerificationCode, alter_paypwd_cet_phone);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        alter_paypwd_tv_next.setOnClickListener(listener);
        alter_paypwd_tv_getcode.setOnClickListener(listener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mEtVerificationCode = (EditText) getId(R.id.alter_paypwd_cet_code);
        alter_paypwd_tv_next = (TextView) getId(R.id.alter_paypwd_tv_next);
        alter_paypwd_tv_getcode = (TextView) getId(R.id.alter_paypwd_tv_getcode);
        alter_paypwd_cet_phone = (TextView) getId(R.id.alter_paypwd_cet_phone);
        // Falls back to an empty string when no Mobile value is stored.
        alter_paypwd_cet_phone.setText(SPUtils.get(this, "Mobile", "").toString());
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching the views once the activity is gone.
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
    public void setContent() {
        setContentView(R.layout.activity_alter_paypwd);
    }

    @Override
    public void onEventMainThread(UIMessage bean) {
        super.onEventMainThread(bean);
        switch (bean.whatI) {
            // Same number as the request code used to start UpdatePayPasswordActivity.
            case 28953:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    //验证码倒数
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总时长,countDownInterval时间间隔(毫秒)
        }

        @Override
        public void onFinish() {
            // Puts the button back in its clickable, ready-to-resend state.
            alter_paypwd_tv_getcode.setText("重新获取");
            alter_paypwd_tv_getcode.setTextColor(getResources().getColor(R.color.color_code));
            alter_paypwd_tv_getcode.setBackgroundResource(R.drawable.verification_code_bg);
            alter_paypwd_tv_getcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            alter_paypwd_tv_getcode.setEnabled(false);
            alter_paypwd_tv_getcode.setTextColor(getResources().getColor(R.color.login_bottom_text));
            alter_paypwd_tv_getcode.setBackgroundResource(R.drawable.verification_code_bg_ing);
            // Integer division gives whole seconds left, e.g. 45300 ms shows as 45S.
            alter_paypwd_tv_getcode.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
