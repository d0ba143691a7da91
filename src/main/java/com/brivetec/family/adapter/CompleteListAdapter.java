/*
 * Feeds an expandable list of completed questionnaires. Each group is a category, shown with an
 * icon and a name, and each child is one filled questionnaire with its title and an optional
 * summary. Group i's children are childList.get(i), so both lists must stay aligned by index, and
 * childList needs at least as many entries as groupList. Group and child rows inflate different
 * layouts but share one holder class, and each row fills only the fields its own layout has.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.FinishState;
import com.brivetec.family.util.StringUtil;

import java.util.List;

/**
 * 已填写的量表列表Adapter
 */

public class CompleteListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * One entry per group; the child list for a group sits at the same index in childList.
     */
    private List<FinishState.CompleteList> groupList;
    private List<List<FinishState.CompleteList>> childList;

    public CompleteListAdapter(Context context, List<FinishState.CompleteList> groupList, List<List<FinishState.CompleteList>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException when either index is out of range; the lists are not
        // null-checked.
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CompleteViewHolder viewHolder = null;
        if (convertView == null){

            viewHolder = new CompleteViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete, null);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_complete_layout);
            viewHolder.childTitle = (TextView) convertView.findViewById(R.id.item_complete_child_title);
            viewHolder.childResult = (TextView) convertView.findViewById(R.id.item_complete_child_result);
            convertView.setTag(viewHolder);
        }else {

            viewHolder = (CompleteViewHolder) convertView.getTag();
        }

        viewHolder.childTitle.setText(childList.get(groupPosition).get(childPosition).getOnCustTestPaperName());

        // An empty summary hides the whole result layout with GONE, so it takes no space;
        // otherwise the layout is shown and filled. Both branches set visibility, so a reused row
        // never keeps its earlier item's state.
        if (!StringUtil.isEmpty(childList.get(groupPosition).get(childPosition).getTestPaperSummary())){

            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.childResult.setText(childList.get(groupPosition).get(childPosition).getTestPaperSummary());

        }else {

            viewHolder.layout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from childList, so a group whose list is empty shows no children.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        CompleteViewHolder viewHolder = null;
        if (convertView == null){

            viewHolder = new CompleteViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete_group, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_complete_group_image);
            viewHolder.groupText = (TextView) convertView.findViewById(R.id.item_complete_group_text);
            convertView.setTag(viewHolder);
        }else {

            viewHolder = (CompleteViewHolder) convertView.getTag();
        }

        // setIconByCategory calls equals on the id, so a null category id throws
        // NullPointerException here.
        setIconByCategory(viewHolder.icon, groupList.get(groupPosition).getTPCategoryID());

        // The category name goes through StringUtil.getJsonValue before it is shown.
        viewHolder.groupText.setText(StringUtil.getJsonValue(groupList.get(groupPosition).getCategoryName()));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are plain positions, which shift whenever the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat taps on them as
        // selections.
        return false;
    }

    /**
     * One holder serves both layouts. Group rows set icon and groupText, and child rows set
     * childTitle, childResult and layout. The remaining fields stay null in each kind of row.
     */
    class CompleteViewHolder{

        ImageView icon;

        TextView groupText;

        TextView childTitle;

        TextView childResult;

        LinearLayout layout;
    }

    // 根据类别id设置图标
    private void setIconByCategory(ImageView icon, String categoryId){

        // Compares the id exactly, case-sensitive, against four fixed category ids in order. Any
        // other id falls back to the same icon as the third case.
        if (categoryId.equals("4C33C1AF-C0A7-4115-8975-53483CB12C86")){

            icon.setImageResource(R.mipmap.icon_social_support);

        }else if (categoryId.equals("F124D7B0-3FA2-4FA0-9509-729B0764DD5A")){

            icon.setImageResource(R.mipmap.icon_qtgn);

        }else if (categoryId.equals("8B0D5410-7E0C-49D6-8AEC-654DA020B80B")){

            icon.setImageResource(R.mipmap.icon_llzhz);

        }else if (categoryId.equals("EC5AD16E-F17B-4B60-A895-B8F6A0FC5B65")){

            icon.setImageResource(R.mipmap.icon_rzgn);

        }else {

            icon.setImageResource(R.mipmap.icon_llzhz);
        }
    }
}
