/*
 * Drives a two-level expandable list of completed scales. Each group is a CompleteModel workflow,
 * with an icon chosen by its workflow id and a name read through StringUtil.getJsonValue. Child
 * rows come from the group's category list. A category that has papers gets a nested
 * CustomListViewHeight backed by a CommonAdapter over those papers. Otherwise the row falls back
 * to the group's own paper list at the same index, or is hidden. Group and child views share one
 * ViewHolder class, and children are not selectable.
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

import assess.brivetec.com.library.custom.adapter.CommonAdapter;

import com.brivetec.family.R;
import com.brivetec.family.model.assess.CompleteList;
import com.brivetec.family.model.assess.CompleteModel;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.CustomListViewHeight;

import java.util.List;

/**
 * 量表扩展ListView Adapter
 */

public class CompleteAdapter extends BaseExpandableListAdapter {

    /**
     * Group data; a null list throws in getGroupCount.
     */
    private List<CompleteModel> groups;
    private Context context;

    public CompleteAdapter(Context context, List<CompleteModel> groups) {
        this.context = context;
        this.groups = groups;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty group list returns zero before any indexing; otherwise the given group's
        // category list is indexed directly.
        if (groups.size() == 0) {
            return 0;
        }
        return groups.get(groupPosition).getCategorylist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the category entry, which getChildView casts to CompleteModel.
        return groups.get(groupPosition).getCategorylist().get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that move when the data shifts, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete_group, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_complete_group_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_complete_group_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The workflow id is matched exactly against fixed strings; a null id throws in equals.
        setGroupIcon(viewHolder.image, groups.get(groupPosition).getWorkFlowID());
        viewHolder.name.setText(StringUtil.getJsonValue(groups.get(groupPosition).getWorkFlowName()));
        return convertView;
    }

    /**
     * Each listed workflow id gets its own icon, and any id not in the list gets the same icon as
     * the last listed id.
     */
    private void setGroupIcon(final ImageView image, String workFlowId) {
        if (workFlowId.equals("BC1C5C26-6FA9-4914-BB68-2289032729FC")) {
            image.setImageResource(R.mipmap.pca_cyhaz);
        } else if (workFlowId.equals("3A2C0C89-8BED-4691-BB98-7CDF3D888B6E")) {
            image.setImageResource(R.mipmap.pca_hbzzs);
        } else if (workFlowId.equals("21FA2BFD-5338-4247-90B8-E0B0A24CF497")) {
            image.setImageResource(R.mipmap.pca_shfxpg);
        } else if (workFlowId.equals("WorkFlowID_SHID")) {
            image.setImageResource(R.mipmap.pca_shpg);
        } else if (workFlowId.equals("5D04917B98224A0696D5177CB3A08750")) {
            image.setImageResource(R.mipmap.pca_lnzhpg);
        } else {
            image.setImageResource(R.mipmap.pca_lnzhpg);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_complete_child_title);
            viewHolder.result = (TextView) convertView.findViewById(R.id.item_complete_child_result);
            viewHolder.listView = (CustomListViewHeight) convertView.findViewById(R.id.item_complete_child_listview);
            viewHolder.bottomView = (View) convertView.findViewById(R.id.item_complete_child_item_view_bottm);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_complete_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // There are three cases. A category with papers shows its name in the navigation color, an
        // empty result and a nested paper list. A category without papers, in a group with papers,
        // shows the group's paper at this index with its summary. If neither holds, the whole row
        // is hidden.
        if (((CompleteModel) groups.get(groupPosition).getCategorylist().get(childPosition)).getPaperlist().size() > 0) {
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(((CompleteModel) groups.get(groupPosition).getCategorylist().get(childPosition)).getWorkFlowName());
            viewHolder.result.setText("");
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.navigation_center_text_color));
            setChildAdapter(viewHolder.listView, ((CompleteModel) groups.get(groupPosition).getCategorylist().get(childPosition)).getPaperlist(), groups.get(groupPosition).getWorkFlowID());
        } else {
            // Clearing the nested adapter stops a reused row from keeping an earlier category's
            // paper list.
            viewHolder.listView.setAdapter(null);
            // The group's paper list is indexed with childPosition, which ranges over the category
            // list. An index past the end of the paper list throws IndexOutOfBoundsException.
            if (groups.get(groupPosition).getPaperlist().size() > 0) {
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.title.setText(((CompleteList) groups.get(groupPosition).getPaperlist().get(childPosition)).getOnCustTestPaperName());
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_home_description));
                // When StringUtil.isEmpty reports the summary empty, a fixed placeholder text is
                // shown instead.
                if (!StringUtil.isEmpty(((CompleteList) groups.get(groupPosition).getPaperlist().get(childPosition)).getTestPaperSummary())) {
                    viewHolder.result.setText(((CompleteList) groups.get(groupPosition).getPaperlist().get(childPosition)).getTestPaperSummary());
                } else {
                    viewHolder.result.setText("无");
                }
            } else {
                viewHolder.layout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Shared by both levels: group rows fill only image and name, and child rows fill the
     * remaining fields.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
        TextView title;
        TextView result;
        CustomListViewHeight listView;
        View bottomView;
        LinearLayout layout;
    }

    /**
     * A new CommonAdapter is built for the nested list on each bind. The workflow id is captured
     * so each paper row can choose its display branch.
     */
    private void setChildAdapter(CustomListViewHeight listView, List<CompleteList> lists, final String workFlowId) {
        listView.setAdapter(new CommonAdapter(context, lists, R.layout.item_complete) {
            @Override
            public void convert(assess.brivetec.com.library.custom.view.ViewHolder viewHolder, Object item, int position) {
                CompleteList entity = (CompleteList) item;
                bindChild(viewHolder, entity, position);
            }

            public void bindChild(assess.brivetec.com.library.custom.view.ViewHolder viewHolder, CompleteList entity, int position) {

                // For the first id listed in setGroupIcon, a paper row shows only its trimmed
                // summary in the name view. For any other workflow it hides that view and shows
                // the trimmed paper name and summary in the description color. A null name or
                // summary throws on trim.
                if (workFlowId.equals("BC1C5C26-6FA9-4914-BB68-2289032729FC")) {
                    viewHolder.findView(R.id.item_complete_child_item_tv_name).setVisibility(View.VISIBLE);
                    viewHolder.setText2(R.id.item_complete_child_item_tv_name, entity.getTestPaperSummary().trim());
                } else {
                    viewHolder.findView(R.id.item_complete_child_item_tv_name).setVisibility(View.GONE);
                    viewHolder.setTextAndColor(R.id.item_complete_child_title, entity.getOnCustTestPaperName().trim(), CompleteAdapter.this.context.getResources().getColor(R.color.color_home_description));
                    viewHolder.setTextAndColor(R.id.item_complete_child_result, entity.getTestPaperSummary().trim(), CompleteAdapter.this.context.getResources().getColor(R.color.color_home_description));
                }
            }
        });
    }

}
