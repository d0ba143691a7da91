/*
 * Completes password recovery: it takes the phone number passed from RetrievePasswordActivity, and
 * PasswordResetListener handles the finish button using the two new-password fields and that
 * number. On a successful reply it shows the server message and, after 1.5 s, finishes every
 * RetrievePasswordActivity the stack manager holds, then itself. On failure it shows the error and
 * stays open.
 */
package com.brivetec.family.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.PasswordResetListener;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.view.ClearEditText;

public class RetrievePasswordEndActivity extends BaseActivity {

    private ImageView mIvBack;
    private ClearEditText mEtNewPassword;
    private ClearEditText mEtConfirmPassword;
    public TextView mTvFinish;
    private String mPhone;
    private PasswordResetListener mRetrievePasswordEndListener;//点击监听

    @Override
    public void setContent() {
        setContentView(R.layout.activity_retrieve_end);
        ActivityStackManager.getInstance(getApplicationContext()).pushSecondaryActivity(this);
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        super.httpSucceed(object, tag);
        DBLog.e(TAG, "忘记: " + object.toString());
        // The loading dialog is closed before the result is checked, so both outcomes dismiss it.
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            showToastMsg(baseBean.getMsg());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重置密码成功，关闭当前页面
                    ActivityStackManager.getInstance(RetrievePasswordEndActivity.this).finishActivitiesOfClass(RetrievePasswordActivity.class);
                    finish();
                }
            }, 1500);
        } else {
            showToastMsg(baseBean.getErr());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_retrieve_password));
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mTvFinish.setOnClickListener(mRetrievePasswordEndListener);

    }

    @Override
    public void initUI() {
        //获取传递过来的手机号
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mPhone stays null when no extras arrive, and that null is handed to the listener
            // below.
            mPhone = bundle.getString("phone");
        }

        mIvBack = getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        mEtNewPassword = (ClearEditText) getId(R.id.et_new_password);
        mEtConfirmPassword = (ClearEditText) getId(R.id.et_confirm_new_password);
        mTvFinish = (TextView) getId(R.id.tv_finish);//完成

        // Built after mPhone is read, because the listener receives the phone value when it is
        // constructed.
        mRetrievePasswordEndListener = new PasswordResetListener(this, mEtNewPassword, mEtConfirmPassword, mPhone);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除主线程上的消息
        mHandler.removeCallbacksAndMessages(null);
    }
}
