/*
 * Binds recommended doctors to compact rows that hold a round avatar, the name, the professional
 * title and the department. Unlike the detail rows, the fields are passed straight to the text
 * views without empty checks.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class DoctorSimpleAdapter extends BaseListAdapter<RecommendDoctor> {

    public DoctorSimpleAdapter(Context context, List<RecommendDoctor> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, RecommendDoctor item, int position) {

        EaseImageView iv_doctor_image = holder.findView(R.id.iv_doctor_image);
        TextView tv_doctor_name = holder.findView(R.id.tv_doctor_name);
        TextView tv_doctor_qualifications = holder.findView(R.id.tv_doctor_qualifications);
        TextView tv_doctor_major = holder.findView(R.id.tv_doctor_major);

        // Same gender check as the detail rows: only a gender name equal to the localized string
        // picks the man-head placeholder.
        if (item.getGenderName().equals(context.getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(item.getHeadImageUrl(), iv_doctor_image);
        } else {
            GlideImageLoader.displayCircleWomanHead(item.getHeadImageUrl(), iv_doctor_image);
        }
        tv_doctor_name.setText(item.getUserName());
        // Title and department go to separate views here rather than being joined into one line.
        tv_doctor_qualifications.setText(item.getProfessionalTitle());
        tv_doctor_major.setText(item.getDepartmentTwo());
    }
}
