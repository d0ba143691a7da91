/*
 * Lists assessment history records, each row showing a date, a name and a status tag. The adapter
 * casts its Activity to HistoryRecordActivity and reads that activity's intentType on every
 * getView call. With no intentType, the row shows a status tag chosen from the record's assess
 * state and two payment flags. Otherwise it shows a reduced row with only the date and a plain
 * label. Rows are reused through a holder kept in each view's tag.
 */
package com.brivetec.family.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.HistoryRecordBean;
import com.brivetec.family.ui.family.HistoryRecordActivity;
import com.brivetec.family.util.StringUtil;

import java.util.List;

/**
 * 历史记录Adapter
 */

public class HistoryRecordAdapter extends BaseAdapter {

    /**
     * The constructor casts its argument to this type, so passing any other Activity throws
     * ClassCastException.
     */
    private HistoryRecordActivity activity;

    private List<HistoryRecordBean.HistoryData.HistoryList> historyList;

    public HistoryRecordAdapter(Activity activity, List<HistoryRecordBean.HistoryData.HistoryList> list) {
        this.activity = (HistoryRecordActivity) activity;
        historyList = list;
    }

    @Override
    public int getCount() {

        if (historyList == null) return 0;

        return historyList.size();
    }

    @Override
    public Object getItem(int position) {

        // A null list returns the boxed Integer 0 instead of an entry.
        if (historyList == null) return 0;

        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder viewHolder = null;
        if (convertView == null){

            viewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_history_record, null);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.topView = convertView.findViewById(R.id.view_history_top);
            viewHolder.bottomView = convertView.findViewById(R.id.view_history_bottom);
            convertView.setTag(viewHolder);
        }else {

            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        HistoryRecordBean.HistoryData.HistoryList list = historyList.get(position);

        // A null or empty intentType selects the full status display; any other value selects the
        // reduced row.
        if (activity.intentType == null || activity.intentType.equals("")){

            // A null entry returns the row without rebinding.
            if (list == null) return convertView;

            viewHolder.date.setText(StringUtil.timeConversionNYDNOT(list.getCreateDate(),0));
            viewHolder.name.setText(activity.getString(R.string.text_cga));
            // getAssessState must be non-null because equals is called on it. Checks run in order
            // and the first match wins. State "1" shows the red tag whatever the payment flags
            // are, state "2" splits on the two flags, and states "3" to "5" need both flags true.
            // For example, state "3" with secondPay false matches nothing, so the tag is hidden.
            if (list.getAssessState().equals("1")){

                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_red);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.tag.setText(activity.getString(R.string.text_having));

            }else if (list.getAssessState().equals("2") && !list.isFirstPay() && !list.isSecondPay()) {

                // State "2" with neither payment made shows the orange pending-payment tag.
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_orange);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.tag.setText(activity.getString(R.string.text_pending_payment));

            }else if (list.getAssessState().equals("2") && list.isFirstPay() && !list.isSecondPay()){

                // State "2" with only the first payment made uses a white background with colored
                // text instead of white text.
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText(activity.getString(R.string.text_find_doctor));
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_white_bg);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.login_bottom_text_selected));

            }else if (list.getAssessState().equals("3") && list.isFirstPay() && list.isSecondPay()){

                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_blue);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.tag.setText(activity.getString(R.string.text_in_diagnosis));

            }else if (list.getAssessState().equals("4") && list.isFirstPay() && list.isSecondPay()){

                // States "4" and "5" produce the same green feedback tag.
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_green);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.tag.setText(activity.getString(R.string.text_feedback));

            }else if (list.getAssessState().equals("5") && list.isFirstPay() && list.isSecondPay()){

                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setBackgroundResource(R.drawable.history_record_tag_bg_green);
                viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.white));
                viewHolder.tag.setText(activity.getString(R.string.text_feedback));
            }else {

                // Hiding covers every combination not listed above, such as state "2" with
                // secondPay true.
                viewHolder.tag.setVisibility(View.GONE);
            }
        }else {

            // In reduced mode the top divider and the name are hidden, and the tag becomes a plain
            // label on a transparent background.
            viewHolder.date.setText(StringUtil.timeConversionNYDNOT(list.getCreateDate(),0));
            viewHolder.topView.setVisibility(View.GONE);

            viewHolder.tag.setBackgroundResource(R.color.transparent);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.tag.setText(activity.getString(R.string.text_cga));
            viewHolder.tag.setTextColor(activity.getResources().getColor(R.color.navigation_right_text_color));
        }

        return convertView;
    }

    /**
     * Caches the child views of one history row.
     */
    class HistoryViewHolder{

        View topView;

        View bottomView;

        TextView date;

        TextView name;

        TextView tag;
    }
}
