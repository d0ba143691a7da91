/*
 * Binds each assessment record row in a list. convert casts the raw item to NewAssessInfo, and
 * bindItem looks up the row's views and fills in the creation date and report number. bindItem
 * then hands status display to bindState and recent-diagnosis display to bindDiagnoses, which are
 * protected so a subclass can change either part and keep the same view lookups. Each branch sets
 * visibility both ways, because a row's views may be reused and would otherwise keep an earlier
 * record's state.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.NewAssessInfo;
import com.brivetec.family.util.StringUtil;

import java.util.List;

public class AssessInfoAdapter extends CommonAdapter {


    // 2全部完成
    private static final int ASSESS_FINISHED = 2;

    public AssessInfoAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * A finished assessment shows the elapsed time and the finished label; any other state hides
     * the time view and shows the in-progress label. The state-type image is hidden in both cases.
     */
    protected void bindState(TextView itemStateText, ImageView itemStateTypeImage, TextView tvUseTime, NewAssessInfo entity) {
        if (entity.getAssessState() == ASSESS_FINISHED) {
            tvUseTime.setVisibility(View.VISIBLE);
            // The hour difference is turned into a long through its string form before formatting,
            // so the parse succeeds only when that string is a plain integer.
            tvUseTime.setText(StringUtil.getCalculationMH(Long.parseLong(entity.getiHourDiff() + "")));
            itemStateText.setText(mContext.getString(R.string.text_finished));
        } else {
            itemStateText.setText(mContext.getString(R.string.text_having));
            tvUseTime.setVisibility(View.GONE);
        }
        itemStateTypeImage.setVisibility(View.GONE);
    }

    public void bindItem(final ViewHolder holder, NewAssessInfo entity, int position) {
        TextView assessDate = (TextView) holder.findView(R.id.assess_item_name);
        TextView assessNumber = (TextView) holder.findView(R.id.assess_item_info);
        TextView itemStateText = (TextView) holder.findView(R.id.assess_item_state);
        ImageView itemStateTypeImage = (ImageView) holder.findView(R.id.assess_item_state_type);
        LinearLayout diagnoseRecord = (LinearLayout) holder.findView(R.id.assess_item_ll_diagnose_record);
        TextView tvUseTime = (TextView) holder.findView(R.id.tv_use_time);
        TextView history1Time = (TextView) holder.findView(R.id.assess_item_tv_history1);
        TextView history2Time = (TextView) holder.findView(R.id.assess_item_tv_history2);
        assessDate.setText(entity.getNyrCreateDate());
        assessNumber.setText(entity.getAssessReportNumber());
        bindState(itemStateText, itemStateTypeImage, tvUseTime, entity);
        bindDiagnoses(entity.getDiagonseList(), diagnoseRecord, history1Time, history2Time);
    }

    /**
     * Shows at most the first two diagnosis times. One entry fills the first slot and hides the
     * second, two or more fill both and ignore the rest, and an empty list hides the whole record
     * block. A null list throws at size().
     */
    protected void bindDiagnoses(List<NewAssessInfo.Diagonse> entities, LinearLayout diagnoseRecord, TextView history1Time, TextView history2Time) {
        if (entities.size() > 0) {
            diagnoseRecord.setVisibility(View.VISIBLE);
            if (entities.size() == 1) {
                history1Time.setText(entities.get(0).getNyrDiagnoseTime());
                history2Time.setVisibility(View.GONE);
            } else {
                history2Time.setVisibility(View.VISIBLE);
                history1Time.setText(entities.get(0).getNyrDiagnoseTime());
                history2Time.setText(entities.get(1).getNyrDiagnoseTime());
            }
        } else {
            diagnoseRecord.setVisibility(View.GONE);
        }
    }


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // A list element of any other type throws ClassCastException here.
        NewAssessInfo entity = (NewAssessInfo) item;
        bindItem(holder, entity, position);
    }

}
