/*
 * Runs the first registration step. It validates the phone field, then either asks the server to
 * send an SMS code or posts the phone and code for checking. Both requests are posted with the
 * activity as the response handler, so results arrive there, not here. The validation methods
 * return true on failure, which means the click should stop.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.register.RegisterOneActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：注册第一步界面的监听器
 */
public class RegisterOneListener extends BaseListener {
    private RegisterOneActivity registerActivity;
    private ClearEditText phoneEditText;
    private EditText codeEditText;

    public RegisterOneListener(Activity activity, ClearEditText phoneEditText, EditText codeEditText) {
        super(activity);
        registerActivity = (RegisterOneActivity) activity;
        this.phoneEditText = phoneEditText;
        this.codeEditText = codeEditText;
    }

    /**
     * Focus is cleared from both fields before any validation or request.
     */
    private void clearEditFocus() {
        phoneEditText.clearFocus();
        codeEditText.clearFocus();
    }

    /**
     * 验证手机号
     */
    private boolean validatePhone() {
        // Returns true, after showing a toast, when the trimmed phone is empty or fails
        // checkMobile; false means the number may be sent. Emptiness is checked first, so an empty
        // field gets the "enter phone" message rather than the format message.
        if (StringUtil.isEmpty(phoneEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入手机号码");
            return true;
        } else if (!StringUtil.checkMobile(phoneEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    /**
     * 验证手机号和验证码
     */
    private boolean validatePhoneAndCode() {
        // Runs the same phone checks as validatePhone, then requires the trimmed code to be
        // non-empty. The code's format is not checked here.
        if (StringUtil.isEmpty(phoneEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入手机号码");
            return true;
        } else if (!StringUtil.checkMobile(phoneEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入正确的手机号码");
            return true;
        }  else if (StringUtil.isEmpty(codeEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入验证码");
            return true;
        }
        return false;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_verification_code://验证码
                clearEditFocus();
                if (validatePhone()) {//验证手机号
                    return;
                }
                // The loading dialog and the activity's mTime countdown both start as soon as
                // validation passes, before the request is posted.
                LoadingDialog.getInstance().showLoading(registerActivity, "获取中...", true);
                registerActivity.mTime.start();
                try {
                    // Keys and values are paired by array index, so both arrays must keep the same
                    // order and length.
                    String[] key = {"phone"};
                    String[] value = {phoneEditText.getText().toString().trim()};
                    RequestParams params = StringUtil.getRequestParams(key, value, true);
                    NetUtil.post(ApiEndpoints.sendRegisterMsgUrl, params, registerActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next_step://下一步
                clearEditFocus();
                if (validatePhoneAndCode()) {//验证手机号和验证码
                    return;
                }
                // This path starts no countdown; only the loading dialog is shown while the phone
                // and code are checked.
                LoadingDialog.getInstance().showLoading(registerActivity, "验证中...", true);
                try {
                    String[] key = {"phone", "code"};
                    String[] value = {phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim()};
                    RequestParams params = StringUtil.getRequestParams(key, value, true);
                    NetUtil.post(ApiEndpoints.checkVertifyCodeUrl, params, registerActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
