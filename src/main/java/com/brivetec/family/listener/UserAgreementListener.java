/*
 * Moves from the user agreement screen to the first registration screen when the next button is
 * tapped. The constructor casts to UserAgreementActivity, so it must be built with that activity.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.register.RegisterOneActivity;
import com.brivetec.family.ui.register.UserAgreementActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 用户协议
 */

public class UserAgreementListener extends BaseListener {

    private UserAgreementActivity agreementActivity;

    public UserAgreementListener(Activity activity) {
        super(activity);
        agreementActivity = (UserAgreementActivity) activity;
    }

    @Override
    public void process(Object obj) {
        // Any view id other than the next button is ignored.
        switch (((View) obj).getId()) {
            case R.id.tv_next:
                ActivityLauncher.startActivity(agreementActivity, RegisterOneActivity.class);
                break;
        }
    }
}
