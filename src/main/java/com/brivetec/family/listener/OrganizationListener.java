/*
 * Handles the organization list screen. Tapping an item opens that organization's doctor list, and
 * tapping the info text reloads the list from page one.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.ui.home.inquiry.OrganizationActivity;
import com.brivetec.family.ui.home.inquiry.OrganizationDoctorActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：机构界面监听
 */
public class OrganizationListener extends BaseListener {
    private OrganizationActivity organizationActivity;

    public OrganizationListener(Activity activity) {
        super(activity);
        organizationActivity = (OrganizationActivity) activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        super.onItemClick(parent, view, pos, id);
        Bundle bundle = new Bundle();
        // The tapped position indexes the activity's list directly, so pos must be a valid index
        // into it. The organization ID is sent on under "WorkOrganID".
        bundle.putString("WorkOrganID", organizationActivity.list.get(pos).getOrgID());
        ActivityLauncher.startActivityWithBundle(organizationActivity,OrganizationDoctorActivity.class, bundle);
    }

    @Override
    public void process(Object v) {
        switch (((View) v).getId()) {
            case R.id.tv_info://重新加载第一页
                // The page number is reset before getData(), so the reload starts from the first
                // page instead of continuing the paging.
                organizationActivity.setmPageNumber(1);
                organizationActivity.getData();
                break;
        }
    }
}
