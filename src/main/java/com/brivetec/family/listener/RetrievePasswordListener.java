/*
 * Drives the first forgot-password screen. One button validates the phone and requests an SMS code
 * for it. The other validates the phone and the typed code and posts both for checking. Each path
 * clears focus, validates, shows the loading dialog, then posts with the activity as the network
 * callback.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.login.RetrievePasswordActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * The constructor casts the given activity to RetrievePasswordActivity, so building it with any
 * other activity throws ClassCastException.
 */
public class RetrievePasswordListener extends BaseListener {
    private RetrievePasswordActivity activity;
    private ClearEditText phoneInput;
    private EditText codeInput;
    private TextView verificationButton;

    public RetrievePasswordListener(Activity activity, ClearEditText phoneInput, EditText codeInput, TextView verificationButton) {
        super(activity);
        this.activity = (RetrievePasswordActivity) activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.verificationButton = verificationButton;
    }

    /**
     * 手机号验证
     *
     * @return
     */
    private boolean checkPhone() {
        if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
            activity.showToastMsg("请输入手机号");
            return true;
        } else if (!StringUtil.checkMobile(phoneInput.getText().toString().trim())) {
            activity.showToastMsg("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    @Override
    public void process(Object obj) {
        switch (((View) obj).getId()) {
            case R.id.tv_verification_code:
                phoneInput.clearFocus();
                if (checkPhone()) {
                    return;
                }
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    // Only the phone is sent when requesting a code; the code field is not read on
                    // this path.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone"}, new String[]{phoneInput.getText().toString().trim()}, true);
                    NetUtil.post(ApiEndpoints.sendForgetPasswordUrl, params, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next_step:
                phoneInput.clearFocus();
                codeInput.clearFocus();
                // The phone is re-validated before the code, so a bad phone is reported even when
                // the code is also blank.
                if (checkPhone()) {
                    return;
                }
                if (StringUtil.isEmpty(codeInput.getText().toString().trim())) {
                    activity.showToastMsg("");
                    return;
                }
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    // Both values are trimmed the same way as during validation, so the sent
                    // values are the ones that were checked.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone", "code"}, new String[]{phoneInput.getText().toString().trim(), codeInput.getText().toString().trim()}, true);
                    NetUtil.post(ApiEndpoints.checkVertifyCodeUrl, params, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
