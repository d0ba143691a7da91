/*
 * Handles the second step of changing the bound phone. One button sends a code to the typed new
 * phone and starts the activity's mTimeCount countdown. The other validates the phone and code and
 * posts the new phone to the update endpoint. Each path clears focus, validates input, checks the
 * network, and shows the loading dialog before posting through NetUtil.postdefault, with the
 * endpoint URL passed again as the last argument.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.mine.setting.SettingPhoneTwoActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 修改绑定的手机号 - 填写新手机号和验证码
 */

public class SettingPhoneTwoListener extends BaseListener {

    private SettingPhoneTwoActivity activity;
    /**
     * 验证码输入框
     */
    private ClearEditText phoneCodeInput;
    /**
     * 获取验证码按钮
     */
    private TextView verificationButton;
    /**
     * 电话输入框
     */
    private EditText phoneInput;

    /**
     * The cast requires a SettingPhoneTwoActivity, whose mTimeCount and mCode fields are used by
     * the methods below.
     */
    public SettingPhoneTwoListener(Activity activity, ClearEditText phoneCodeInput, TextView verificationButton, EditText phoneInput) {
        super(activity);
        this.activity = (SettingPhoneTwoActivity) activity;
        this.phoneCodeInput = phoneCodeInput;
        this.verificationButton = verificationButton;
        this.phoneInput = phoneInput;
    }

    /**
     * 使电话输入框失去焦点
     */
    private void clearPhoneFocus() {
        phoneInput.clearFocus();
    }

    /**
     * 检查网络连接
     *
     * @return
     */
    private boolean checkNetwork() {
        if (!StringUtil.IsConnected(activity)) {
            activity.showToastMsg(activity.getString(R.string.text_no_network));
            return true;
        }
        return false;
    }

    /**
     * 判断电话是否为空
     *
     * @return
     */
    private boolean checkPhoneEmpty() {
        if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 判断电话和验证码是否为空
     *
     * @return
     */
    private boolean checkPhoneAndCode() {
        if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return true;
        } else if (StringUtil.isEmpty(phoneCodeInput.getText().toString().trim())) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            if (phoneCodeInput.getText().toString().trim().equals(activity.mCode)) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @Override
    public void process(Object obj) {
        switch (((View) obj).getId()) {
            case R.id.tv_verification_code:
                clearPhoneFocus();
                if (checkPhoneEmpty()) return;
                if (checkNetwork()) return;
                LoadingDialog.getInstance().showLoading(activity, "", true);
                // The countdown starts right after the loading dialog and before the request is
                // built, so it runs whatever happens to the request.
                activity.mTimeCount.start();
                try {
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone"}, new String[]{phoneInput.getText().toString().trim()}, true);
                    NetUtil.postdefault(ApiEndpoints.sendChangePhoneMsgUrl, params, activity, ApiEndpoints.sendChangePhoneMsgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_confirm:
                clearPhoneFocus();
                phoneCodeInput.clearFocus();
                if (checkPhoneAndCode()) return;
                if (checkNetwork()) return;
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    // Only the new phone is sent, under the key sPhone; the typed code is not part
                    // of this request.
                    RequestParams params = StringUtil.getRequestParams(new String[]{"sPhone"}, new String[]{phoneInput.getText().toString().trim()}, true);
                    NetUtil.postdefault(ApiEndpoints.updatePhoneUrl, params, activity, ApiEndpoints.updatePhoneUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
