/*
 * Drives the health-news list page. The tv_info view resets paging to page 1 and fetches again,
 * and tapping a row opens ArticleDetailActivity for that article.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.ArticleDetailActivity;
import com.brivetec.family.ui.home.HealthInformationActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * 健康资讯页内的listener处理类
 */
public class HealthInformationListener extends BaseListener {
	private HealthInformationActivity healthInformationActivity;

	public HealthInformationListener(Activity activity) {
		super(activity);

		// The cast requires a HealthInformationActivity host, or construction throws
		// ClassCastException.
		healthInformationActivity = (HealthInformationActivity) activity;
	}

	@Override
	public void process(Object object) {
		View v = (View) object;
		int id = v.getId();
		switch (id) {
		case R.id.tv_info:
			// The page number is set to 1 before the fetch is started, so getHealthInformation
			// sees the reset value.
			healthInformationActivity.setmPageNumber(1);
			healthInformationActivity.getHealthInformation();
			break;
		default:
			break;
		}

	}
	/**
	 * 文章内容详情
	 * */

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
		// While no list has been loaded a tap does nothing. Once a list is loaded it is indexed
		// directly, so position must be below its size.
		if(healthInformationActivity.mHealthInformationListList != null){
			Bundle bundle = new Bundle();
			// position indexes the list directly, and only the ArticleID is handed to the detail
			// page.
			bundle.putString("ArticleID", healthInformationActivity.mHealthInformationListList
					.get(position).getArticleID());
			ActivityLauncher.startActivityWithBundle(healthInformationActivity,
					ArticleDetailActivity.class, bundle);
		}
	}

}
