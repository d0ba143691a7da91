/*
 * Handles taps on the asset screen. The constructor casts its Activity to MyAssetActivity, so any
 * other activity fails with ClassCastException. Withdrawal is allowed only once WeChat is bound;
 * otherwise a reminder dialog appears. The remaining rows open the recharge, detail,
 * payment-management or binding screens, passing the current binding and pay-password state.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.ui.mine.asset.AssetDetailActivity;
import com.brivetec.family.ui.mine.asset.BindingActivity;
import com.brivetec.family.ui.mine.asset.MyAssetActivity;
import com.brivetec.family.ui.mine.asset.PayManageActivity;
import com.brivetec.family.ui.mine.asset.RechargeActivity;
import com.brivetec.family.ui.mine.asset.WithdrawCashActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class MyAssetClickListener extends BaseListener {

	private MyAssetActivity activity;
	private RemindDialog dialog;

	public MyAssetClickListener(Activity activity) {
		super(activity);
		this.activity = (MyAssetActivity) activity;
	}

	@Override
	public void process(Object view) {
		Bundle bundle = new Bundle();
		switch (((View)view).getId()) {
		case R.id.rl_recharge:
			ActivityLauncher.startActivity(activity, RechargeActivity.class);
			break;
		case R.id.rl_withdrawals:
			// When WeChat is bound, WithdrawCashActivity starts for a result with request code 1
			// and no extras; otherwise the reminder below is shown instead.
			if (activity.isBindWechat()){
				ActivityLauncher.startActivityForResult(activity,
						WithdrawCashActivity.class, null, 1);
			} else {
				// A new dialog is built on each unbound tap. It is not cancelable, and its left
				// button and divider are hidden, leaving one button to close it.
				dialog = new RemindDialog(activity);
				dialog.setCancelable(false);
				dialog.setMessage(activity.getString(R.string.text_binding_wc));
				dialog.getLeftButton().setVisibility(View.GONE);
				dialog.getDivider().setVisibility(View.GONE);
				dialog.show();
			}
			break;
		case R.id.rl_asset_details:
			ActivityLauncher.startActivity(activity, AssetDetailActivity.class);
			break;
		case R.id.rl_payment_management:
			bundle.putInt("", activity.getIsSetPayPwd());
			ActivityLauncher.startActivityWithBundle(activity,
					PayManageActivity.class, bundle);
			break;
		case R.id.rl_to_grant_authorization:
			// The binding screen receives the WeChat avatar, nickname and binding flag, so it can
			// show the current state without reloading.
			bundle.putString("wc_head", activity.getWechatImg());
			bundle.putString("wc_nickname", activity.getWechatName());
			bundle.putBoolean("is_bind_wc", activity.isBindWechat());
			bundle.putInt("", activity.getIsSetPayPwd());
			ActivityLauncher.startActivityWithBundle(activity,
					BindingActivity.class, bundle);
			break;
		default:
			break;
		}
	}

}
