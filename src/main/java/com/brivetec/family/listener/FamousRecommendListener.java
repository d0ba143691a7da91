/*
 * Handles clicks on the famous-doctor recommendation page. The tv_info view reloads doctor data
 * starting from page 1, and tapping a row opens that doctor's home page.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.ui.home.inquiry.FamousRecommendActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 名医推荐页面内的listener处理类
 */
public class FamousRecommendListener extends BaseListener {
	private FamousRecommendActivity famousActivity;

	public FamousRecommendListener(Activity activity) {
		super(activity);

		// The cast means this listener can only be built with a FamousRecommendActivity host, and
		// any other Activity throws ClassCastException here.
		famousActivity = (FamousRecommendActivity) activity;
	}

	@Override
	public void process(Object object) {
		View v = (View) object;

		int id = v.getId();
		switch (id) {
		case R.id.tv_info:
			// The page number is set to 1 before the fetch is started, so getFamousData sees the
			// reset value.
			famousActivity.setmPageNumber(1);
			famousActivity.getFamousData();
			break;
		default:
			break;
		}

	}

	/**
	 * 医生点击
	 */

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		super.onItemClick(arg0, arg1, position, arg3);
		// The row is chosen by the inherited getPosition(), not by the position argument, and an
		// empty string is passed as the last argument.
		PageNavigator.openDoctorHomePage(famousActivity, famousActivity.list.get(getPosition()).getUserID(), "");
	}

}
