/*
 * Lets the user bind or rebind a WeChat account, gated by a pay password. Tapping the bind button
 * first checks isSetPayPwd. Without a pay password it offers the pay-password setup screen. A
 * first bind starts WeChat authorization directly, while a rebind first checks the current pay
 * password with the server. Once the WeChat request is sent, loginStateListener polls the
 * application-wide currentStep on a background thread. On success, chained httpSucceed branches
 * swap the code for token and openid, fetch the WeChat profile and post it to the app server.
 * showDialogBound reports the outcome, and leaving posts a UIMessage that makes MyAssetActivity
 * reload.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.JsonUtils;
import assess.brivetec.com.library.util.ThreadPools;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.ErrorRemindDialog;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PasswordDialog2;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.model.mine.UserInfo;
import com.brivetec.family.model.mine.recharge.WeChat;
import com.brivetec.family.model.mine.recharge.WeChatUserInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;
import com.hyphenate.easeui.widget.EaseImageView;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;

public class BindingActivity extends BaseActivity {

    private TextView tv_binding;//绑定编辑
    private ImageView iv_back;//退出编辑
    public IWXAPI iwxapi;//微信接口文件
    private EaseImageView iv_wc_head;//微信用户头像
    private TextView tv_wc_name;//微信用户昵称

    private ErrorRemindDialog errorDialog;
    private ErrorRemindDialog closeDialog;
    private RemindDialog notPayPwdDialog;

    private String resultMsg = "";// 验证支付密码-返回数据
    /**
     * Result code of the pay-password check: 0 starts WeChat authorization, 1 offers a retry and 2
     * shows a dialog that closes the page; other values do nothing.
     */
    private int State = 0;// 验证支付密码-返回状态
    /**
     * Set in the access_token branch and read later in the userinfo branch, which is why it lives
     * in a field instead of a local.
     */
    private String openid = "";// 当前用户openid
    /**
     * Stays -1 unless the intent extras, the bind response or a UIMessage with whatII 38673 change
     * it; only values above 0 let the bind button go past the setup dialog.
     */
    private int isSetPayPwd = -1;// 是否设置密码

    private RemindDialog showAuthorization;

    private PasswordDialog2 verificationPasswordDialog;// 验证密码弹窗
    private String wechatName = "";//微信昵称
    private String wechatImg = "";//微信头像

    /**
     * Read once from the intent and used only to pick the initial button text, which the click
     * handler then tests.
     */
    private boolean isBindWechat = false;//是否绑定微信

    /**
     * Non-cancelable one-button dialog used for State 2; its confirm button finishes the page 200
     * ms later with the back animation.
     */
    private void close(String msg) {
        closeDialog.setCancelable(false);
        closeDialog.setRemindMessage(msg);
        closeDialog.getLeftView().setVisibility(View.GONE);
        closeDialog.getDivider().setVisibility(View.GONE);
        closeDialog.getRightView().setText(getText(R.string.text_confirm));
        closeDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                BaseActivity.mHandler.postDelayed(new Runnable() {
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

    /**
     * 关闭页面
     */
    private void closeActivity() {
        // whatI 37145 is the code MyAssetActivity listens for to reload totals and binding status,
        // so it is posted before the page finishes.
        UIMessage msg = new UIMessage();
        msg.whatI = 37145;
        EventBus.getDefault().post(msg);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Non-cancelable one-button dialog used for State 1. Its button reopens the password grid, and
     * the listener set in showPayPasswordDialog is still attached, so the retry goes through the
     * same server check.
     */
    private void showError(String msg) {
        errorDialog.setCancelable(false);
        errorDialog.setRemindMessage(msg);
        errorDialog.getLeftView().setVisibility(View.GONE);
        errorDialog.getDivider().setVisibility(View.GONE);
        errorDialog.getRightView().setText(getText(R.string.text_try_again));
        errorDialog.setRightListener(new ErrorRemindDialog.RightListener() {
            @Override
            public void onRightListener() {
                showPasswordDialog();
            }
        });
        errorDialog.show();
    }

    /**
     * Shown whenever isSetPayPwd is not above 0. Its button opens UpdatePayPasswordActivity after
     * 200 ms, passing the current value under settings_pay_password. The page learns of a new
     * password only through onEventMainThread.
     */
    private void showNoPayPassword() {
        notPayPwdDialog.setCancelable(true);
        notPayPwdDialog.setMessage(getString(R.string.text_have_no_pay_password));
        notPayPwdDialog.getLeftButton().setVisibility(View.GONE);
        notPayPwdDialog.getDivider().setVisibility(View.GONE);
        notPayPwdDialog.getRightButton().setText(getString(R.string.install_pay_password));
        notPayPwdDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
            @Override
            public void onRightListener() {
                BaseActivity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("settings_pay_password", isSetPayPwd);
                        ActivityLauncher.startActivityWithBundle(BindingActivity.this, UpdatePayPasswordActivity.class, bundle);
                    }
                }, 200);
            }
        });
        notPayPwdDialog.show();
    }

    /**
     * 展示支付密码框
     */
    private void showPasswordDialog() {
        verificationPasswordDialog.show();
        // Clearing and clicking the grid is delayed 200 ms after show() so it acts on the
        // displayed dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verificationPasswordDialog.getPasswordView().clearPassword();
                verificationPasswordDialog.getPasswordView().performClick();
            }
        }, 200);
    }

    /**
     * 展示支付密码框--验证原支付密码
     */
    private void showPayPasswordDialog() {
        // Attaches the server check to the grid and shows the dialog; the retry path in showError
        // reuses this listener without calling this method again.
        verificationPasswordDialog.getPasswordView().clearPassword();
        verificationPasswordDialog.passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onInputFinish(final String psw) {
                // On a full grid the dialog closes and the MD5 hash of the password is sent under
                // sPayPassWord with the stored token. The reply comes back in httpSucceed tagged
                // with checkPayOldPwdUrl.
                verificationPasswordDialog.dismiss();
                try {
                    LoadingDialog.getInstance().showLoading(BindingActivity.this, "", true);
                    String[] key = {"sPayPassWord"};
                    String[] value = {StringUtil.getMD5(psw)};
                    boolean storageToken = true;
                    RequestParams params = StringUtil.getRequestParams(key, value, storageToken);
                    NetUtil.postdefault(ApiEndpoints.checkPayOldPwdUrl, params, BindingActivity.this,ApiEndpoints.checkPayOldPwdUrl);
                    // Cleared right after the request is queued, so a later retry starts from an
                    // empty grid.
                    verificationPasswordDialog.getPasswordView().clearPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        verificationPasswordDialog.setOnForgetPasswordListener(new PasswordDialog2.OnForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                BaseActivity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityLauncher.startActivity(BindingActivity.this, AlterPayPasswordOneActivity.class);
                    }
                }, 200);
            }
        });
        // show() is called here and again inside showPasswordDialog, which also schedules the
        // clear-and-click.
        verificationPasswordDialog.show();
        showPasswordDialog();
    }

    // 用微信授权code换取access_token和openid
    private void success() {
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        // The authorization code is taken from the application's phoneNumber field; this method
        // runs only after loginStateListener sees currentStep 1.
        params.put("code", AssessmentApplication.getInstance().phoneNumber);
        params.put("grant_type", "authorization_code");
        // The URL is also passed as the tag that httpSucceed compares against to choose the next
        // step of the chain.
        NetUtil.postdefault("https://api.weixin.qq.com/sns/oauth2/access_token", params, this,
                "https://api.weixin.qq.com/sns/oauth2/access_token");
    }

    /**
     * Creates and registers a fresh API handle on each call. Returns true after a toast when
     * WeChat is not installed or does not support the API, so callers stop. False means iwxapi is
     * ready for sendReq.
     */
    public boolean aboutWX() {
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_installed), getActivity());
            return true;
        } else if (!iwxapi.isWXAppSupportAPI()) {
            DBLog.showToast(getActivity().getString(R.string.err_code_update), getActivity());
            return true;
        } else {
            return false;
        }
    }

    public void boundWX() {
        if (aboutWX()) {
            return;
        }
        // Asks for snsapi_userinfo scope, which the later userinfo request needs for nickname,
        // head image and region.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The listener resets currentStep to 0 before sendReq, so a value left over from an
        // earlier attempt cannot be taken as this attempt's result.
        loginStateListener();
        iwxapi.sendReq(req);
    }

    @Override
    public void httpRequestError() {
        // A failed request only removes the loading indicator; the chain stops where it was and
        // the user must tap again.
        super.httpRequestError();
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpSucceed(Object obj, String url) {
        super.httpSucceed(obj, url);
        // Dismissed for every response, including the intermediate WeChat ones; the access_token
        // branch shows it again.
        LoadingDialog.getInstance().dismissLoading();
        // access_token的返回数据不写入日志
        if (!url.equals("https://api.weixin.qq.com/sns/oauth2/access_token")) {
            DBLog.e(TAG, "绑定: " + obj.toString());
        }
        // Parsed for every URL, though the two WeChat branches never read it.
        BaseBean bean = JsonUtils.fromJson(obj.toString(), BaseBean.class);
        if (url.equals(ApiEndpoints.checkPayOldPwdUrl)) {
            DBLog.e(TAG, "CHECK_PAY_OLD_PWD: " + obj.toString());
            //验证支付密码
            if (bean.isSucceed()) {
                try {
                    // The data object is parsed into a BindingActivity instance only so its State
                    // and resultMsg fields can be copied into this one.
                    BindingActivity bean3 = JsonUtils.fromDataObject(obj.toString(), BindingActivity.class);
                    State = bean3.State;// 验证支付密码-返回状态
                    resultMsg = bean3.resultMsg;// 验证支付密码-返回数据
                    if (State == 0) {
                        boundWX();
                    } else if (State == 1) {
                        showError(resultMsg);
                    } else if (State == 2) {
                        close(resultMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToastMsg(bean.getMsg());
            }
        } else if (url.equals("https://api.weixin.qq.com/sns/oauth2/access_token")) {
            //调取微信第三方二次请求--- token and openid
            try {
                // Loading is shown again because the generic dismissal above just closed it; it
                // stays up across the userinfo request until its response arrives.
                LoadingDialog.getInstance().showLoading(this, "正在绑定...", true);
                WeChat weChatBean = JsonUtils.fromJson(obj.toString(), WeChat.class);
                openid = weChatBean.getOpenid();
                String token = weChatBean.getAccess_token();
                //请求用户信息
                RequestParams params = new RequestParams();
                params.put("access_token", token);
                params.put("openid", openid);
                NetUtil.postdefault("https://api.weixin.qq.com/sns/userinfo", params, this,
                        "https://api.weixin.qq.com/sns/userinfo");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("https://api.weixin.qq.com/sns/userinfo")) {
            try {
                // Nickname and head URL are stored through SPUtils under we_chat_nickname and
                // we_chat_head so that showDialogBound(1) can display them after the server
                // confirms.
                WeChatUserInfo userInfo = JsonUtils.fromJson(obj.toString(), WeChatUserInfo.class);
                String nickName = userInfo.getNickname();//用户昵称
                SPUtils.put(this, "we_chat_nickname", nickName);
                int sex = userInfo.getSex();//用户性别
                String province = userInfo.getProvince();//用户所在省份
                String city = userInfo.getCity();//用户所在城市
                String country = userInfo.getCountry();//用户所在国家
                SPUtils.put(this, "we_chat_head", userInfo.getHeadimgurl());//用户头像
                String we_chat_head = SPUtils.get(this, "we_chat_head", "").toString();//用户头像
                String unionid = userInfo.getUnionid();//unionID
                // Keys and values are matched by position, so both arrays must keep the same order
                // and the same nine entries. Sex goes as a string, for example 1 becomes "1", and
                // sUserID carries the stored token.
                String[] s = {"sOpenid", "sNickname", "iSex", "sCity", "sCountry", "sProvince", "sHeadimgUrl",
                        "sUnionID", "sUserID"};
                String[] d = {openid, nickName, sex + "", city, country, province, we_chat_head, unionid,
                        SPUtils.get(this, "token", "").toString()};
                boolean y = true;
                RequestParams params = StringUtil.getRequestParams(s, d, y);
                NetUtil.postdefault(ApiEndpoints.addWechatAppUserUrl, params, this,ApiEndpoints.addWechatAppUserUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals(ApiEndpoints.addWechatAppUserUrl)) {
            //绑定微信--完成
            DBLog.e(TAG, "API.WX_OPEN_ID");
            if (bean.isSucceed()) {
                try {
                    // The isSetPayPwd value returned by the bind call is copied into the
                    // application's saved user data before the success dialog is shown.
                    BindingActivity bean3 = JsonUtils.fromDataObject(obj, BindingActivity.class);
                    isSetPayPwd = bean3.isSetPayPwd;
                    UserInfo.NewData userData = AssessmentApplication.getInstance().loadUserData();
                    userData.setIsSetPayPwd(isSetPayPwd);
                    AssessmentApplication.getInstance().saveUserData(userData);
                    showDialogBound(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToastMsg(bean.getErr());
            }
        }
    }

    @Override
    public void initData() {
        // Relies on initUI having already filled wechatImg and wechatName from the intent; a null
        // or empty nickname leaves the text view as laid out.
        setCenterTitle(getString(R.string.text_wc_binding));
        errorDialog = new ErrorRemindDialog(this);
        closeDialog = new ErrorRemindDialog(this);
        notPayPwdDialog = new RemindDialog(this);
        showAuthorization = new RemindDialog(this);
        GlideImageLoader.displayWCImageHead(this, wechatImg, iv_wc_head);//用户头像
        if (wechatName != null && !wechatName.equals("")) {
            tv_wc_name.setText(wechatName);
        }
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                closeActivity();
            }
        });
        tv_binding.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                // The button text picks the path. "Bind now" goes straight to WeChat
                // authorization, and any other text means a rebind that first checks the current
                // pay password. Both paths need isSetPayPwd above 0.
                if (tv_binding.getText().toString().equals(getString(R.string.text_bind_now))) {
                    if (isSetPayPwd > 0) {
                        boundWX();
                    } else {
                        showNoPayPassword();
                    }
                } else {
                    if (isSetPayPwd > 0) {
                        showPayPasswordDialog();
                    } else {
                        showNoPayPassword();
                    }
                }
            }
        });
    }

    @Override
    public void initUI() {
        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.mipmap.icon_back);
        iv_wc_head = (EaseImageView) getId(R.id.iv_wc_head);
        tv_wc_name = (TextView) getId(R.id.tv_wc_name);
        tv_binding = (TextView) getId(R.id.tv_binding);
        verificationPasswordDialog = new PasswordDialog2(BindingActivity.this);
        // Extras come from the caller with the current WeChat head, nickname and binding flag;
        // without extras the field defaults stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wechatImg = bundle.getString("wc_head");
            wechatName = bundle.getString("wc_nickname");
            isBindWechat = bundle.getBoolean("is_bind_wc");
            isSetPayPwd = bundle.getInt("");
        }
        // This text decides the branch taken in the click handler, and showDialogBound(1) switches
        // it to the rebind text after a successful bind.
        if (isBindWechat) {
            tv_binding.setText(getString(R.string.text_change_wc_binding));
        } else {
            tv_binding.setText(getString(R.string.text_bind_now));
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_binding_wc);
    }

    /**
     * Resets currentStep to 0, then a single-thread executor checks it every 500 ms until it
     * changes or the page is finishing. Step 1 continues with success(), and steps 2 to 5 show the
     * matching result dialog. Results are posted to the main handler, 200 ms later, because
     * dialogs and network calls belong on the UI thread. If the page finishes while the step is
     * still 0, nothing is posted.
     */
    public void loginStateListener() {
        AssessmentApplication.getInstance().currentStep = 0;
        ThreadPools.singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (AssessmentApplication.getInstance().currentStep == 0 && !isFinishing()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (AssessmentApplication.getInstance().currentStep == 1) {
                    BaseActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    }, 200);
                } else if (AssessmentApplication.getInstance().currentStep == 2) {
                    BaseActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(2);
                        }
                    }, 200);
                } else if (AssessmentApplication.getInstance().currentStep == 3) {
                    BaseActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(3);
                        }
                    }, 200);
                } else if (AssessmentApplication.getInstance().currentStep == 4) {
                    BaseActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(4);
                        }
                    }, 200);
                } else if (AssessmentApplication.getInstance().currentStep == 5) {
                    BaseActivity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogBound(5);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(UIMessage msg) {
        super.onEventMainThread(msg);
        // whatII 38673 marks the pay password as set, so the next tap on the bind button goes
        // ahead instead of showing the setup dialog.
        if (msg.whatII == 38673) {
            isSetPayPwd = 1;
        }
    }

    /**
     * Non-cancelable one-button result dialog. State 1 switches the button to the rebind text and
     * shows the saved head and nickname, 2 shows the binding error, and 3 to 5 share the cancel
     * message. Any other value shows the dialog with whatever message it last held.
     */
    public void showDialogBound(int state) {
        try {
            // Null only before initData has created the dialog; a result arriving then is dropped.
            if (showAuthorization == null) {
                return;
            }
            showAuthorization.setCancelable(false);
            showAuthorization.getLeftButton().setVisibility(View.GONE);
            showAuthorization.getDivider().setVisibility(View.GONE);
            if (state == 1) {
                tv_binding.setText(getString(R.string.text_change_wc_binding));
                showAuthorization.setMessage(getString(R.string.bound_success));
                String we_chat_head = SPUtils.get(this, "we_chat_head", "").toString();//用户头像
                String wc_nickname = SPUtils.get(this, "we_chat_nickname", "").toString();
                GlideImageLoader.displayWCImageHead(this, we_chat_head, iv_wc_head);
                tv_wc_name.setText(wc_nickname);
            } else if (state == 2) {
                showAuthorization.setMessage(getString(R.string.bound_error));
            } else if (state == 3) {
                showAuthorization.setMessage(getString(R.string.bound_cancel));
            } else if (state == 4) {
                showAuthorization.setMessage(getString(R.string.bound_cancel));
            } else if (state == 5) {
                showAuthorization.setMessage(getString(R.string.bound_cancel));
            }
            showAuthorization.show();
        } catch (Exception e) {
            DBLog.e(TAG, "Exception：" + e.getMessage());
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity so the asset page is told to reload, and the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
