/*
 * Fills each suggestion row with a questionnaire name and its remark, working through the library
 * CommonAdapter's convert callback.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.HealthSuggest;

import java.util.List;

/**
 * 健康建议列表Adapter
 */

public class HealthSuggestAdapter extends CommonAdapter {

    public HealthSuggestAdapter(Context context, List<HealthSuggest> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // The item arrives untyped and is cast, so a list holding anything other than
        // HealthSuggest throws ClassCastException here.
        bindSuggest(helper,(HealthSuggest)item,position);
    }

    /**
     * Looks up the two text views on the holder by id and sets them from the suggestion.
     */
    public void bindSuggest(ViewHolder helper, HealthSuggest suggest, int position) {
        TextView textView_name =(TextView) helper.findView(R.id.item_health_suggest_tv_name);
        TextView textView_info =(TextView) helper.findView(R.id.item_health_suggest_tv_info);
        textView_name.setText(suggest.getOnCustTestPaperName());
        textView_info.setText(suggest.getCustTestPaperRemark());

    }
}
