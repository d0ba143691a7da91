/*
 * Handles taps on the About screen's contact and user-agreement rows by opening the matching
 * activity; the constructor casts, so it works only with an AboutAppActivity.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.about.AboutAppActivity;
import com.brivetec.family.ui.mine.about.ContactUsActivity;
import com.brivetec.family.ui.mine.about.UserAgreementAppActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class AboutAppListener extends BaseListener {
    private AboutAppActivity aboutAppActivity;

    public AboutAppListener(Activity activity) {
        super(activity);
        aboutAppActivity = (AboutAppActivity) activity;
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.rl_contact_us:
                // The row is disabled before the launch so repeated taps cannot open a second
                // screen while it stays disabled; the user-agreement row follows the same steps.
                aboutAppActivity.mRlContactUs.setEnabled(false);
                aboutAppActivity.mRlContactUs.setFocusable(true);
                ActivityLauncher.startActivity(aboutAppActivity, ContactUsActivity.class);
                break;
            case R.id.rl_user_agreement_app:
                aboutAppActivity.mRlUserAgreementApp.setEnabled(false);
                aboutAppActivity.mRlUserAgreementApp.setFocusable(true);
                ActivityLauncher.startActivity(aboutAppActivity, UserAgreementAppActivity.class);
                break;
            default:
                break;
        }
    }
}
