/*
 * Shows the user agreement as a web page inside a ProgressWebView, under a titled bar with a back
 * button. initUI finds the views, and initData sets the title and loads the page from the site
 * host.
 */
package com.brivetec.family.ui.mine.about;

import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.view.ProgressWebView;

/**
 * 用户协议类
 */

public class UserAgreementAppActivity extends BaseActivity {
    private ImageView mIvBack;
    private ProgressWebView mPBUserAgreement;

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_user_agreement_app));
        // The agreement is loaded from the site host's page every time initData runs, and there is
        // no local copy.
        mPBUserAgreement.loadUrl(ApiEndpoints.siteHostUrl + "/html5/UserProtocol.html");
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        // Returning true consumes every long press, so the web view's own long-press handling,
        // such as text selection, does not start.
        mPBUserAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mPBUserAgreement = (ProgressWebView) getId(R.id.pw_user_agreement);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_user_agreement_app);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
