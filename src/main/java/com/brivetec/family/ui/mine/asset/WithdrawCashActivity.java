/*
 * Loads the balance, the WeChat binding and the pay-password state from one endpoint. It checks
 * the typed amount against them, then asks for the password and posts the withdrawal. Both
 * requests reply through httpSucceed and are told apart by their tag: the withdrawal tag opens the
 * result screen, and any other successful reply is read as asset data. The amount is kept in a
 * field between the password prompt and the request, because the dialog calls back with only the
 * password. Assets are reloaded on restart, so a new binding or password is picked up.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.BaseBean;

import com.brivetec.family.R;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.PasswordDialog;
import com.brivetec.family.listener.WithdrawCashListener;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.password.GridPasswordView;
import com.garsavan.sa.loopj.RequestParams;
import com.garsavan.sa.netWork.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * Withdraws part of the balance to the bound WeChat account. The amount may not exceed the
 * available balance and is confirmed with the pay password; the result screen follows.
 */
public class WithdrawCashActivity extends BaseActivity {

    public EditText mEtCashWithdrawal;
    public TextView mTvAvailableAssets;
    public ImageView mIvWeChat;
    private PasswordDialog mInputPasswordDialog;

    /**
     * Starts at 0, so every amount fails the balance check until the assets load.
     */
    private double money;// 可用余额
    private String wechatName = "";//微信昵称
    private String wechatImg = "";//微信头像
    private boolean isBindWechat = false;//是否绑定微信
    /**
     * Holds -1 until the assets load. showInputPassword treats any value <= 0 as no password, so
     * the dialog stays closed until the server reports a positive value.
     */
    private int isSetPayPwd = -1;// 是否设置密码
    /**
     * The amount confirmed in the password dialog, sent and shown on the result screen.
     */
    private String amount = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_withdraw_cash);
    }

    @Override
    public void initUI() {
        ((ImageView) getId(R.id.iv_back)).setImageResource(R.mipmap.icon_back);
        mEtCashWithdrawal = getId(R.id.et_cash_withdrawal);
        mTvAvailableAssets = getId(R.id.tv_available_assets);
        mIvWeChat = getId(R.id.iv_we_chat);
        mIvWeChat.setBackgroundResource(R.mipmap.icon_pay_select);
    }

    @Override
    public void initData() {
        setCenterTitle("提现");
        // Built once and reused; showInputPassword clears it before each show.
        mInputPasswordDialog = new PasswordDialog(this);
        mInputPasswordDialog.setRemindMessage(getString(R.string.text_input_pay_password));
        mInputPasswordDialog.getPasswordInput().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog closes as soon as the last digit is entered, and the password goes
                // straight to withdraw() without being stored.
                mInputPasswordDialog.dismiss();
                withdraw(psw);
            }
        });
        mInputPasswordDialog.setListener(new PasswordDialog.ForgetPasswordListener() {
            @Override
            public void forgetPasswordListener() {
                // Lets the user reset the pay password; onRestart reloads the state afterwards.
                ActivityLauncher.startActivity(WithdrawCashActivity.this, AlterPayPasswordOneActivity.class);
            }
        });
        loadAsset();
    }

    @Override
    public void initEvent() {
        WithdrawCashListener withdrawCashListener = new WithdrawCashListener(this);
        getId(R.id.tv_change_binding).setOnClickListener(withdrawCashListener);
        getId(R.id.tv_total_cash).setOnClickListener(withdrawCashListener);
        getId(R.id.rl_we_chat_pay).setOnClickListener(withdrawCashListener);
        getId(R.id.tv_withdrawals).setOnClickListener(withdrawCashListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from binding WeChat or setting the pay password.
        loadAsset();
    }

    private void loadAsset() {
        // No request is sent while offline, so money keeps its last value, which is 0 on the first
        // load.
        if (!StringUtil.IsConnected(this)) {
            showToastMsg(getString(R.string.text_no_network));
            return;
        }
        try {
            RequestParams params = StringUtil.getRequestParams(new String[]{}, new String[]{}, true);
            // The URL also serves as the tag that httpSucceed uses to tell this reply from the
            // withdrawal's.
            NetUtil.postdefault(ApiEndpoints.loadDoctorPriceUrl, params, this, ApiEndpoints.loadDoctorPriceUrl);
        } catch (Exception e) {
            // A failure here is only logged, and the balance and password state stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Checks the amount, then asks for the pay password, or to set one first.
     */
    public void showInputPassword() {
        String text = mEtCashWithdrawal.getText().toString().trim();
        double cash = 0;
        try {
            // Example: "12.5" gives 12.5. "abc" or an empty field throws, so cash stays 0, which
            // the first check rejects.
            cash = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // not a number: handled as no amount
        }
        // Amount first, then balance, then password state, so the prompt is reached only with a
        // positive amount within the balance.
        if (cash <= 0) {
            showToastMsg("请输入提现金额");
        } else if (cash > money) {
            showToastMsg("提现金额不能大于可用余额");
        } else if (isSetPayPwd <= 0) {
            showToastMsg(getString(R.string.text_have_no_pay_password));
            Bundle bundle = new Bundle();
            // A negative value opens the screen for setting a first pay password.
            bundle.putInt("settings_pay_password", -1);
            ActivityLauncher.startActivityWithBundle(this, UpdatePayPasswordActivity.class, bundle);
        } else {
            // The trimmed text is stored, not the parsed double, so "12.50" is sent and shown as
            // typed.
            amount = text;
            mInputPasswordDialog.setWithdrawalCash(getString(R.string.text_unit_ch) + amount);
            // Clears digits left over from an earlier attempt.
            mInputPasswordDialog.getPasswordInput().clearPassword();
            mInputPasswordDialog.show();
        }
    }

    private void withdraw(String password) {
        try {
            // Closed again at the start of httpSucceed.
            LoadingDialog.getInstance().showLoading(this, "", true);
            // The password is sent as StringUtil.getMD5 of what was typed. amount is the text
            // saved by showInputPassword.
            RequestParams params = StringUtil.getRequestParams(new String[]{"prices", "Paypwd"},
                    new String[]{amount, StringUtil.getMD5(password)}, true);
            NetUtil.postdefault(ApiEndpoints.applyCashAdvanceUrl, params, this, ApiEndpoints.applyCashAdvanceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSucceed(Object object, String tag) {
        // Runs for both kinds of reply, although only withdraw() showed the dialog.
        LoadingDialog.getInstance().dismissLoading();
        BaseBean bean = GSonUtil.jsonBean(object.toString(), BaseBean.class);
        // A failed reply of either kind only shows the server's error text.
        if (!bean.isSucceed()) {
            showToastMsg(bean.getErr());
        } else if (tag.equals(ApiEndpoints.applyCashAdvanceUrl)) {
            Bundle bundle = new Bundle();
            // The amount goes under the recharge_amount key, and withdraw_cash set to 1 flags the
            // withdrawal.
            bundle.putString("recharge_amount", amount);
            // WeChat (1) is the only way to withdraw.
            bundle.putInt("payment_method", 1);
            bundle.putInt("withdraw_cash", 1);
            ActivityLauncher.startActivityWithBundle(this, RechargeResultActivity.class, bundle);
        } else {
            try {
                // Fields missing from Data fall back to defaults: money and isSetPayPwd to 0,
                // isBindWechat to false, and the strings to empty. If Data itself is missing, this
                // line throws before any field is assigned, so the old values stay.
                JSONObject data = new JSONObject(object.toString()).getJSONObject("Data");
                money = data.optDouble("money", 0);
                wechatImg = data.optString("wechatImg");
                wechatName = data.optString("wechatName");
                isBindWechat = data.optBoolean("isBindWechat");
                isSetPayPwd = data.optInt("isSetPayPwd");
                // Shows at most two decimals and drops trailing zeros: 3.456 shows as 3.46, 12.50
                // as 12.5 and 100.0 as 100.
                mTvAvailableAssets.setText(new DecimalFormat("#.##").format(money));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This getter and the three below each return the value from the last successful asset load,
     * or the initial value if none has loaded.
     */
    public int getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public String getWechatName() {
        return wechatName;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }
}
