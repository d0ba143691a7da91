/*
 * Runs the second registration step. It checks the password, confirmation and nickname fields,
 * then posts three values to the register endpoint: the phone carried over from step one, the MD5
 * of the password, and the nickname. The activity handles the response. Every field is trimmed
 * before each check and before sending.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.ui.register.RegisterTwoActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.ClearEditText;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：注册第二步界面的监听器
 */
public class RegisterTwoListener extends BaseListener {
    private RegisterTwoActivity registerActivity;
    /**
     * Phone number from the previous step, sent as given with no check here.
     */
    private String phone = "";
    private ClearEditText passwordEditText;
    private ClearEditText confirmPasswordEditText;
    private ClearEditText nicknameEditText;

    public RegisterTwoListener(Activity activity, String phone,
                               ClearEditText passwordEditText, ClearEditText confirmPasswordEditText,
                               ClearEditText nicknameEditText) {
        super(activity);
        registerActivity = (RegisterTwoActivity) activity;
        this.phone = phone;
        this.passwordEditText = passwordEditText;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.nicknameEditText = nicknameEditText;
    }

    /**
     * 验证注册输入
     */
    private boolean validateRegisterInput() {
        // Shows one toast and returns true at the first failing rule, in this order: empty
        // password, empty confirmation, empty nickname, too short, mismatch. Because of this
        // order, an empty field gets its own message before length is checked.
        if (StringUtil.isEmpty(passwordEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入新密码");
            return true;
        } else if (StringUtil.isEmpty(confirmPasswordEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("请输入确认新密码");
            return true;
        } else if(StringUtil.isEmpty(nicknameEditText.getText().toString().trim())){
            registerActivity.showToastMsg("请输入昵称");
            return true;
        }else if (passwordEditText.getText().toString().trim().length() <= 5) {
            registerActivity.showToastMsg("新密码不能少于6位");
            return true;
        } else if (confirmPasswordEditText.getText().toString().trim().length() <= 5) {
            registerActivity.showToastMsg("确认新密码不能少于6位");
            return true;
        } else if (!confirmPasswordEditText.getText().toString().trim().equals(passwordEditText.getText().toString().trim())) {
            registerActivity.showToastMsg("两次输入密码不一致");
            return true;
        }
        return false;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_finish://完成
                // Focus is cleared from all three fields before validation.
                passwordEditText.clearFocus();
                confirmPasswordEditText.clearFocus();
                nicknameEditText.clearFocus();
                if (validateRegisterInput()) {
                    return;
                }
                LoadingDialog.getInstance().showLoading(registerActivity, "正在注册...", true);
                try {
                    String[] key = {"sPhone", "sPassWord","sNickName"};
                    // The confirmation field is hashed. After validation it equals the password
                    // field, so either field gives the same digest. Value order matches key order.
                    String[] value = {phone, StringUtil.getMD5(confirmPasswordEditText.getText().toString().trim()),nicknameEditText.getText().toString().trim()};
                    RequestParams params = StringUtil.getRequestParams(key, value, true);
                    NetUtil.post(ApiEndpoints.householdRegisterUrl, params, registerActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
