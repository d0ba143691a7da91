/*
 * Fills assessment-report rows with the creation date, the report number and a state label. A
 * state of 2 shows the finished label plus the elapsed time formatted by
 * StringUtil.getCalculationMH. Any other state shows the in-progress label and hides the time
 * view.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.util.StringUtil;

import java.util.List;

public class AssessReportAdapter extends BaseListAdapter<NewAssessInfo> {
    public AssessReportAdapter(Context context, List list, int item_layout) {
        super(context, list, item_layout);
    }

    @Override
    public void bindData(ViewHolder holder, NewAssessInfo o, int position) {
        TextView tv_assess_item_name = holder.findView(R.id.assess_item_name);
        TextView tv_assess_item_info = holder.findView(R.id.assess_item_info);
        TextView tv_assess_item_state = holder.findView(R.id.assess_item_state);
        TextView tv_use_time = holder.findView(R.id.tv_use_time);
        ImageView assess_item_state_type = holder.findView(R.id.assess_item_state_type);
        tv_assess_item_name.setText(o.getNyrCreateDate());
        tv_assess_item_info.setText(o.getAssessReportNumber());
        setStateView(tv_assess_item_state, assess_item_state_type, tv_use_time, o);
    }


    /**
     * Both branches set the time view's visibility, so a recycled row never keeps the time of a
     * finished report.
     */
    protected void setStateView(TextView stateTextview, ImageView imageView, TextView timeTextView, NewAssessInfo info) {
        if (info.getAssessState() == 2) {
            timeTextView.setVisibility(View.VISIBLE);
            // The hour difference is converted to a long through its string form before
            // formatting; for example, 5 becomes "5" and then 5L.
            timeTextView.setText(StringUtil.getCalculationMH(Long.parseLong("" + info.getiHourDiff())));
            stateTextview.setText(context.getString(R.string.text_finished));
        } else {
            stateTextview.setText(context.getString(R.string.text_having));
            timeTextView.setVisibility(View.GONE);
        }
    }

}
