/*
 * Lists past search strings, each row with a delete icon whose click goes to a
 * SearchArticleClickListener that carries the row's position. convert casts items to String, so
 * the list must hold only strings.
 */
package com.brivetec.family.adapter2;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;
import assess.brivetec.com.library.custom.view.ViewHolder;

import com.brivetec.family.R;
import com.brivetec.family.listener.article.SearchArticleClickListener;

import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter {

    public SearchHistoryAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public void bindItem(ViewHolder holder, String obj, int position) {
        holder.setText2(R.id.item_search_history_tv, obj);
        ImageView imageView = (ImageView) holder.findView(R.id.item_search_history_iv_delete);
        // A new listener is built on every bind so that it holds this row's current position
        // rather than one from a reused view. The cast requires the adapter's context to be an
        // Activity.
        SearchArticleClickListener searchArticleClickListener = new SearchArticleClickListener((Activity) mContext);
        searchArticleClickListener.setPosition(position);
        imageView.setOnClickListener(searchArticleClickListener);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        bindItem(helper, (String) item, position);
    }
}
