/*
 * Handles the first step of changing the bound phone. The current phone is fixed at construction.
 * One button requests a code for that phone, and the other posts the phone with the typed code for
 * checking. Both requests use NetUtil.postdefault with the activity as callback, and pass the
 * endpoint URL again as the final argument.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.mine.setting.SettingPhoneOneActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 修改绑定的手机号 - 填写原手机验证码
 */

public class SettingPhoneOneListener extends BaseListener {

    private SettingPhoneOneActivity activity;
    /**
     * 验证码输入框
     */
    private ClearEditText codeInput;
    /**
     * 电话号
     */
    private String phone = "";

    /**
     * The cast requires a SettingPhoneOneActivity and throws for any other activity.
     */
    public SettingPhoneOneListener(Activity activity, ClearEditText codeInput, String phone) {
        super(activity);
        this.activity = (SettingPhoneOneActivity) activity;
        this.codeInput = codeInput;
        this.phone = phone;
    }

    /**
     * 使验证码输入框失去焦点
     */
    private void clearCodeFocus() {
        codeInput.clearFocus();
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
     * 判断验证码是否为空
     *
     * @return
     */
    private boolean checkInputEmpty() {
        if (StringUtil.isEmpty(codeInput.getText().toString().trim())) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void process(Object obj) {
        switch (((View) obj).getId()) {
            case R.id.tv_verification_code:
                clearCodeFocus();
                // No input check runs before requesting a code, because the phone comes from the
                // constructor rather than from a field.
                if (checkNetwork()) return;
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone"}, new String[]{phone}, true);
                    NetUtil.postdefault(ApiEndpoints.sendForgetPasswordUrl, params, activity, ApiEndpoints.sendForgetPasswordUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next_step:
                clearCodeFocus();
                // The empty-code check runs before the network check, so a blank code is reported
                // even when offline.
                if (checkInputEmpty()) return;
                if (checkNetwork()) return;
                LoadingDialog.getInstance().showLoading(activity, "", true);
                try {
                    RequestParams params = StringUtil.getRequestParams(new String[]{"phone", "code"}, new String[]{phone, codeInput.getText().toString().trim()}, true);
                    NetUtil.postdefault(ApiEndpoints.checkVertifyCodeUrl, params, activity, ApiEndpoints.checkVertifyCodeUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
