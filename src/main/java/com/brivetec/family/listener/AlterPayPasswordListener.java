/*
 * Handles the two buttons of the first step of changing the pay password: asking for an SMS code
 * for the displayed phone number, and submitting the entered code for checking. process dispatches
 * on the clicked view's id. Both branches stop early when checkNetworkConnected returns true, and
 * the submit branch also stops when the code is blank. Each request shows the shared
 * LoadingDialog, builds RequestParams from trimmed view text, and posts through NetUtil, passing
 * the activity and the endpoint URL.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.mine.asset.AlterPayPasswordOneActivity;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class AlterPayPasswordListener extends BaseListener {
    /**
     * Host screen, cast from the constructor's Activity argument; any other activity type makes
     * the constructor throw ClassCastException.
     */
    private AlterPayPasswordOneActivity payPasswordActivity;
    private EditText codeInput;
    private TextView phoneView;

    public AlterPayPasswordListener(Activity activity, EditText codeEdit, TextView phoneView) {
        super(activity);
        payPasswordActivity = (AlterPayPasswordOneActivity) activity;
        this.codeInput = codeEdit;
        this.phoneView = phoneView;
    }

    @Override
    public void process(final Object object) {
        View view = (View) object;
        //发送验证码
        switch (view.getId()) {
            case R.id.alter_paypwd_tv_next:
                //判断短信验证码是否为空
                if (StringUtil.isEmpty(codeInput.getText().toString().trim())) {
                    payPasswordActivity.showToastMsg("请输入验证码");
                    return;
                }
                // checkNetworkConnected returns true when there is no connection, after showing
                // its own toast, so a true result means the click is abandoned.
                if (checkNetworkConnected()) {
                    return;
                }
                sendVerifyCode();
                break;
            //点击获取验证码
            case R.id.alter_paypwd_tv_getcode:
                if (checkNetworkConnected()) {
                    return;
                }
                //开始计时
                payPasswordActivity.mTimeCount.start();
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        LoadingDialog.getInstance().showLoading(payPasswordActivity, "", true);
        try {
            // The phone number is read from a TextView rather than an input field, so the number
            // sent is whatever the screen currently displays.
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"phone", "code"},
                    new String[]{phoneView.getText().toString().trim(), codeInput.getText().toString().trim()}, true);
            NetUtil.postdefault(ApiEndpoints.checkVertifyCodeUrl, requestParams, payPasswordActivity,
                    ApiEndpoints.checkVertifyCodeUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        //转圈加载
        LoadingDialog.getInstance().showLoading(payPasswordActivity, "", true);
        try {
            RequestParams requestParams = StringUtil.getRequestParams(new String[]{"phone"}, new String[]{phoneView.getText()
                    .toString().trim()}, true);
            NetUtil.postdefault(ApiEndpoints.sendForgetPasswordUrl, requestParams, payPasswordActivity, ApiEndpoints.sendForgetPasswordUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, and toasts the no-network string, only when StringUtil.IsConnected reports no
     * connection; false lets the caller go on.
     */
    private boolean checkNetworkConnected() {
        if (!StringUtil.IsConnected(payPasswordActivity)) {
            payPasswordActivity.showToastMsg(payPasswordActivity.getString(R.string.text_no_network));
            return true;
        } else {
            return false;
        }
    }
}
