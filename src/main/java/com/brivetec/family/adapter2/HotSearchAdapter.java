/*
 * Shows each hot-search entry as a single text row holding its word. convert casts the item to
 * HotSeatchInfo, so the list must contain only that type or the cast throws.
 */
package com.brivetec.family.adapter2;

import android.content.Context;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.learn.HotSeatchInfo;

import java.util.List;

public class HotSearchAdapter extends CommonAdapter {
    public HotSearchAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public void bindItem(ViewHolder holder, HotSeatchInfo obj, int position) {
        holder.setText2(R.id.item_search_article_hot_tv, obj.getWord());
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        bindItem(helper, (HotSeatchInfo) item, position);
    }
}
