/*
 * Shows one row per family member, each holding a nested list of that member's assessment records.
 * For each member the outer adapter fills the avatar, name and age line. It then builds a new
 * AssessRecordAdapter for the member's records and attaches a click listener that receives the
 * same record list. Each record row shows its creation date and report number, plus either a
 * diagnosis history of up to two dates or, when there is no diagnosis, the elapsed time. The state
 * helpers read mContext from the outer adapter, which the inner adapter can reach because it is an
 * inner class.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.CustomLinearLayoutList;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.listener.FamilyCgaHistoryListener;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.model.assess.NewMemberInfo;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class FamilyAssessAdapter extends CommonAdapter {
    public FamilyAssessAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Items arrive untyped from CommonAdapter, so every item in the list must be a
        // NewMemberInfo.
        bindMember(holder, (NewMemberInfo) item, position);
    }

    /**
     * Non-static, so its rows can call the outer adapter's state helpers that use mContext.
     */
    class AssessRecordAdapter extends CommonAdapter {

        public AssessRecordAdapter(Context context, List<NewAssessInfo> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            bindAssess(holder, (NewAssessInfo) item, position);
        }

        public void bindAssess(ViewHolder holder, NewAssessInfo item, int position) {
            TextView tv_assess_item_name = holder.findView(R.id.assess_item_name);
            TextView tv_assess_item_time = holder.findView(R.id.tv_use_time);
            TextView tv_assess_item_info = holder.findView(R.id.assess_item_info);
            TextView tv_assess_item_state = holder.findView(R.id.assess_item_state);
            ImageView imageView = holder.findView(R.id.assess_item_state_type);
            LinearLayout linearLayout = holder.findView(R.id.assess_item_ll_diagnose_record);
            TextView tv_assess_item_history_one = holder.findView(R.id.assess_item_tv_history1);
            TextView tv_assess_item_history_two = holder.findView(R.id.assess_item_tv_history2);

            // The state icon is hidden in every record row.
            imageView.setVisibility(View.GONE);

            tv_assess_item_name.setText(item.getNyrCreateDate());
            tv_assess_item_info.setText(item.getAssessReportNumber());

            // With at least one diagnosis, the elapsed time is shown whatever the state; only the
            // diagnosis dates depend on the state below.
            if (item.getDiagonseList().size() > 0) {
                tv_assess_item_time.setVisibility(View.VISIBLE);
                tv_assess_item_time.setText(StringUtil.getCalculationMH(Long.parseLong("" + item.getiHourDiff())));
                // Exactly one diagnosis hides the second history line; two or more show the first
                // two dates, and any further diagnoses are not displayed.
                if (item.getDiagonseList().size() == 1) {
                    tv_assess_item_history_two.setVisibility(View.GONE);

                    // Each element is cast to NewAssessInfo.Diagonse, so the diagnosis list must
                    // hold only that type.
                    String one = ((NewAssessInfo.Diagonse) item.getDiagonseList().get(0)).getNyrDiagnoseTime();
                    setStateWithOneDiagnose(tv_assess_item_state, tv_assess_item_history_one, linearLayout, item.getAssessState(), one);
                } else {
                    tv_assess_item_history_two.setVisibility(View.VISIBLE);

                    String one = ((NewAssessInfo.Diagonse) item.getDiagonseList().get(0)).getNyrDiagnoseTime();
                    String two = ((NewAssessInfo.Diagonse) item.getDiagonseList().get(1)).getNyrDiagnoseTime();
                    setStateWithTwoDiagnose(tv_assess_item_state, tv_assess_item_history_one, tv_assess_item_history_two, linearLayout, item.getAssessState(), one, two);
                }
            } else {
                // Without diagnoses, the elapsed time is shown only for an assessment in state 2.
                setStateWithTime(tv_assess_item_state, tv_assess_item_time, item.getAssessState(), item.getiHourDiff());
            }
        }

    }

    /**
     * The hour difference reaches the formatter through its decimal string, so 3 becomes "3" and
     * then 3L.
     */
    private void setStateWithTime(TextView stateTextview, TextView timeTextView, int state, int timeHourDiff) {
        if (state == 2) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(StringUtil.getCalculationMH(Long.parseLong("" + timeHourDiff)));
            stateTextview.setText(mContext.getString(R.string.text_finished));
        } else {
            timeTextView.setVisibility(View.GONE);
            stateTextview.setText(mContext.getString(R.string.text_having));
        }
    }

    /**
     * Only state 2 writes the date and shows the history block; in any other state the block is
     * hidden and its text is left untouched.
     */
    private void setStateWithOneDiagnose(TextView stateTextview, TextView content, LinearLayout linearLayout, int state, String content1) {
        if (state == 2) {
            content.setText(content1);
            linearLayout.setVisibility(View.VISIBLE);
            stateTextview.setText(mContext.getString(R.string.text_finished));
        } else {
            linearLayout.setVisibility(View.GONE);
            stateTextview.setText(mContext.getString(R.string.text_having));
        }
    }

    /**
     * Same rule as the one-diagnosis case, but both history lines are filled.
     */
    private void setStateWithTwoDiagnose(TextView stateTextview, TextView content, TextView content1, LinearLayout linearLayout, int state, String content2, String content3) {
        if (state == 2) {
            content.setText(content2);
            content1.setText(content3);
            linearLayout.setVisibility(View.VISIBLE);
            stateTextview.setText(mContext.getString(R.string.text_finished));
        } else {
            linearLayout.setVisibility(View.GONE);
            stateTextview.setText(mContext.getString(R.string.text_having));
        }
    }

    /**
     * Holds only the record adapter built for the most recently bound member; each bind replaces
     * it.
     */
    private AssessRecordAdapter assessAdapter;


    /**
     * Runs for each member row and rebuilds the nested list, so a recycled row never shows a
     * previous member's records.
     */
    public void bindMember(ViewHolder holder, NewMemberInfo item, int position) {
        EaseImageView iv_user_head = holder.findView(R.id.iv_user_head);
        TextView tv_user_name = holder.findView(R.id.tv_user_name);
        TextView tv_user_info = holder.findView(R.id.tv_user_info);
        GlideImageLoader.displayCircleImageHead(mContext, item.getHeaderImage(), iv_user_head);
        tv_user_name.setText(item.getCustomerName());
        tv_user_info.setText(item.getGenderName() + " • " + item.getCustomerAge() + mContext.getResources().getString(R.string.text_add_family_age));
        CustomLinearLayoutList itemAssessListView = holder.findView(R.id.item_family_cga_history_ll_list);
        bindAssessList(itemAssessListView, item.getAssesslist());
    }

    private void bindAssessList(CustomLinearLayoutList itemAssessListView, List<NewAssessInfo> assesslist) {
        assessAdapter = new AssessRecordAdapter(mContext, assesslist, R.layout.layout_assess_item);
        itemAssessListView.setAdapter(assessAdapter);
        // The cast requires the adapter's context to be an Activity. The listener gets the same
        // list that the inner adapter displays, so a clicked position maps to the same record.
        FamilyCgaHistoryListener assessListener = new FamilyCgaHistoryListener((Activity) mContext);
        FamilyCgaHistoryListener.HistoryItemClickListener listener = assessListener.new HistoryItemClickListener(assesslist);
        itemAssessListView.setOnItemClickListener(listener);
    }

}
