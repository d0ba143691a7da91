/*
 * Lists assessment history entries on the home screen, each row showing the creation date and a
 * state label. The label is visible only for entries whose assess state is "1" and is hidden with
 * GONE otherwise. A null list counts as empty, and rows are reused through a holder kept in the
 * view's tag.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.HomeAssessHistory;

import java.util.List;

/**
 * 首页评估历史列表Adapter
 */

public class HomeAssessHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HomeAssessHistory.HomeAssessHistoryData.HomeAssessHistoryList> historyList;

    public HomeAssessHistoryAdapter(Context context, List<HomeAssessHistory.HomeAssessHistoryData.HomeAssessHistoryList> list) {
        this.context = context;
        historyList = list;
    }

    @Override
    public int getCount() {

        if (historyList == null) return 0;

        return historyList.size();
    }

    @Override
    public Object getItem(int i) {

        // A null list returns the boxed Integer 0 instead of an entry.
        if (historyList == null) return 0;

        return historyList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        HomeAssessHistoryViewHolder viewHolder = null;
        if (view == null){

            viewHolder = new HomeAssessHistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home_assess_history, null);
            viewHolder.date = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.state = (TextView) view.findViewById(R.id.tv_state);
            viewHolder.bottomView = view.findViewById(R.id.view_bottom_history);
            view.setTag(viewHolder);
        }else {

            viewHolder = (HomeAssessHistoryViewHolder) view.getTag();
        }

        HomeAssessHistory.HomeAssessHistoryData.HomeAssessHistoryList list = historyList.get(position);
        // A null entry returns the row without rebinding.
        if (list == null) return view;
        // The create date is shown exactly as received, with no conversion.
        viewHolder.date.setText(list.getCreateDate());

        // getAssessState must not be null because equals is called on it. Both branches set
        // visibility, so a reused row drops its earlier state.
        if (list.getAssessState().equals("1")){

            viewHolder.state.setVisibility(View.VISIBLE);

        }else {

            viewHolder.state.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the child views of one history row.
     */
    class HomeAssessHistoryViewHolder{

        TextView date;

        TextView state;

        View bottomView;
    }
}
