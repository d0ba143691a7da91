/*
 * Feeds an expandable list of report results. Each group is a questionnaire whose title is shown,
 * and each child is an answer whose tip appears when present. Group i's children are lists.get(i),
 * so the two lists passed in must align by index. Group and child rows share one holder class but
 * inflate different layouts, each filling only its own fields. Only the first group shows its
 * number view, and only a group's last child shows its two bottom views.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.HomeReport;
import com.brivetec.family.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页评估报告Adapter
 */

public class HomeReportAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The empty lists assigned here are replaced by the constructor's arguments, so a null
     * argument leaves the field null.
     */
    private List<HomeReport.HomeReportData.AnswerList> groupList = new ArrayList<>();
    private List<List<HomeReport.HomeReportData.AnswerList>> childList = new ArrayList<>();

    public HomeReportAdapter(Context context, List<HomeReport.HomeReportData.AnswerList> list, List<List<HomeReport.HomeReportData.AnswerList>> lists) {
        this.context = context;
        groupList = list;
        childList = lists;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException when either index is out of range.
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        ReportViewHolder viewHolder = null;
        if (view == null){

            viewHolder = new ReportViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_report_list, null);
            viewHolder.bottomBottomView = view.findViewById(R.id.view_bottom_bottom);
            viewHolder.bottomView = view.findViewById(R.id.view_bottom);
            viewHolder.reportText = (TextView) view.findViewById(R.id.tv_report);
            viewHolder.tipLayout = (RelativeLayout) view.findViewById(R.id.rl_tip);
            view.setTag(viewHolder);
        }else {

            viewHolder = (ReportViewHolder) view.getTag();
        }

        // Only the last child of each group shows both bottom views. For a group of 3 children,
        // childPosition 2 shows them while 0 and 1 hide them.
        if (childPosition == childList.get(groupPosition).size() - 1){

            viewHolder.bottomBottomView.setVisibility(View.VISIBLE);
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }else {

            viewHolder.bottomBottomView.setVisibility(View.GONE);
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        // A child with an empty tip hides the whole tip layout with GONE; both branches set
        // visibility, so a reused row never keeps stale state.
        if (!StringUtil.isEmpty(childList.get(groupPosition).get(childPosition).getAnswerTips())){

            viewHolder.tipLayout.setVisibility(View.VISIBLE);
            viewHolder.reportText.setText(childList.get(groupPosition).get(childPosition).getAnswerTips());
        }else {

            viewHolder.tipLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from the lists, with no null checks.
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        ReportViewHolder viewHolder = null;
        if (view == null){

            viewHolder = new ReportViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_report_group, null);
            viewHolder.hideView = view.findViewById(R.id.view_hide);
            viewHolder.noText = (TextView) view.findViewById(R.id.tv_no);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(viewHolder);
        }else {

            viewHolder = (ReportViewHolder) view.getTag();
        }

        // Only group 0 shows the noText view; every later group hides it.
        if (groupPosition == 0){

            viewHolder.noText.setVisibility(View.VISIBLE);

        }else {

            viewHolder.noText.setVisibility(View.GONE);
        }

        // The questionnaire name goes through StringUtil.getJsonValue before it is shown.
        viewHolder.titleText.setText(StringUtil.getJsonValue(groupList.get(groupPosition).getQuestionPaperName()));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are plain positions, which shift whenever the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * One holder serves both layouts. Group rows set hideView, noText and titleText, and child
     * rows set the bottom views, reportText and tipLayout. The remaining fields stay null in each
     * kind of row.
     */
    class ReportViewHolder{

        View bottomBottomView;

        View hideView;

        View bottomView;

        TextView noText;

        TextView titleText;

        TextView reportText;

        RelativeLayout tipLayout;
    }
}
