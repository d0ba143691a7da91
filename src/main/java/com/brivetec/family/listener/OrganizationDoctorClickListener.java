/*
 * Handles the organisation doctor list screen. tv_info resets to page one and reloads. The
 * organisation header opens its introduction using the organisation ID. A row tap opens that
 * doctor's home page.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorIntroduceActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class OrganizationDoctorClickListener extends BaseListener {

	private OrganizationDoctorActivity activity;

	public OrganizationDoctorClickListener(Activity activity) {
		super(activity);
		this.activity = (OrganizationDoctorActivity) activity;
	}
	
	@Override
	public void process(Object view) {
		Bundle bundle = new Bundle();
		switch (((View) view).getId()) {
		case R.id.tv_info:
			// The page number is set to 1 before getData, so the reload starts from the first
			// page.
			activity.setmPageNumber(1);
			activity.getData();
			break;

		case R.id.ll_organization_doctor_info:
			// orgmodel must be loaded before the header is tapped, or getOrgID throws.
			bundle.putString("WorkOrganID", activity.orgmodel.getOrgID());
			ActivityLauncher.startActivityWithBundle(activity,
					OrganizationDoctorIntroduceActivity.class, bundle);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The row index comes from getPosition() after super.onItemClick has run, not from the
		// position argument, and it indexes activity.list.
		PageNavigator.openDoctorHomePage(activity, activity.list.get(getPosition()).getUserID(), "");
	}
}
