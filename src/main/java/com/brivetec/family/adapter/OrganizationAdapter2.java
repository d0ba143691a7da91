/*
 * Fills an organization row with a circular logo loaded through GlideImageLoader, then name, level
 * and remark texts taken directly from the Organization entity.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.Organization;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class OrganizationAdapter2 extends BaseListAdapter<Organization> {


    public OrganizationAdapter2(Context mContext, List<Organization> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void bindData(BaseListAdapter.ViewHolder holder, Organization entity, int position) {
        EaseImageView organizationImage = (EaseImageView) holder.findView(R.id.iv_organization_image);
        TextView organizationName = (TextView) holder.findView(R.id.tv_organization_name);
        TextView organizationLevel = (TextView) holder.findView(R.id.tv_organization_level);
        TextView organizationRemark = (TextView) holder.findView(R.id.tv_organization_remark);
        // The institution loader receives the adapter's context along with the logo URL and the
        // target image view.
        GlideImageLoader.displayCircleInstitutionImageHead(context, entity.getsOrgLogo(), organizationImage);
        organizationName.setText(entity.getsOrgName());
        organizationLevel.setText(entity.getOrgLevel());
        organizationRemark.setText(entity.getsOrgRemark());
    }

}
