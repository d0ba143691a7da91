/*
 * Handles taps on the online inquiry home screen. Item rows take their index from getPosition() to
 * open a recommended doctor's page, a library doctor's page, or an organisation's doctor list. The
 * "more" headers open the doctor library, famous-doctor recommendations and the organisation list.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.inquiry.OnlineInquiryActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public class OnlineInquiryClickListener extends BaseListener {

	private OnlineInquiryActivity activity;

	public OnlineInquiryClickListener(Activity activity) {
		super(activity);
		this.activity = (OnlineInquiryActivity) activity;
	}

	@Override
	public void process(Object view) {
		Bundle bundle = new Bundle();
		switch (((View) view).getId()) {
		case R.id.ll_item_doctor_recommend:
			// The index from getPosition() selects from the recommended top-ten list, so it must
			// refer to a row of that list or get() throws.
			PageNavigator.openDoctorHomePage(activity, activity.top10ReDoctorList.get(getPosition()).getUserID(), "");
			break;

		case R.id.ll_item_doctor_library:
			// This uses the same index scheme against the non-recommended top-ten list.
			PageNavigator.openDoctorHomePage(activity, activity.top10NotReDoctorList.get(getPosition()).getUserID(), "");
			break;

		case R.id.ll_item_organization:
			// The organisation's ID goes under WorkOrganID, the key the organisation doctor screen
			// reads elsewhere here too.
			bundle.putString("WorkOrganID", activity.top10OrgList
					.get(getPosition()).getOrgID());
			ActivityLauncher.startActivityWithBundle(activity,
					OrganizationDoctorActivity.class, bundle);
			break;

		case R.id.tv_doctors_library_more:
            PageNavigator.openDoctorLibrary(activity);
			break;

		case R.id.tv_recommended_by_the_famous_teacher:
			PageNavigator.openFamousRecommend(activity);
			break;

		case R.id.tv_organization:
			ActivityLauncher.startActivity(activity,
					OrganizationActivity.class);
			break;

		default:
			break;
		}
	}

}
