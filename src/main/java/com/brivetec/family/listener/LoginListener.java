/*
 * Drives the login screen's buttons. Sign-in validates the two fields, shows a loading dialog and
 * posts the credentials with LoginActivity as the callback for the reply. Sign-up and
 * forgot-password only open their screens. The phone and password fields come from the caller and
 * are read each time sign-in is tapped.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.ui.login.RetrievePasswordActivity;
import com.brivetec.family.ui.register.UserAgreementActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class LoginListener extends BaseListener {
    private LoginActivity loginActivity;
    private ClearEditText phoneEdit, passwordEdit;

    public LoginListener(Activity activity, ClearEditText phoneEdit, ClearEditText passwordEdit) {
        super(activity);
        loginActivity = (LoginActivity) activity;
        this.phoneEdit = phoneEdit;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_sign_in:
                // Focus is cleared from both fields before they are read.
                phoneEdit.clearFocus();
                passwordEdit.clearFocus();
                // checkLoginInput returns true when something is wrong, so true stops here after
                // its toast.
                if (checkLoginInput()) {
                    return;
                }
                LoadingDialog.getInstance().showLoading(loginActivity, "正在登陆...",true);
                //登录请求
                try {
                    // Both values are trimmed, and the password is sent as its MD5 digest under
                    // the names sLoginName and sPassWord.
                    RequestParams mRequestParams = StringUtil.getRequestParams(
                            new String[]{"sLoginName", "sPassWord"},
                            new String[]{phoneEdit.getText().toString().trim(), StringUtil.getMD5(passwordEdit.getText().toString().trim())}, true);
                    NetUtil.post(ApiEndpoints.loginValidateUrl, mRequestParams, loginActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_sign_up:
                ActivityLauncher.startActivity(loginActivity, UserAgreementActivity.class);
                break;
            case R.id.tv_forget_password:
                ActivityLauncher.startActivity(loginActivity, RetrievePasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 检查登录格式
     */
    private boolean checkLoginInput() {
        // Checks run in order and stop at the first failure, so only one toast shows: empty phone,
        // invalid number, empty password, short password, no network. The length test counts
        // trimmed characters, so 5 is rejected and 6 passes.
        boolean isFlag = false;
        if (StringUtil.isEmpty(phoneEdit.getText().toString().trim())) {
            loginActivity.showToastMsg("请输入手机号");
            isFlag = !isFlag;
        } else if (!StringUtil.checkMobile(phoneEdit.getText().toString().trim())) {
            loginActivity.showToastMsg("请输入正确的手机号码");
            isFlag = !isFlag;
        } else if (StringUtil.isEmpty(passwordEdit.getText().toString().trim())) {
            loginActivity.showToastMsg("请输入密码");
            isFlag = !isFlag;
        } else if (passwordEdit.getText().toString().trim().length() <= 5) {
            loginActivity.showToastMsg("密码不能少于6位");
            isFlag = !isFlag;
        } else if (!StringUtil.IsConnected(loginActivity)) {
            loginActivity.showToastMsg(loginActivity.getString(R.string.text_no_network));
            isFlag = !isFlag;
        }
        return isFlag;
    }
}
