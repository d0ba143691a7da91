/*
 * Runs the first step of a password change by checking the old password. A tap on tv_verify clears
 * focus, rejects empty input, checks the network, shows a loading dialog and posts the MD5 hash of
 * the trimmed input under sPassWord to the old-password check endpoint. The activity receives the
 * response.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.mine.setting.ModifyPasswordOneActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class PasswordVerifyListener extends BaseListener {

    private ModifyPasswordOneActivity activity;
    private EditText passwordInput;

    public PasswordVerifyListener(Activity activity, EditText passwordInput) {
        super(activity);
        this.activity = (ModifyPasswordOneActivity) activity;
        this.passwordInput = passwordInput;
    }

    /**
     * Returns true when there is no connection, after showing the no-network toast, so the caller
     * stops.
     */
    private boolean checkNetwork() {
        if (!StringUtil.IsConnected(activity)) {
            activity.showToastMsg(activity.getString(R.string.text_no_network));
            return true;
        }
        return false;
    }

    private void clearInputFocus() {
        passwordInput.clearFocus();
    }

    /**
     * Returns true when the trimmed input is empty, so input of only spaces also counts as empty.
     */
    private boolean isInputEmpty() {
        if (StringUtil.isEmpty(passwordInput.getText().toString().trim())) {
            Toast.makeText(activity, "",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void process(Object view) {

        switch (((View) view).getId()) {
            case R.id.tv_verify:
                clearInputFocus();
                // Emptiness is checked before the network, and the loading dialog appears only
                // after both checks pass.
                if (isInputEmpty()) return;
                if (checkNetwork()) return;
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    String[] keys = new String[]{"sPassWord"};
                    // The trimmed input is hashed, matching how the new password is hashed in the
                    // confirmation step.
                    String[] values = new String[]{StringUtil.getMD5(passwordInput
                            .getText().toString().trim())};
                    RequestParams params = StringUtil.getRequestParams(keys,
                            values, true);
                    NetUtil.postdefault(ApiEndpoints.checkOldPwdUrl,
                            params, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
