/*
 * Runs the second step of a password change. A tap on tv_confirm_password clears focus, validates
 * the two inputs, checks the network, shows a loading dialog and posts the MD5 hash of the trimmed
 * new password to the update endpoint. The activity receives the response. Each failed check shows
 * a toast and stops before any request.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.mine.setting.ModifyPasswordTwoActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class PasswordConfirmListener extends BaseListener {

    private ModifyPasswordTwoActivity activity;
    private ClearEditText newPasswordInput;
    private ClearEditText confirmInput;

    public PasswordConfirmListener(Activity activity, ClearEditText editText1, ClearEditText editText2) {
        super(activity);
        this.activity = (ModifyPasswordTwoActivity) activity;
        this.newPasswordInput = editText1;
        this.confirmInput = editText2;
    }


    /**
     * Returns true and shows a toast for the first failing rule, in this order: new password
     * empty, confirmation empty, new password under 6 characters, confirmation under 6, or the two
     * differ. All checks use trimmed text, e.g. "abc12" fails on length, and "abc123" against
     * "abc124" fails as a mismatch.
     */
    private boolean validatePasswords() {
        String errorMsg;
        if (StringUtil.isEmpty(newPasswordInput.getText().toString().trim())) {
            errorMsg = activity.getString(R.string.text_input_new_password);
        } else if (StringUtil.isEmpty(confirmInput.getText().toString().trim())) {
            errorMsg = activity.getString(R.string.text_enter_new_password);
        } else if (newPasswordInput.getText().toString().trim().length() <= 5) {
            errorMsg = "新密码不能少于6位";
        } else if (confirmInput.getText().toString().trim().length() <= 5) {
            errorMsg = "确认新密码不能少于6位";
        } else if (!confirmInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
            errorMsg = "两次密码不一致";
        } else {
            return false;
        }
        activity.showToastMsg(errorMsg);
        return true;
    }

    @Override
    public void process(Object view) {
        switch (((View) view).getId()) {
            case R.id.tv_confirm_password:

                // Focus is cleared from both fields before their text is read.
                newPasswordInput.clearFocus();
                confirmInput.clearFocus();

                if (validatePasswords()) return;

                // The network is checked only after validation passes, so input errors are
                // reported first.
                if (!StringUtil.IsConnected(activity)) {
                    activity.showToastMsg(activity.getString(R.string.text_no_network));
                    return;
                }

                LoadingDialog.getInstance().showLoading(activity, "", true);

                try {
                    String[] keys = new String[]{""};
                    // The trimmed text is hashed, so spaces at either end never become part of the
                    // stored password.
                    String[] values = new String[]{StringUtil.getMD5(newPasswordInput.getText().toString().trim())};
                    RequestParams params = StringUtil.getRequestParams(keys, values, true);
                    NetUtil.postdefault(ApiEndpoints.updatePwdUrl, params, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
