/*
 * Routes clicks on the health-status page. The error layout retries loading with the activity's
 * current onCustTestPaperID, and the title's right text calls next() on the activity.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.home.cga.HealthInfoActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 健康状况页内的listener处理类
 */
public class HealthInfoListener extends BaseListener {
	private HealthInfoActivity healthInfoActivity;

	public HealthInfoListener(Activity activity) {
		super(activity);

		// The cast ties this listener to a HealthInfoActivity host, and other activities fail
		// here.
		healthInfoActivity = (HealthInfoActivity) activity;
	}

	@Override
	public void process(Object object) {
		View v = (View) object;
		switch (v.getId()) {
		case R.id.healthinfo_ll_error:
			healthInfoActivity.getData(healthInfoActivity.onCustTestPaperID);
			break;
		case R.id.layout_title_text_right:
			healthInfoActivity.next();
			break;

		default:
			break;
		}
	}
}
