/*
 * Fills each assessment-type tile from an AssessType: icon, colored name, info text, a dot shown
 * only when the type's message flag is set, and an optional subtitle.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.AssessType;

import java.util.List;

public class AssessTypeAdapter extends BaseListAdapter<AssessType> {

    public AssessTypeAdapter(Context context, List assessTypes, int mLayoutId) {
        super(context, assessTypes, mLayoutId);
    }

    @Override
    public void bindData(BaseListAdapter.ViewHolder viewHolder, AssessType entity, int position){
        viewHolder.setImageResource2(R.id.item_assess_select_type_image, entity.getImage());
        TextView textView = (TextView) viewHolder.findView(R.id.item_assess_select_type_textName);
        textView.setText(entity.getAssessName());
        // getColors is used as a color resource id and resolved through the context's resources.
        textView.setTextColor(context.getResources().getColor(entity.getColors()));
        viewHolder.setText3(R.id.item_assess_select_type_textInfo, entity.getAssessInfo());
        if (entity.isMessage()) {
            viewHolder.show(R.id.item_assess_select_type_image_dot);
        } else {
            viewHolder.hide(R.id.item_assess_select_type_image_dot);
        }
        // An empty subtitle hides its view, but the non-empty branch only sets the text and never
        // calls show. A null subtitle throws on equals.
        if (entity.getAssessNameInfo().equals("")) {
            viewHolder.hide(R.id.item_assess_select_type_textName_info);
        } else {
            viewHolder.setText3(R.id.item_assess_select_type_textName_info, entity.getAssessNameInfo());
        }
    }

}
