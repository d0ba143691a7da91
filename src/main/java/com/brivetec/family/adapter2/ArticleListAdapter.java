/*
 * Fills article list rows with the name, the collect and read counts, a cover picture that
 * GlideImageLoader loads from the item's picture URL, and a training or education label. convert,
 * the override of the CommonAdapter hook, casts each item to ArticleDetailInfo and delegates to
 * bindItem, which ignores the position.
 */
package com.brivetec.family.adapter2;

import android.content.Context;
import android.widget.ImageView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.util.GlideImageLoader;

import java.util.List;

public class ArticleListAdapter extends CommonAdapter {

    public ArticleListAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public void bindItem(ViewHolder holder, ArticleDetailInfo obj, final int position) {
        holder.setText2(R.id.title_articlelist_tv_name, obj.getArticleName());
        holder.setText2(R.id.title_articlelist_tv_collection, obj.getArticleCollectCount() + "");
        holder.setText2(R.id.title_articlelist_tv_read, obj.getArticleReadCount() + "");
        ImageView imageView = (ImageView) holder.findView(R.id.item_articlelist_imageview);
        GlideImageLoader.displayImageArticleState(mContext, obj.getPictureUrl(), imageView);
        // Type 1 shows the training string; any other value falls through to the education string.
        if (obj.getArticleType() == 1) {
            holder.setText2(R.id.title_articlelist_tv_type, mContext.getString(R.string.text_train));
        } else {
            holder.setText2(R.id.title_articlelist_tv_type, mContext.getString(R.string.text_education));
        }
    }

    @Override
    public void convert(ViewHolder helper, Object item, int tag) {
        bindItem(helper, (ArticleDetailInfo) item, tag);
    }
}
