/*
 * Shows the payment-management screen, with one row for changing the payment password and one for
 * recovering it, and keeps a settings label in step with whether a password is set. initUI reads
 * the set flag from the launch extras and binds the views. initData turns the flag into the label
 * text, so it must run after initUI has assigned tv_settings. A later event message switches both
 * the flag and the label to the set state.
 */
package com.brivetec.family.ui.mine.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.PayManageListener;
import com.brivetec.family.model.other.UIMessage;

/**
 * 支付管理页面
 */

public class PayManageActivity extends BaseActivity {

    private PayManageListener payManageListener;
    private RelativeLayout paymanage_rl_update_pay_password;//修改密码
    private RelativeLayout paymanage_rforget_pay_password;//忘记密码
    private ImageView iv_back;
    private TextView tv_settings;
    /**
     * Starts at -1 and stays there when the launch has no extras. It is then replaced by the
     * extras value, or set to 1 by the event. Any value above zero counts as set.
     */
    private int isSetPayPwd = -1;

    /**
     * Exposes the flag to code that holds this activity.
     */
    public int getIsSetPayPwd() {
        return isSetPayPwd;
    }

    @Override
    public void initData() {
        // Example: -1 (no extras) or 0 (extras without the value) shows per_setting, while 1 shows
        // text_modify.
        tv_settings.setText(isSetPayPwd > 0 ? getString(R.string.text_modify) : getString(R.string.per_setting));
    }

    @Override
    public void initEvent() {
        // One listener instance serves both rows, so it has to tell them apart by the clicked
        // view.
        payManageListener = new PayManageListener(this);
        paymanage_rl_update_pay_password.setOnClickListener(payManageListener);
        paymanage_rforget_pay_password.setOnClickListener(payManageListener);
        iv_back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void initUI() {
        iv_back = getId(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.mipmap.icon_back);
        setCenterTitle(getString(R.string.text_payment_management));
        paymanage_rl_update_pay_password = getId(R.id.paymanage_rl_update_pay_password);
        paymanage_rforget_pay_password = getId(R.id.paymanage_rl_forget_pay_password);
        tv_settings = getId(R.id.tv_settings);
        // With no extras the flag keeps its initial -1.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            isSetPayPwd = bd.getInt("");
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_paymanage);
    }


    @Override
    public void onEventMainThread(UIMessage msg) {
        super.onEventMainThread(msg);
        switch (msg.whatI) {
            // 支付密码已设置
            case 33049:
                // Updating the flag as well as the label keeps getIsSetPayPwd consistent with what
                // the screen shows, without reopening it.
                tv_settings.setText(getString(R.string.text_modify));
                isSetPayPwd = 1;
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }


}
