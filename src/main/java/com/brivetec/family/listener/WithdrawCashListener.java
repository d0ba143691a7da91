/*
 * Handles the withdraw-cash screen. It can open the binding page with the activity's WeChat
 * details, fill the amount with the full available balance, or toggle WeChat as the withdrawal
 * method. On withdraw it asks for the payment password only once a method is chosen.
 * wechatSelected and payWay change together, so the icon, the flag and the withdraw check stay in
 * step.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.mine.asset.BindingActivity;
import com.brivetec.family.ui.mine.asset.WithdrawCashActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 提现
 */

public class WithdrawCashListener extends BaseListener {

    private boolean wechatSelected;
    private WithdrawCashActivity activity;
    /**
     * 提现方式,0为未选择,1为微信
     */
    private int payWay = 0;

    @Override
    public void process(Object obj) {
        View v = (View) obj;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_change_binding:
                bundle.putString("wc_head", activity.getWechatImg());
                bundle.putString("wc_nickname", activity.getWechatName());
                bundle.putBoolean("is_bind_wc", activity.isBindWechat());
                bundle.putInt("", activity.getIsSetPayPwd());
                ActivityLauncher.startActivityWithBundle(activity, BindingActivity.class, bundle);
                break;
            case R.id.tv_total_cash:
                // Copies the displayed available amount as text and moves the cursor to its end,
                // so further typing appends to it.
                activity.mEtCashWithdrawal.setText(activity.mTvAvailableAssets.getText().toString().trim());
                activity.mEtCashWithdrawal.setSelection(activity.mEtCashWithdrawal.length());
                break;
            case R.id.rl_we_chat_pay:
                ImageView weChatIcon;
                int iconRes;
                // Each tap flips the state: selected becomes unselected with payWay 0, and
                // unselected becomes selected with payWay 1. Example: two taps from the start
                // leave payWay at 0 again.
                if (wechatSelected) {
                    wechatSelected = false;
                    payWay = 0;
                    weChatIcon = activity.mIvWeChat;
                    iconRes = R.mipmap.icon_pay_select;
                } else {
                    wechatSelected = true;
                    payWay = 1;
                    weChatIcon = activity.mIvWeChat;
                    iconRes = R.mipmap.icon_pay_selected;
                }
                weChatIcon.setBackgroundResource(iconRes);
                break;
            case R.id.tv_withdrawals:
                if (checkPayWaySelected()) {
                    return;
                }
                activity.showInputPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否选择了支付方式
     *
     * @return
     */
    private boolean checkPayWaySelected() {
        if (payWay == 0) {
            activity.showToastMsg(activity.getString(R.string.text_select_withdrawal_way));
            return true;
        }
        return false;
    }

    /**
     * The cast requires a WithdrawCashActivity, whose public views and getters process reads
     * directly.
     */
    public WithdrawCashListener(Activity activity) {
        super(activity);
        this.activity = (WithdrawCashActivity) activity;
    }
}
