/*
 * Binds a diagnosis-report row for one assessment. The assessment type picks the title and an
 * optional subtitle. The time, patient head image, name, sex with age, and finish time are filled
 * in next. Last, the diagnose state chooses between the pending block, the diagnosed block or
 * neither, and either block shows the doctor's name.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.diagnose.ReportDiagnose;
import com.brivetec.family.util.GlideImageLoader;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class ReportDiagnoseAdapter extends BaseListAdapter<ReportDiagnose> {


    public ReportDiagnoseAdapter(Context mContext, List<ReportDiagnose> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void bindData(BaseListAdapter.ViewHolder holder, ReportDiagnose entity, int position) {
        TextView assessName = (TextView) holder.findView(R.id.tv_assessment_name);
        TextView assessType = (TextView) holder.findView(R.id.tv_assessment_type);
        TextView assessTime = (TextView) holder.findView(R.id.tv_assessment_time);
        TextView finishDay = (TextView) holder.findView(R.id.tv_assessment_finish_day);
        EaseImageView headImage = (EaseImageView) holder.findView(R.id.iv_patient_head);
        TextView patientName = (TextView) holder.findView(R.id.tv_patient_name);
        TextView sexAge = (TextView) holder.findView(R.id.tv_patient_sex_age);
        TextView finishTime = (TextView) holder.findView(R.id.tv_assessment_finish_time);
        LinearLayout noDiagnose = (LinearLayout) holder.findView(R.id.ll_no_diagnose);
        LinearLayout alreadyDiagnose = (LinearLayout) holder.findView(R.id.ll_already_diagnose);
        TextView diagnosedDoctorName = (TextView) holder.findView(R.id.tv_already_diagnosed_doctor_name);
        TextView noDiagnoseName = (TextView) holder.findView(R.id.tv_no_diagnosed_doctor_name);
        // Codes 1 and 4 share the cga title with different subtitle strings, and codes 2 and 3 get
        // their own titles with the subtitle hidden. Any other code leaves title and subtitle
        // untouched, so a reused row keeps the previous record's text.
        int assessTypeName = entity.getAssessType();
        if (assessTypeName == 1) {
            assessName.setText(context.getString(R.string.cga));
            assessType.setText(context.getString(R.string.hospital));
            assessType.setVisibility(View.VISIBLE);
        } else if (assessTypeName == 2) {
            assessName.setText(context.getString(R.string.pca));
            assessType.setVisibility(View.GONE);
        } else if (assessTypeName == 3) {
            assessName.setText(context.getString(R.string.text_home_evaluation_assessment));
            assessType.setVisibility(View.GONE);
        } else if (assessTypeName == 4) {
            assessName.setText(context.getString(R.string.cga));
            assessType.setText(context.getString(R.string.cga_family));
            assessType.setVisibility(View.VISIBLE);
        }
        assessTime.setText(entity.getShowLongTime());
        GlideImageLoader.displayCircleImageHead(context, entity.getHeaderImage(), headImage);
        patientName.setText(entity.getCustomerName());
        // For an age of 72 the text reads the gender name, then " • ", then 72 followed by the age
        // suffix string.
        sexAge.setText(entity.getGenderName() + " • " + entity.getCustomerAge() + (context.getString(R.string.text_add_family_age)));
        finishTime.setText(entity.getAssessedTime());
        // State 1 shows the not-yet-diagnosed block with the assigned doctor, state 2 shows the
        // diagnosed block with the doctor, and any other state hides both.
        if (entity.getDiagnoseState() == 1) {
            noDiagnose.setVisibility(View.VISIBLE);
            alreadyDiagnose.setVisibility(View.GONE);
            noDiagnoseName.setText(entity.getDiagnoseDoctorName());
        } else if(entity.getDiagnoseState() == 2) {
            noDiagnose.setVisibility(View.GONE);
            alreadyDiagnose.setVisibility(View.VISIBLE);
            diagnosedDoctorName.setText(entity.getDiagnoseDoctorName());
        } else {
            noDiagnose.setVisibility(View.GONE);
            alreadyDiagnose.setVisibility(View.GONE);
        }
    }

}
