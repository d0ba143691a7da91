/*
 * Binds each organization to a row showing its logo, drawn through GlideImageLoader into a round
 * EaseImageView, and its name.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class OrganizationAdapter extends BaseListAdapter<Organization> {

    public OrganizationAdapter(Context context, List<Organization> domains, int layoutResId) {
        super(context, domains, layoutResId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, Organization organization, int position) {
        EaseImageView imageView = viewHolder.findView(R.id.iv_organization_image);
        TextView tv = viewHolder.findView(R.id.tv_organization_name);
        // Uses the base class's context field and the organization's logo address as returned by
        // getsOrgLogo.
        GlideImageLoader.displayCircleInstitutionImageHead(context, organization.getsOrgLogo(),imageView);
        tv.setText(organization.getsOrgName());
    }
}
