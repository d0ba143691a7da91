/*
 * Binds each Content item into a list row by setting its text on the tv_content view; everything
 * else is left to BaseListAdapter.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.Content;

import java.util.List;

public class ContentAdapter extends BaseListAdapter<Content> {


    public ContentAdapter(Context mContext, List<Content> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    public void bindData(BaseListAdapter.ViewHolder holder, Content entity, int position) {
        TextView content = (TextView) holder.findView(R.id.tv_content);
        content.setText(entity.getContent());
    }

}
