/*
 * Binds each family-member row with a circular avatar, a name, a gender-and-age line and a nested
 * list of that member's assessments. The nested list uses a subclass of AssessInfoAdapter that
 * hides the state text after the parent has bound it. Item clicks go to an AssessListClickHandler
 * built from the adapter's context, so that context must be an Activity.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.CustomLinearLayoutList;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.clicks.AssessListClickHandler;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class MemberAssessAdapter extends CommonAdapter {

    /**
     * Holds only the adapter built for the most recently bound row, because every bind replaces
     * it.
     */
    private AssessInfoAdapter assessAdapter;

    public MemberAssessAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    class AssessItemAdapter extends AssessInfoAdapter {

        public AssessItemAdapter(Context context, List<NewAssessInfo> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        protected void bindState(TextView stateTV, ImageView stateIV, TextView bText, NewAssessInfo assess) {
            super.bindState(stateTV, stateIV, bText, assess);
            // This runs after the parent's binding, so GONE is the visibility that sticks.
            stateTV.setVisibility(View.GONE);
        }
    }

    private void bindAssessList(CustomLinearLayoutList list, List<NewAssessInfo> assess, int position) {
        assessAdapter = new AssessItemAdapter(mContext, assess, R.layout.layout_assess_item);
        list.setAdapter(assessAdapter);
        // The cast throws if the adapter was created with a context that is not an Activity.
        AssessListClickHandler assessClickHandler = new AssessListClickHandler((Activity) mContext);
        list.setOnItemClickListener(assessClickHandler.new AssessItemClickListener(assess));
    }

    public void bindMember(ViewHolder holder, NewMemberInfo member, int position) {
        EaseImageView headImage = (EaseImageView) holder.findView(R.id.iv_user_head);
        TextView nameTV = (TextView) holder.findView(R.id.tv_user_name);
        TextView infoTV = (TextView) holder.findView(R.id.tv_user_info);
        GlideImageLoader.displayCircleImageHead(mContext, member.getHeaderImage(), headImage);
        nameTV.setText(member.getCustomerName());
        // Gender "Male" and age 70, for example, give "Male • 70" followed by the age suffix
        // string.
        infoTV.setText(member.getGenderName() + " • " + member.getCustomerAge() + mContext.getResources().getString(R.string.text_add_family_age));
        CustomLinearLayoutList list = (CustomLinearLayoutList) holder.findView(R.id.item_family_cga_history_ll_list);
        bindAssessList(list, member.getAssesslist(), position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Every list item must be a NewMemberInfo, or this cast throws.
        NewMemberInfo member = (NewMemberInfo) o;
        bindMember(holder, member, position);
    }

}
