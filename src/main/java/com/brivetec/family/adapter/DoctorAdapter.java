/*
 * Binds a recommended doctor to a list row: the top badge, a round head image chosen by gender,
 * then name, fee, title with department, hospital and specialties.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.text.DecimalFormat;
import java.util.List;

public class DoctorAdapter extends BaseListAdapter<RecommendDoctor> {
    public DoctorAdapter(Context context, List<RecommendDoctor> domains, int layoutResId) {
        super(context, domains, layoutResId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, RecommendDoctor doctor, int position) {
        TextView tv_doctor_top = viewHolder.findView(R.id.tv_doctor_top);
        EaseImageView iv_doctor_image = viewHolder.findView(R.id.iv_doctor_image);
        TextView tv_doctor_name = viewHolder.findView(R.id.tv_doctor_name);
        TextView tv_doctor_pay = viewHolder.findView(R.id.tv_doctor_pay);
        TextView tv_doctor_position_major = viewHolder.findView(R.id.tv_doctor_position_major);
        TextView tv_doctor_hospital_name = viewHolder.findView(R.id.tv_doctor_hospital_name);
        TextView tv_be_doctor_good_at = viewHolder.findView(R.id.tv_be_doctor_good_at);

        tv_doctor_top.setVisibility(doctor.isTop()?View.VISIBLE:View.GONE);//true显示,false隐藏

        //医生头像
        if (doctor.getGenderName().equals(context.getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(doctor.getHeadImageUrl(), iv_doctor_image);
        }else {
            GlideImageLoader.displayCircleWomanHead(doctor.getHeadImageUrl(), iv_doctor_image);
        }
        tv_doctor_name.setText(doctor.getUserName());
        //医生诊费
        DecimalFormat df = new DecimalFormat("#.##");
        // Trailing zeros are dropped before the text_unit_china suffix is appended, so a fee of
        // 50.0 shows as "50" followed by that suffix and 35.5 as "35.5".
        tv_doctor_pay.setText(df.format(doctor.getDoctorPrice())+context.getString(R.string.text_unit_china));
        //医生职称/科室
        tv_doctor_position_major.setText(doctor.getProfessionalTitle()+" | " +doctor.getDepartmentTwo());
        //医生医院信息
        tv_doctor_hospital_name.setText(doctor.getWorkOrgan());
        //医生擅长
        tv_be_doctor_good_at.setText("擅长："+doctor.getSpecialties());
    }

}
