/*
 * Binds each article to a compact row holding only its name and a picture that GlideImageLoader
 * loads from the item's picture URL. convert casts the item to ArticleDetailInfo and delegates to
 * bindItem, which passes the position through unused.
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

public class GratisArticleAdapter extends CommonAdapter {

    public GratisArticleAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public void bindItem(ViewHolder holder, ArticleDetailInfo obj, final int position) {
        holder.setText2(R.id.item_gratis_articlt_tv, obj.getArticleName());
        ImageView imageView = (ImageView) holder.findView(R.id.item_gratis_articlt_iv);
        GlideImageLoader.displayImageArticleState(mContext, obj.getPictureUrl(), imageView);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int tag) {
        bindItem(helper, (ArticleDetailInfo) item, tag);
    }
}
