/*
 * Binds family members to list rows that show a round avatar, the name, and a line combining
 * gender, age and the age suffix text; the type view is made visible on every bind.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

/**
 * 家人管理适配器
 */
public class FamilyMemberAdapter extends BaseListAdapter<NewMemberInfo> {
    public FamilyMemberAdapter(Context context, List<NewMemberInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, NewMemberInfo item, int position) {
        EaseImageView srimage = holder.findView(R.id.item_make_fragment_srimage);
        TextView tv_catalog = holder.findView(R.id.tv_catalog);
        TextView name = holder.findView(R.id.item_make_fragment_textview_name);
        TextView type = holder.findView(R.id.item_make_fragment_textview_type);
        TextView state = holder.findView(R.id.item_make_fragment_textview_state);
        TextView date = holder.findView(R.id.item_make_fragment_textview_date);

        GlideImageLoader.displayCircleImageHead(context, item.getHeaderImage(), srimage);
        name.setText(item.getCustomerName());
        type.setVisibility(View.VISIBLE);
        // For gender "F", age 70 and an age suffix "y", the line reads "F • 70y".
        type.setText(item.getGenderName() + " • " + item.getCustomerAge() + context.getResources().getString(R.string.text_add_family_age));


    }
}
