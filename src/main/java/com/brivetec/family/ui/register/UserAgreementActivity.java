/*
 * Shows the agreement page in a ProgressWebView and binds the next button to
 * UserAgreementListener. It sends no requests of its own.
 */
package com.brivetec.family.ui.register;

import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.UserAgreementListener;
import com.brivetec.family.view.ProgressWebView;

/**
 * First step of registration: the user agreement, and the button that goes on to the phone step.
 */
public class UserAgreementActivity extends BaseActivity {

    private ProgressWebView mPwUserAgreement;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_user_agreement);
    }

    @Override
    public void initUI() {
        ((ImageView) getId(R.id.iv_back)).setImageResource(R.mipmap.icon_back);
        // Looked up in initUI, which must run before initData loads the page into it.
        mPwUserAgreement = getId(R.id.pw_user_agreement);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_user_agreement_app));
        // The same agreement page the about screen shows.
        mPwUserAgreement.loadUrl(ApiEndpoints.siteHostUrl + "/html5/UserProtocol.html");
    }

    @Override
    public void initEvent() {
        // The next button is the only action bound here; whether the agreement was read is not
        // tracked.
        getId(R.id.tv_next).setOnClickListener(new UserAgreementListener(this));
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
