/*
 * Drives the sign-in screen: initUI binds the views and builds a LoginListener over the phone and
 * password fields, initEvent attaches it to the three text buttons, and initData prefills the last
 * stored phone and can show a notice passed in the launch extras. When the server answers,
 * httpSucceed stores the account fields in the application object and in shared preferences, then
 * signs into the EMClient chat service with the account ID. Only after that chat login succeeds
 * does it open InstallLockActivity and close itself. The loading dialog is dismissed on every path
 * that ends the attempt.
 */
package com.brivetec.family.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.LoginListener;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.ClearEditText;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtil;
import com.garsavan.sa.json.Gson;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ClearEditText mEtPhoneNumber;
    private ClearEditText mEtPassword;
    private TextView mTvSignUp;
    private TextView mTvForgetPassword;
    private TextView mTvSignIn;
    private RemindDialog mExitDialog;//退出程序监听
    private LoginListener mLoginListener;
    /**
     * Account parsed from the last successful response; it is saved through the application object
     * and then read back, so later steps use the reloaded copy rather than this field.
     */
    private UserInfo.NewData mUserInfo;
    private RemindDialog mRemindDialog;

    @Override
    public void httpSucceed(Object object, String tag) {
        super.httpSucceed(object, tag);

        // A response that is not a JSONObject or lacks Data/Account closes the loading dialog and
        // shows a failure message.
        try {
            JSONObject jsonObject = (JSONObject) object;
            DBLog.e(TAG, "登录: " + object.toString());
            Gson gson = new Gson();
            // Only the common success flag and error text are read through BaseBean; the account
            // itself is taken from the raw JSONObject below.
            BaseBean baseBean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
            if (baseBean.isSucceed()) {
                //代表用户信息已成功获取
                mUserInfo = gson.fromJson(jsonObject.getJSONObject("Data").getString("Account"), UserInfo.NewData.class);
                AssessmentApplication.getInstance().saveUserData(mUserInfo);
                // Reloads what saveUserData stored, so the preferences written next come from the
                // persisted copy.
                AssessmentApplication.getInstance().userInfo = AssessmentApplication.getInstance().loadUserData();
                // The token is the account ID in lower case, written to both the SPUtils and
                // SPUtil stores under the same key; head_image also goes to both, while Mobile
                // goes only to SPUtils and nick_name only to SPUtil.
                SPUtils.put(getApplicationContext(), "token", AssessmentApplication.getInstance().userInfo.getID().toLowerCase());
                SPUtil.put(getApplicationContext(), "token", AssessmentApplication.getInstance().userInfo.getID().toLowerCase());
                SPUtils.put(getApplicationContext(), "Mobile", AssessmentApplication.getInstance().userInfo.getsPhone());
                SPUtils.put(getApplicationContext(), "head_image", AssessmentApplication.getInstance().userInfo.getsHeadImg());
                SPUtil.put(getApplicationContext(), "nick_name", AssessmentApplication.getInstance().userInfo.getsNickName());
                SPUtil.put(getApplicationContext(), "head_image", AssessmentApplication.getInstance().userInfo.getsHeadImg());
                String mUserName = AssessmentApplication.getInstance().userInfo.getID();
                // The chat login uses the account ID as its user name, and its result arrives
                // through EMCallBack, so the loading dialog stays up until onSuccess or onError
                // runs.
                EMClient.getInstance().login(mUserName, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // UI work is handed to mHandler instead of running inside the callback
                        // itself.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.getInstance().dismissLoading();

                                DBLog.e(TAG, "登录聊天服务器成功！");
                                // 加载所有的会话
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                // 登录成功跳转界面
                                ActivityLauncher.startActivity(LoginActivity.this, InstallLockActivity.class);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.getInstance().dismissLoading();
                                DBLog.e(TAG, "登录聊天服务器失败！");
                                // A chat login failure shows only a generic message; the code and
                                // message parameters are not displayed, and the account data saved
                                // above stays stored.
                                showToastMsg("登录失败");
                            }
                        });
                    }
                });
            } else {
                // Server-reported failure: the error text from BaseBean is shown and nothing is
                // stored.
                LoadingDialog.getInstance().dismissLoading();
                showToastMsg(baseBean.getErr());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.getInstance().dismissLoading();
            showToastMsg("登录失败");
        }
    }

    @Override
    public void httpRequestError() {
        // Only the loading dialog is closed; no message is shown for a failed request.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void initData() {
        //获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; a non-empty exit value shows msg in a dialog with only the right
        // button, and the user must press it because the dialog cannot be cancelled.
        if (bundle != null) {
            String exit = bundle.getString("exit");
            String msg = bundle.getString("msg");
            if (!TextUtils.isEmpty(exit)) {
                mRemindDialog = new RemindDialog(this);
                mRemindDialog.setCancelable(false);
                mRemindDialog.setMessage(msg);
                mRemindDialog.getDivider().setVisibility(View.GONE);
                mRemindDialog.getLeftButton().setVisibility(View.GONE);
                mRemindDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightListener() {
                        mRemindDialog.dismiss();
                    }
                });
                mRemindDialog.show();
            }
        }
        // Resets the shared NetUtil.params string to empty each time this screen initialises.
        NetUtil.params = "";
        // Prefills the phone field with the Mobile value that a successful login stored earlier.
        if (!TextUtils.isEmpty(SPUtils.getSPString(getApplicationContext(), "Mobile"))) {
            mEtPhoneNumber.setText(SPUtils.getSPString(getApplicationContext(), "Mobile"));
        }

        SPUtils.put(getApplicationContext(), "UserID", "");//清空上次登录的id
        SPUtils.put(getApplicationContext(), "lock_size", 0);//清空之前的锁数量
    }

    @Override
    public void initEvent() {
        mTvSignUp.setOnClickListener(mLoginListener);
        mTvForgetPassword.setOnClickListener(mLoginListener);
        mTvSignIn.setOnClickListener(mLoginListener);
    }

    @Override
    public void initUI() {
        mEtPhoneNumber = getId(R.id.et_phone_number);
        mEtPassword = (ClearEditText) getId(R.id.et_password);
        mTvSignUp = (TextView) getId(R.id.tv_sign_up);
        mTvForgetPassword = (TextView) getId(R.id.tv_forget_password);
        mTvSignIn = (TextView) getId(R.id.tv_sign_in);

        // The listener holds the two input fields, so it must be created here before initEvent
        // attaches it; if initEvent ran first, the buttons would get a null listener.
        mLoginListener = new LoginListener(this, mEtPhoneNumber, mEtPassword);
        // Removes all four compound drawables from the phone field.
        mEtPhoneNumber.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes this screen directly: a new confirm dialog is built on each press, and
        // the method returns false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出程序
            mExitDialog = new RemindDialog(this);
            mExitDialog.setMessage("确定要退出" + getResources().getString(R.string.app_name) + "吗？");
            mExitDialog.setCancelable(false);
            mExitDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                @Override
                public void onRightListener() {
                    // Confirming finishes every activity the stack manager tracks, with no
                    // transition animation.
                    ActivityStackManager.getInstance(getApplicationContext()).finishAllActivities();
                    overridePendingTransition(0, 0);
                }
            });
            mExitDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    protected void startAnim() {
        // Overrides the base transition so the screen changes with no animation.
        overridePendingTransition(0, 0);
    }
}
