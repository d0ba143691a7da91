/*
 * Sends taps on the payment management screen to one of two screens: one for a forgotten pay
 * password, or one for changing it. The change screen is told whether a pay password has been set.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.AlterPayPasswordOneActivity;
import com.brivetec.family.ui.mine.asset.PayManageActivity;
import com.brivetec.family.ui.mine.asset.UpdatePayPasswordActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：支付管理界面监听
 */
public class PayManageListener extends BaseListener {
    PayManageActivity payManageActivity;

    public PayManageListener(Activity activity) {
        super(activity);
        payManageActivity = (PayManageActivity) activity;
    }



    /**
     * 修改支付密码
     */
    private void updatePayPassword() {
        Bundle bundle = new Bundle();
        // The int from getIsSetPayPwd() is passed unchanged under "settings_pay_password", where
        // the target screen reads it from the bundle.
        bundle.putInt("settings_pay_password",payManageActivity.getIsSetPayPwd());
        ActivityLauncher.startActivityWithBundle(payManageActivity,UpdatePayPasswordActivity.class,bundle);
    }

    /**
     * 忘记支付密码
     */
    private void forgetPayPassword() {
        ActivityLauncher.startActivity(payManageActivity, AlterPayPasswordOneActivity.class);
    }


    @Override
    public void process(Object v) {
        // Only the two rows below are handled; taps on any other id are ignored.
        switch (((View) v).getId()) {
            case R.id.paymanage_rl_forget_pay_password://支付密码忘记密码
                forgetPayPassword();
                break;
            case R.id.paymanage_rl_update_pay_password://支付密码修改
                updatePayPassword();
                break;
        }
    }

}
