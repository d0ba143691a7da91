/*
 * Reads the phone number from the launch extras and passes it, with the three input fields, to
 * RegisterTwoListener. It handles a single registration reply. On success it shows the server
 * message, waits, and then closes the agreement screen, the phone screen and itself.
 */
package com.brivetec.family.ui.register;

import android.os.Bundle;
import android.widget.ImageView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.RegisterTwoListener;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.view.ClearEditText;

/**
 * Last step of registration: password, its confirmation and a nickname for the phone number
 * passed from RegisterOneActivity. After the account is made, the registration screens close and
 * the user is back at login.
 */
public class RegisterTwoActivity extends BaseActivity {

    /**
     * Stays empty when there are no extras, but a bundle without the phone key sets it to null.
     */
    private String mPhone = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_register_two);
    }

    @Override
    public void initUI() {
        ((ImageView) getId(R.id.iv_back)).setImageResource(R.mipmap.icon_back);
        // Read in initUI because initEvent passes mPhone to the listener, so the value must be set
        // before then.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhone = bundle.getString("phone");
        }
    }

    @Override
    public void initData() {
        setCenterTitle("注册");
    }

    @Override
    public void initEvent() {
        getId(R.id.tv_finish).setOnClickListener(new RegisterTwoListener(this, mPhone,
                (ClearEditText) getId(R.id.et_password), (ClearEditText) getId(R.id.et_confirm_password),
                (ClearEditText) getId(R.id.et_nickname)));
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        // Every reply is taken as the registration result; there is no tag check.
        if (baseBean.isSucceed()) {
            showToastMsg(baseBean.getMsg());
            // The delay leaves the success toast visible.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1500 ms later on mHandler. It closes every open instance of the two
                    // earlier steps by class, then this screen.
                    ActivityStackManager.getInstance(RegisterTwoActivity.this).finishActivitiesOfClass(UserAgreementActivity.class);
                    ActivityStackManager.getInstance(RegisterTwoActivity.this).finishActivitiesOfClass(RegisterOneActivity.class);
                    finish();
                }
            }, 1500);
        } else {
            // The screen stays open with its input, so the user can try again.
            showToastMsg(baseBean.getErr());
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
