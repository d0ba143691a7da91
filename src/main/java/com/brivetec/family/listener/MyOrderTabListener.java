/*
 * Switches MyOrderActivity between its two order tabs. Each tap marks one tab label selected and
 * the other not, sets the status bar colour, and tells the fragment tab adapter to show index 0
 * for pending payment or 1 for purchased.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.mine.order.MyOrderActivity;
import com.brivetec.family.util.StatusBarUtil;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class MyOrderTabListener extends BaseListener {

	private MyOrderActivity activity;

	public MyOrderTabListener(Activity activity) {
		super(activity);
		this.activity = (MyOrderActivity) activity;
	}

	@Override
	public void process(Object view) {
		switch (((View) view).getId()) {
		case R.id.tv_pending_payment:
			// The selected flags are set in opposite pairs, so exactly one tab label looks active.
			activity.tv_pending_payment.setSelected(true);
			activity.tv_purchased.setSelected(false);
			StatusBarUtil.setColor(activity,
					activity.getResources().getColor(R.color.navigation_center_text_color),0);
			// Index 0 here and 1 below must match the order of fragments in the tab adapter.
			activity.mFragmentTabAdapter.onCheckedChanged(0);
			break;
		case R.id.tv_purchased:
			activity.tv_pending_payment.setSelected(false);
			activity.tv_purchased.setSelected(true);
            StatusBarUtil.setColor(activity,
                    activity.getResources().getColor(R.color.navigation_center_text_color),0);
			activity.mFragmentTabAdapter.onCheckedChanged(1);
			break;
		}
	}
}
