/*
 * First step of changing the password: the user types the current password into a field that is
 * handed to PasswordVerifyListener, and that listener takes the verify button's clicks. The server
 * reply arrives in httpSucceed. On success it starts ModifyPasswordTwoActivity; otherwise it shows
 * the server's err text. The loading dialog is dismissed after every reply and on every request
 * error.
 */
package com.brivetec.family.ui.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.PasswordVerifyListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;

public class ModifyPasswordOneActivity extends BaseActivity {
    private ImageView mIvBack;
    private EditText mEtVerificationCode;
    public TextView mTvVerify;
    private PasswordVerifyListener mModifyPasswordOneListener;

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object object) {
        super.httpSucceed(object);
        DBLog.e(TAG, "验证: " + object.toString());
        // The reply is read as BaseBean, and its succeed flag alone decides whether to move on to
        // step two.
        BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        if (baseBean.isSucceed()) {
            ActivityLauncher.startActivity(ModifyPasswordOneActivity.this, ModifyPasswordTwoActivity.class);
        } else {
            String err = baseBean.getErr();
            showToastMsg(err);
        }

        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_verify_the_original_password));
        // The entry field is handed over here, so initUI must run first; initEvent then attaches
        // this listener to the verify button.
        mModifyPasswordOneListener = new PasswordVerifyListener(ModifyPasswordOneActivity.this, mEtVerificationCode);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(ModifyPasswordOneActivity.this));
        mTvVerify.setOnClickListener(mModifyPasswordOneListener);
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);

        mEtVerificationCode = (EditText) getId(R.id.et_verification_code);
        mTvVerify = (TextView) getId(R.id.tv_verify);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_modify_one);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
