/*
 * Second step of changing the password. PasswordConfirmListener is given the new and confirm
 * fields and takes the confirm button's clicks, and the server's reply comes to httpSucceed. On
 * success the message is shown and the chat client is logged out. After a delay, the stored
 * gesture lock size is set to 0, the activity stack is cleared and the login screen opens. On
 * failure only the err text is shown, and the loading dialog is dismissed in both cases.
 */
package com.brivetec.family.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.PasswordConfirmListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.ClearEditText;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ModifyPasswordTwoActivity extends BaseActivity {
    private ImageView mIvBack;
    private ClearEditText mEtNewPassword, mEtConfirmNewPassword;
    public TextView mTvConfirmPassword;
    private PasswordConfirmListener mModifyPasswordTwoListener;

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "修改密码: " + object.toString());
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            final String msg = baseBean.getMsg();
            showToastMsg(msg);

            // The steps that follow do not depend on the logout result, because onError simply
            // calls onSuccess.
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Runs 1500 ms later through mHandler. Writing 0 to lock_size makes
                    // ResetLockActivity.readPwd load an empty gesture.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.put(ModifyPasswordTwoActivity.this, "lock_size", 0);
                            // The stack is cleared before LoginActivity is started, so the newly
                            // launched login screen is not among the activities being finished.
                            ActivityStackManager.getInstance(getActivity().getApplicationContext()).finishAllActivities();
                            ActivityLauncher.startActivity(ModifyPasswordTwoActivity.this, LoginActivity.class);
                        }
                    }, 1500);
                }

                @Override
                public void onError(int i, String s) {
                    onSuccess();
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

        } else {
            String err = baseBean.getErr();
            showToastMsg(err);
        }

        // Dismissed at once, before the delayed logout steps run.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_modify_password));
        // Receives the two ClearEditText fields bound in initUI, so initUI has to run first.
        mModifyPasswordTwoListener = new PasswordConfirmListener(ModifyPasswordTwoActivity.this, mEtNewPassword, mEtConfirmNewPassword);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(ModifyPasswordTwoActivity.this));
        mTvConfirmPassword.setOnClickListener(mModifyPasswordTwoListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        mEtNewPassword = (ClearEditText) getId(R.id.et_new_password);
        mEtConfirmNewPassword = (ClearEditText) getId(R.id.et_confirm_new_password);
        mTvConfirmPassword = (TextView) getId(R.id.tv_confirm_password);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_modify_password_two);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
