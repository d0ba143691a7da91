/*
 * Validates a new password and its confirmation. When both pass, it posts the phone number and an
 * MD5 hash of the new password to the forgot-password endpoint. The activity is passed as the
 * network callback, so it receives the response. The phone number is fixed when the listener is
 * built, and only the password fields are read on each tap.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.login.RetrievePasswordEndActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 设置密码(完成)
 */

public class PasswordResetListener extends BaseListener {
    private String phone;
    private RetrievePasswordEndActivity activity;
    private ClearEditText newPassword, confirmPassword;

    public PasswordResetListener(Activity activity, ClearEditText newPassword, ClearEditText confirmPassword, String phone) {
        super(activity);
        this.activity = (RetrievePasswordEndActivity) activity;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.phone = phone;
    }

    /**
     * 密码验证
     *
     * @return
     */
    private boolean checkPasswords() {
        if (StringUtil.isEmpty(newPassword.getText().toString().trim())) {
            activity.showToastMsg("");
            return true;
        } else if (StringUtil.isEmpty(confirmPassword.getText().toString().trim())) {
            activity.showToastMsg("");
            return true;
        } else if (newPassword.getText().toString().trim().length() <= 5) {
            activity.showToastMsg("新密码不能少于6位");
            return true;
        } else if (confirmPassword.getText().toString().trim().length() <= 5) {
            activity.showToastMsg("确认密码不能少于6位");
            return true;
        } else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
            activity.showToastMsg("两次密码不一致");
            return true;
        }
        return false;
    }

    @Override
    public void process(Object obj) {
        switch (((View) obj).getId()) {
            case R.id.tv_finish:
                newPassword.clearFocus();
                confirmPassword.clearFocus();
                if (checkPasswords()) {
                    return;
                }
                // The loading dialog is shown before the request is built, so it is already up
                // when the post starts.
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    // The text is trimmed before hashing, so leading or trailing spaces never
                    // become part of the hash sent to the server.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone", ""}, new String[]{phone, StringUtil.getMD5(newPassword.getText().toString().trim())}, true);
                    NetUtil.post(ApiEndpoints.forgetPasswordUrl, params, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
