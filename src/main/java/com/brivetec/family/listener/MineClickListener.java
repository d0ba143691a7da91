/*
 * Routes taps on the profile screen to other screens, reading the loaded user info and phone
 * number from MineFragment. A fresh Bundle is made on each tap and filled only for the screens
 * that need data.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.fragment.MineFragment;
import com.brivetec.family.ui.mine.UploadMineDataActivity;
import com.brivetec.family.ui.mine.about.AboutAppActivity;
import com.brivetec.family.ui.mine.asset.MyAssetActivity;
import com.brivetec.family.ui.mine.collection.CollectionFolderActivity;
import com.brivetec.family.ui.mine.order.MyOrderActivity;
import com.brivetec.family.ui.mine.setting.AccountSettingActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class MineClickListener extends BaseListener {

	private MineFragment fragment;

	public MineClickListener(MineFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void process(Object view) {
		View target = (View) view;
		Bundle bundle = new Bundle();
		switch (target.getId()) {
		case R.id.iv_user_head:
			// The user info is attached only once it has loaded; otherwise the edit screen starts
			// with an empty bundle.
			if (fragment.mUserInfo != null) {
				bundle.putSerializable("userInfo", fragment.mUserInfo.getData());
			}
			// Started for a result with request code 1, so the hosting activity can recognise the
			// return from the profile editor.
			ActivityLauncher.startActivityForResult(fragment.getActivity(),
					UploadMineDataActivity.class, bundle, 1);
			break;
		case R.id.rl_account_setting:
			// The phone is passed as is, even if it has not been set.
			bundle.putString("Mobile", fragment.mPhone);
			ActivityLauncher.startActivityWithBundle(fragment.getActivity(), AccountSettingActivity.class, bundle);
			break;
		case R.id.rl_about_app:
			ActivityLauncher.startActivity(fragment.getActivity(), AboutAppActivity.class);
			break;
		case R.id.ll_my_asset:
			ActivityLauncher.startActivity(fragment.getActivity(), MyAssetActivity.class);
			break;
		case R.id.ll_my_score:
			break;
		case R.id.rl_favorite:
			ActivityLauncher.startActivity(fragment.getActivity(), CollectionFolderActivity.class);
			break;
		case R.id.ll_already_purchased:
			// Both order rows open MyOrderActivity and differ only in select_state: 1 for the
			// purchased row and 0 for the pending-payment row.
			bundle.putInt("select_state", 1);
			ActivityLauncher.startActivityWithBundle(fragment.getActivity(), MyOrderActivity.class, bundle);
			break;
		case R.id.rl_pending_payment:
			bundle.putInt("select_state", 0);
			ActivityLauncher.startActivityWithBundle(fragment.getActivity(), MyOrderActivity.class, bundle);
			break;
		}
	}
}
