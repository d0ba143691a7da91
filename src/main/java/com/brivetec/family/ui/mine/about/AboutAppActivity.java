/*
 * Shows the about screen: the title, the app version and two rows that lead to the user agreement
 * and to contact details. initUI finds the views and builds one AboutAppListener, and initEvent
 * later gives it to both rows, so initUI must run before initEvent.
 */
package com.brivetec.family.ui.mine.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.AboutAppListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.util.StringUtil;

/**
 * 关于app类
 */
public class AboutAppActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvVersion;
    private AboutAppListener mAboutAppListener;

    public RelativeLayout mRlUserAgreementApp, mRlContactUs;
    @Override
    public void initData() {
        // The version label is "V" followed by the installed version name, so a version name of
        // 2.1 shows as V2.1.
        setCenterTitle(getString(R.string.text_about_app));
        mTvVersion.setText("V" + StringUtil.getAppVersionName(this));
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRlUserAgreementApp.setOnClickListener(mAboutAppListener);
        mRlContactUs.setOnClickListener(mAboutAppListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvVersion = (TextView) getId(R.id.tv_version);
        mRlUserAgreementApp = (RelativeLayout) getId(R.id.rl_user_agreement_app);
        mRlContactUs = (RelativeLayout) getId(R.id.rl_contact_us);
        mAboutAppListener = new AboutAppListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRlUserAgreementApp != null) {
            mRlUserAgreementApp.setEnabled(true);
            mRlUserAgreementApp.setFocusable(false);
            mRlContactUs.setEnabled(true);
            mRlContactUs.setFocusable(false);
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_about_app);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
