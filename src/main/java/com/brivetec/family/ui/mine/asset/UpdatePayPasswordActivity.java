/*
 * Sets up a six-digit pay password, or changes it after the old one has been checked. The mode
 * comes from the settings_pay_password extra held in type. In set mode, setPassword collects the
 * password twice and install posts its MD5 hash; the plain httpSucceed then shows a success dialog
 * that records the password as set and closes the screen. In change mode, alterPassword sends the
 * old password's hash through verify. The url-tagged httpSucceed then reads State: 0 switches this
 * screen into set mode by setting type to -1 and rerunning initData.
 */
package com.brivetec.family.ui.mine.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

/**
 * 修改支付密码
 */

public class UpdatePayPasswordActivity extends BaseActivity {

    private ImageView iv_back;
    // 是否首次输入
    private boolean isFirst = true;
    private TextView tv_remind_password;
    private GridPasswordView upload_paypassoerd_gwv;
    private ErrorRemindDialog closeDialog;
    private ErrorRemindDialog errorDialog;
    private ErrorRemindDialog errorDialogTwo;
    private ErrorRemindDialog successDialog;
    /**
     * Holds the first entry in set mode and the old password in change mode; install and verify
     * hash whatever it holds.
     */
    private String firstPwd = "";
    // 不大于0（未设置时服务器给0）：设置支付密码；大于0：修改支付密码；
    private int type = -1;
    /**
     * These two fields are read from an instance of this class that GSonUtil.jsonBean2 builds from
     * the verify response, not from this activity's own state.
     */
    private String resultMsg = "";
    private int State = 0;


    @Override
    public void setContent() {
        setContentView(R.layout.activity_update_paypassword);
    }

    @Override
    public void initUI() {
        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.mipmap.icon_back);
        tv_remind_password = (TextView) getId(R.id.tv_remind_password);
        upload_paypassoerd_gwv = (GridPasswordView) getId(R.id.upload_paypassoerd_gwv);
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("settings_pay_password");
        }
    }

    @Override
    public void initData() {
        // initData is also rerun to reset the screen after a failed response and after State 0, so
        // the dialogs are recreated on each call.
        errorDialog = new ErrorRemindDialog(this);
        closeDialog = new ErrorRemindDialog(this);
        successDialog = new ErrorRemindDialog(this);
        // Only set mode clears isFirst, firstPwd and the grid; change mode just sets the title and
        // prompt.
        if (type <= 0) {
            setCenterTitle(getString(R.string.install_pay_password));
            isFirst = true;
            firstPwd = "";
            upload_paypassoerd_gwv.clearPassword();
            tv_remind_password.setText(R.string.input_pay_password);
        } else if (type > 0) {
            setCenterTitle(getString(R.string.update_pay_password));
            tv_remind_password.setText(R.string.input_old_pay_password);
        } else {
            return;
        }
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(new BackClickListener(this));
        upload_paypassoerd_gwv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Routing is decided on every text change, so once type becomes -1 the next digits
                // go to setPassword without rebinding the listener.
                if (type <= 0) {
                    setPassword(psw);
                } else if (type > 0) {
                    alterPassword(psw);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * Entries shorter than 6 digits are ignored. For example, 123456 followed by 123456 calls
     * install. 123456 followed by 654321 clears the grid and sets isFirst, so the next six digits
     * replace firstPwd and the process starts over.
     */
    private void setPassword(String psw) {
        if (psw.length() == 6 && isFirst) {
            tv_remind_password.setText(R.string.again_input_pay_password);
            upload_paypassoerd_gwv.clearPassword();
            isFirst = false;
            firstPwd = psw;
        } else if (psw.length() == 6 && !isFirst) {
            if (psw.equals(firstPwd)) {
                install();
            } else {
                upload_paypassoerd_gwv.clearPassword();
                isFirst = true;
                showTwoError();
            }
        }
    }

    private void alterPassword(String paypassword) {
        if (paypassword.length() == 6) {
            firstPwd = paypassword;
            // The loading dialog stays up until one of the httpSucceed overrides or
            // httpRequestError dismisses it.
            LoadingDialog.getInstance().showLoading(this, "", true);
            verify();
        }
    }

    private void install() {
        try {
            // Only the MD5 hash from StringUtil.getMD5 is sent, never the digits themselves.
            RequestParams params = StringUtil.getRequestParams(new String[]{"sPayPassWord"}, new String[]{StringUtil.getMD5(firstPwd)}, true);
            NetUtil.postdefault(ApiEndpoints.setPayPwdUrl, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verify() {
        try {
            RequestParams params = StringUtil.getRequestParams(new String[]{"sPayPassWord"}, new String[]{StringUtil.getMD5(firstPwd)}, true);
            // The url is passed as an extra argument; the two-argument httpSucceed compares
            // against it to recognise the old-password check.
            NetUtil.postdefault(ApiEndpoints.checkPayOldPwdUrl, params, this, ApiEndpoints.checkPayOldPwdUrl);
            upload_paypassoerd_gwv.clearPassword();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object value) {
        super.httpSucceed(value);
        LoadingDialog.getInstance().dismissLoading();
        DBLog.e(TAG, "设置: " + value.toString());
        BaseBean baseBean = GSonUtil.jsonBean(value.toString(), BaseBean.class);
        // Any successful response reaching this override is treated as a completed set. It posts
        // whatI 33049 and then shows the server message in the success dialog. On failure the grid
        // is cleared and initData restarts the entry.
        if (baseBean.isSucceed()) {
            UIMessage message = new UIMessage();
            message.whatI = 33049;
            EventBus.getDefault().post(message);
            success(baseBean.getMsg());
        } else {
            upload_paypassoerd_gwv.clearPassword();
            initData();
            showToastMsg(baseBean.getMsg());
        }
    }

    @Override
    public void httpRequestError() {
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object value, String url) {
        super.httpSucceed(value, url);
        LoadingDialog.getInstance().dismissLoading();
        BaseBean baseBean = GSonUtil.jsonBean(value.toString(), BaseBean.class);
        // Responses with any other url are ignored here apart from dismissing the loading dialog.
        if (url.equals(ApiEndpoints.checkPayOldPwdUrl)) {
            DBLog.e(TAG, "CHECK_PAY_OLD_PWD: " + value.toString());
            if (baseBean.isSucceed()) {
                try {
                    UpdatePayPasswordActivity change = GSonUtil.jsonBean2(value.toString(), UpdatePayPasswordActivity.class);
                    State = change.State;
                    resultMsg = change.resultMsg;
                    // State 0 lets the user on to choosing a new password, 1 offers a retry
                    // dialog, and 2 shows a dialog whose confirm button closes the screen; any
                    // other value changes nothing.
                    if (State == 0) {
                        // Setting type to -1 before initData puts the screen in set mode with
                        // isFirst, firstPwd, the grid and the prompt reset, so the next six digits
                        // become the first entry of the new password.
                        type = -1;
                        initData();
                    } else if (State == 1) {
                        showError(resultMsg);
                    } else if (State == 2) {
                        close(resultMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                upload_paypassoerd_gwv.clearPassword();
                showToastMsg(baseBean.getMsg());
            }
        }
    }

    private void showError(String error) {
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(error);
        errorDialog.getLeftView().setVisibility(View.GONE);
        errorDialog.getDivider().setVisibility(View.GONE);
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                // After a 100 ms delay on the base class handler, a click is performed on the
                // password grid.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upload_paypassoerd_gwv.performClick();
                    }
                }, 100);
            }
        });
        errorDialog.show();
    }

    private void close(String close) {
        closeDialog.setCancelable(false);
        closeDialog.setRemindMessage(close);
        closeDialog.getLeftView().setVisibility(View.GONE);
        closeDialog.getDivider().setVisibility(View.GONE);
        closeDialog.getRightView().setText(getText(R.string.text_confirm));
        closeDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                // The screen closes 200 ms after confirm, with the same slide-out used elsewhere.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }, 200);
            }
        });
        closeDialog.show();
    }


    private void showTwoError() {
        // A new dialog is built on each mismatch, and no right listener is set on it, unlike the
        // other dialogs.
        errorDialogTwo = new ErrorRemindDialog(this);
        errorDialogTwo.setCancelable(false);
        errorDialogTwo.setRemindMessage(getString(R.string.input_pay_password_imparity));
        errorDialogTwo.getLeftView().setVisibility(View.GONE);
        errorDialogTwo.getDivider().setVisibility(View.GONE);
        errorDialogTwo.getRightView().setText(getString(R.string.text_reset));
        errorDialogTwo.show();
    }

    private void success(String success) {
        successDialog.setCancelable(false);
        successDialog.setRemindMessage(success);
        successDialog.getLeftView().setVisibility(View.GONE);
        successDialog.getDivider().setVisibility(View.GONE);
        successDialog.getRightView().setText(getText(R.string.text_confirm));
        successDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 200 ms the stored user data is marked with isSetPayPwd 1. A
                        // UIMessage with whatI 28953 and whatII 38673 is then posted before the
                        // screen closes.
                        UserInfo.NewData newData = new UserInfo.NewData();
                        newData.setIsSetPayPwd(1);
                        AssessmentApplication.getInstance().saveUserData(newData);
                        UIMessage message = new UIMessage();
                        message.whatI = 28953;
                        message.whatII = 38673;
                        EventBus.getDefault().post(message);
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                }, 200);
            }
        });
        successDialog.show();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
