/*
 * Renders category rows as a name beside a numbered circle whose background colour cycles with the
 * row position. convert casts each item to ArticleTypeInfo. bindItem sets the name from
 * getCategoriesName and passes the adapter position to setIndexView, which sets the number and the
 * colour.
 */
package com.brivetec.family.adapter2;

import android.content.Context;
import android.widget.TextView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.learn.ArticleTypeInfo;

import java.util.List;

public class CircleIndexAdapter extends CommonAdapter {
    public CircleIndexAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    private void setIndexView(TextView tv_index, int index) {
        // The number shown is one-based, so position 0 displays "1". The colour is chosen from
        // this one-based value: 1 is blue, 2 is orange, 3 is green, and 4 is blue again.
        index++;
        tv_index.setText(index + "");
        switch (index % 3) {
            case 0:
                tv_index.setBackgroundResource(R.drawable.circle_bg_green);
                return;
            case 1:
                tv_index.setBackgroundResource(R.drawable.circle_bg_blue);
                return;
            case 2:
                tv_index.setBackgroundResource(R.drawable.circle_bg_orange);
                return;
        }
    }

    public void bindItem(ViewHolder holder, ArticleTypeInfo obj, int position) {
        TextView tv_index = (TextView) holder.findView(R.id.item_dialog_add_type_tv_index);
        TextView tv_name = (TextView) holder.findView(R.id.item_dialog_add_type_tv_name);
        tv_name.setText(obj.getCategoriesName());
        // Numbering follows the adapter order, because the position itself is the index.
        setIndexView(tv_index, position);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int tag) {
        bindItem(helper, (ArticleTypeInfo) item, tag);
    }
}
