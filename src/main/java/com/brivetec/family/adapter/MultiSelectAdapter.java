/*
 * Shows the answer options for one multi-select field of the patient file and lets the user toggle
 * each one. At construction it reads that field's stored comma-separated values from the host
 * PatientFileActivity, choosing the field by type, and marks every answer whose value appears
 * there as selected. Tapping a row flips that answer's select flag in place and refreshes the
 * list. The selection therefore lives in the AnswerInfo objects, and this adapter writes nothing
 * back to the patient file.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.AnswerInfo;
import com.brivetec.family.ui.family.PatientFileActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {

    private List<AnswerInfo> answers = new ArrayList<>();
    /**
     * The context passed in must be a PatientFileActivity, or the constructor's cast throws.
     */
    private PatientFileActivity activity;
    /**
     * Picks the patient-file getter that getSelectedValues uses, from 0 to 3. Any other value
     * yields an empty string, so nothing is preselected.
     */
    private int type = 0;

    public MultiSelectAdapter(Context context, List<AnswerInfo> answerList, int type) {
        this.activity = (PatientFileActivity) context;
        this.answers = answerList;
        this.type = type;
        // This must run after answers and type are assigned, since both feed the lookup.
        markSelected();
    }

    // Checks whether the comma-separated list contains the value
    private boolean containsValue(String selectedString, String value) {
        // The string is trimmed only for the emptiness test, while elements are compared exactly.
        // So "1,2" matches "2", but "1, 2" does not, because " 2" keeps its space. A null string
        // would throw here.
        if (!TextUtils.isEmpty(selectedString.trim())) {
            String[] selectedArray = selectedString.split(",");
            for (int i = 0; i < selectedArray.length; i++) {
                if (selectedArray[i].equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void markSelected() {
        // Flags are only ever set to true here, so an answer that already arrived selected stays
        // selected.
        for (int i = 0; i < answers.size(); i++) {
            if (containsValue(getSelectedValues(), answers.get(i).getAnswerValue())) {
                answers.get(i).setSelect(true);
            }
        }
    }

    public String getSelectedValues()
    {
        switch (type) {
            case 0:
                return activity.mPatientFile.getBearThecostValues();
            case 1:
                return activity.mPatientFile.getEconomicResourcesValues();
            case 2:
                return activity.mPatientFile.getSpecialPeopleValue();
            case 3:
                return activity.mPatientFile.getEntertainmentValue();
        }
        return "";
    }


    @Override
    public int getCount() {

        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers == null ? 0 : answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on every call and convertView is never reused, so the holder
        // only groups the views locally.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_multi_select, null);

        SelectViewHolder holder = new SelectViewHolder();

        holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
        holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
        holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);



        holder.contentView.setText(answers.get(position).getAnswerName());
        // Resource id 0 clears the image, so an unselected row shows no icon.
        holder.selectIcon.setImageResource(answers.get(position).isSelect() ? R.mipmap.icon_new_multi_selected : 0);

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The final position captured by each listener makes the click toggle the answer
                // this row was built for.
                answers.get(position).setSelect(!answers.get(position).isSelect());

                // Redraws every row so that the icon reflects the new flag.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }


    class SelectViewHolder {
        LinearLayout selectLayout;
        ImageView selectIcon;
        TextView contentView;
    }

}
