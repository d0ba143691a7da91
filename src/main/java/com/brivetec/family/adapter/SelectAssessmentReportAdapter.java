/*
 * Lists assessment-report groups, each row holding its own nested list of report entries. convert
 * casts the item to a group, and bindGroup sets the header by assessment type and attaches a
 * ChildAdapter over the group's entries. Item clicks in the nested list go to the listener taken
 * from the hosting SelectAssessmentReportActivity. ChildAdapter copies the group's type onto each
 * child entity as it binds it.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.inquiry.report.SelectAssessmentReportChild;
import com.brivetec.family.model.home.inquiry.report.SelectAssessmentReportGroup;
import com.brivetec.family.ui.home.inquiry.report.SelectAssessmentReportActivity;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

public class SelectAssessmentReportAdapter extends CommonAdapter {


    public SelectAssessmentReportAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }


    public void bindGroup(ViewHolder holder, SelectAssessmentReportGroup entity, int position) {
        EaseImageView headImage = (EaseImageView) holder.findView(R.id.eiv_head);
        TextView assessmentTypeText = (TextView) holder.findView(R.id.tv_assessment_type);
        TextView patientDescription = (TextView) holder.findView(R.id.tv_patient_description);
        CustomListViewHeight listViewHeight = (CustomListViewHeight) holder.findView(R.id.clv_send_assessment_report);
        // Only types 1 and 4 set the header; other types leave the head image and texts as they
        // were on a reused row.
        int assessType = entity.getAssessType();
        if (assessType == 1) {
            headImage.setImageResource(R.mipmap.hospital);
            assessmentTypeText.setText(mContext.getString(R.string.text_doctor_inquiry));
            patientDescription.setText(mContext.getString(R.string.text_cga_hospital));
        } else if(assessType == 4) {
            headImage.setImageResource(R.mipmap.environment);
            assessmentTypeText.setText(mContext.getString(R.string.cga_family));
            patientDescription.setText(mContext.getString(R.string.text_cga_cga));
        }
        // A new ChildAdapter is created on each bind and receives the group's type code.
        ChildAdapter adapter = new ChildAdapter(mContext, entity.getList(), R.layout.item_send_assessment_report_child, entity.getAssessType());
        listViewHeight.setAdapter(adapter);
        // The context is cast to SelectAssessmentReportActivity, so this adapter must be built
        // with that activity as its context; any other context throws ClassCastException here.
        listViewHeight.setOnItemClickListener(((SelectAssessmentReportActivity) mContext).getBrivetecListener());
    }


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        SelectAssessmentReportGroup entity = (SelectAssessmentReportGroup) item;
        bindGroup(holder, entity, position);
    }

    /**
     * Nested adapter for one group's entries; it keeps the group's type code and writes it into
     * each entity it binds.
     */
    public class ChildAdapter extends CommonAdapter {
        private int assessType;
        public ChildAdapter(Context context, List<SelectAssessmentReportChild> datas, int layoutId, int type) {
            super(context, datas, layoutId);
            this.assessType = type;
        }

        public void bindChild(ViewHolder holder, SelectAssessmentReportChild entity, int position) {
            // Binding changes the data entity itself, so an entry carries its type only after its
            // row has been bound.
            entity.setAssessType(assessType);
            TextView patientName = (TextView) holder.findView(R.id.tv_patient_name);
            TextView patientHead = (TextView) holder.findView(R.id.tv_patient_sex_age);
            TextView assessmentTime = (TextView) holder.findView(R.id.tv_assessment_time);
            TextView assessmentDay = (TextView) holder.findView(R.id.tv_assessment_day);
            patientName.setText(entity.getCustomerName());
            patientHead.setText(entity.getGenderName() + " • " + entity.getCustomerAge() + mContext.getString(R.string.text_add_family_age));
            assessmentTime.setText(entity.getAssessFinishDate());
            // The hour difference goes through its string form to a long before formatting, and
            // the parse accepts only a plain integer string.
            assessmentDay.setText(StringUtil.getCalculationMH(Long.parseLong(entity.getiHourDiff() + "")));
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            SelectAssessmentReportChild entity = (SelectAssessmentReportChild) item;
            bindChild(holder, entity, position);
        }
    }

}
