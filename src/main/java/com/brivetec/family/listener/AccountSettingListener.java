/*
 * Routes clicks on the account settings screen. Each tapped row id either opens the matching
 * settings screen, starts a WeChat binding request, or asks the user to confirm logout. The phone
 * number given at construction is passed on to the phone-binding screen. Logout first signs out of
 * the Hyphenate chat client. Only when that succeeds does it reset the stored lock value, close
 * the activity stacks and open the login screen.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.ui.mine.setting.AccountSettingActivity;
import com.brivetec.family.ui.mine.setting.ModifyPasswordOneActivity;
import com.brivetec.family.ui.mine.setting.ResetLockActivity;
import com.brivetec.family.ui.mine.setting.SettingPhoneOneActivity;
import com.brivetec.family.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;
import com.tencent.mm.opensdk.d.c;

/**
 * description：账号设置界面监听
 */
public class AccountSettingListener extends BaseListener {
    /**
     * This is the activity passed to the constructor, cast so its own members (toast, WeChat API,
     * handler) can be reached. The cast throws ClassCastException if any other activity type is
     * passed.
     */
    private AccountSettingActivity accountSettingActivity;
    /**
     * Current phone number, passed unchanged to the phone-binding screen under the key "Mobile".
     */
    private String mobile = "";
    private RemindDialog dialog;

    public AccountSettingListener(Activity activity, String mobile) {
        super(activity);
        accountSettingActivity = (AccountSettingActivity) activity;
        this.mobile = mobile;
    }

    /**
     * 绑定微信
     */
    private void bindWeChat() {
        // When aboutWX() returns true, nothing else in this method runs: no toast, no request and
        // no login-state listener.
        if (accountSettingActivity.aboutWX()) {
            return;
        }
        accountSettingActivity.showToastMsg(accountSettingActivity.getString(R.string.text_bound_wx));
        // 微信授权请求
        c.a req = new c.a();
        req.c = "snsapi_userinfo";
        req.d = "wechat_sdk_demo_test";
        accountSettingActivity.iwxapi.a(req);
        // Called after the request has been handed off, so it runs on every path that sends one.
        accountSettingActivity.loginStateListener();
    }


    /**
     * 退出登录，同时退出环信
     */
    private void showLogoutDialog() {
        // A new dialog is built on each call and replaces the field's earlier reference.
        dialog = new RemindDialog(accountSettingActivity);
        dialog.setMessage("确定要退出当前账号吗？");
        dialog.setCancelable(false);
        dialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                // The local cleanup below runs only in onSuccess, so a failed chat logout leaves
                // the user signed in on this screen.
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Resets the stored "lock_size" value to 0 before any screens are closed.
                        SPUtils.put(accountSettingActivity.getApplicationContext(), "lock_size", 0);
                        // The secondary stack is finished before the whole stack, and only then is
                        // the login screen started from this activity.
                        ActivityStackManager.getInstance(accountSettingActivity).finishSecondaryStack();
                        ActivityStackManager.getInstance(accountSettingActivity.getApplicationContext()).finishAllActivities();
                        accountSettingActivity.mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                            }
                        }, 0);
                        ActivityLauncher.startActivity(accountSettingActivity, LoginActivity.class);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, final String message) {
                        // The error toast goes through runOnUiThread, so it appears on the main
                        // thread whichever thread delivers the callback. The SDK's message is
                        // appended to the fixed prefix.
                        accountSettingActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                accountSettingActivity.showToastMsg("退出登录失败：" + message);
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void process(Object v) {
        Bundle bundle;
        // v is cast to View, so process must only receive views. Ids without a case fall through
        // with no action, and so does the email row, whose case is empty.
        switch (((View) v).getId()) {
            case R.id.rl_modify_password://修改密码
                ActivityLauncher.startActivity(accountSettingActivity, ModifyPasswordOneActivity.class);
                break;
            case R.id.rl_recharge_gesture_password://重置手势密码
                ActivityLauncher.startActivity(accountSettingActivity, ResetLockActivity.class);
                break;
            case R.id.rl_bind_phone://绑定手机号
                bundle = new Bundle();
                bundle.putString("Mobile", mobile);
                ActivityLauncher.startActivityWithBundle(accountSettingActivity, SettingPhoneOneActivity.class, bundle);
                break;
            case R.id.rl_bind_email://绑定邮箱
                break;
            case R.id.rl_bound_wx://绑定微信
                bindWeChat();
                break;
            case R.id.tv_exit://退出登录
                showLogoutDialog();
                break;
        }
    }
}
