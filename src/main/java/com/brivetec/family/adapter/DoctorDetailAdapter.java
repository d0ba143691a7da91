/*
 * Binds recommended doctors to detail rows: a round avatar with a male or female placeholder, the
 * name, the title with department, the hospital, the specialties and the consultation price. The
 * title, hospital and specialties lines are blanked when their field is empty.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;

import java.text.DecimalFormat;
import java.util.List;

public class DoctorDetailAdapter extends BaseListAdapter<RecommendDoctor> {

    public DoctorDetailAdapter(Context context, List<RecommendDoctor> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, RecommendDoctor item, int position) {

        holder.findView(R.id.view_line);
        holder.findView(R.id.view_bottom);
        TextView tv_doctor_top = holder.findView(R.id.tv_doctor_top);
        EaseImageView iv_doctor_image = holder.findView(R.id.iv_doctor_image);
        TextView tv_doctor_name = holder.findView(R.id.tv_doctor_name);
        TextView tv_doctor_pay = holder.findView(R.id.tv_doctor_pay);
        TextView tv_doctor_position_major = holder.findView(R.id.tv_doctor_position_major);
        TextView tv_doctor_hospital_name = holder.findView(R.id.tv_doctor_hospital_name);
        TextView tv_be_doctor_good_at = holder.findView(R.id.tv_be_doctor_good_at);
        // The gender name is compared with a localized string resource; a match loads the avatar
        // through the man-head loader, and any other value goes through the woman-head loader.
        if (item.getGenderName().equals(context.getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(item.getHeadImageUrl(), iv_doctor_image);
        } else {
            GlideImageLoader.displayCircleWomanHead(item.getHeadImageUrl(), iv_doctor_image);
        }
        tv_doctor_name.setText(item.getUserName());
        // An empty field clears that TextView, so a recycled row shows no earlier doctor's text.
        if (!StringUtil.isEmpty(item.getProfessionalTitle())) {
            // The department appears only when a title exists; with title "Chief" and department
            // "Cardiology" the line reads "Chief | Cardiology".
            tv_doctor_position_major.setText(item.getProfessionalTitle() + " | " + item.getDepartmentTwo());
        } else {
            tv_doctor_position_major.setText("");
        }
        if (!StringUtil.isEmpty(item.getWorkOrgan())) {
            tv_doctor_hospital_name.setText(item.getWorkOrgan());
        } else {
            tv_doctor_hospital_name.setText("");
        }
        if (!StringUtil.isEmpty(item.getSpecialties())) {
            // The specialties follow a localized label prefix with no separator added here.
            tv_be_doctor_good_at.setText(context.getString(R.string.text_doctor_adept_detail) + item.getSpecialties());
        } else {
            tv_be_doctor_good_at.setText("");
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so a price of 50.0 shows as
        // "50" and 12.5 as "12.5", followed by the money text resource.
        tv_doctor_pay.setText(new DecimalFormat("#.##").format(item.getDoctorPrice()) + context.getString(R.string.text_doctor_money));
    }
}
