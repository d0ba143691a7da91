/*
 * Binds a recommended-doctor row: a circular head image chosen by gender, name, price with a
 * currency unit, title and department, hospital, and a specialties line shown only when it is
 * non-empty.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.RecommendDoctor;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendDoctorAdapter extends BaseListAdapter<RecommendDoctor> {


    public RecommendDoctorAdapter(Context mContext, List<RecommendDoctor> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void bindData(BaseListAdapter.ViewHolder holder, RecommendDoctor entity, int position) {
        EaseImageView doctorImage = (EaseImageView) holder.findView(R.id.iv_doctor_image);
        TextView doctorName = (TextView) holder.findView(R.id.tv_doctor_name);
        TextView doctorPay = (TextView) holder.findView(R.id.tv_doctor_pay);
        TextView positionMajor = (TextView) holder.findView(R.id.tv_doctor_position_major);
        TextView hospitalName = (TextView) holder.findView(R.id.tv_doctor_hospital_name);
        TextView goodAt = (TextView) holder.findView(R.id.tv_be_doctor_good_at);
        // Gender is found by comparing the name with one string resource. A match uses the
        // man-head loader, and every other value, including unexpected ones, uses the woman-head
        // loader. A null gender name throws.
        if (entity.getGenderName().equals(context.getString(R.string.text_gender_name))) {
            GlideImageLoader.displayCircleManHead(entity.getHeadImageUrl(), doctorImage);
        } else {
            GlideImageLoader.displayCircleWomanHead(entity.getHeadImageUrl(), doctorImage);
        }
        doctorName.setText(entity.getUserName());

        // The pattern #.## keeps at most two decimals and drops trailing zeros: 120.0 becomes 120,
        // 99.5 stays 99.5 and 12.346 becomes 12.35.
        DecimalFormat df = new DecimalFormat("#.##");
        String num = df.format(entity.getDoctorPrice());
        doctorPay.setText(num + context.getString(R.string.text_unit_china));
        positionMajor.setText(entity.getProfessionalTitle() + " | " + entity.getDepartmentTwo());
        hospitalName.setText(entity.getWorkOrgan());
        // Hidden when specialties are null or empty and shown again otherwise, so a reused row
        // does not keep the previous visibility.
        if (!TextUtils.isEmpty(entity.getSpecialties())) {
            goodAt.setVisibility(View.VISIBLE);
            goodAt.setText(entity.getSpecialties());
        } else {
            goodAt.setVisibility(View.GONE);
        }
    }

}
