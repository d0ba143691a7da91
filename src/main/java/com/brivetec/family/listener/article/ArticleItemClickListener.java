/*
 * Opens an article from a list row. When the clicked view is the article row, it reads the row's
 * bound item as ArticleDetailInfo and passes its article ID and extension type to
 * PageNavigator.openReadWpsOrPdf. Clicks on any other view id do nothing.
 */
package com.brivetec.family.listener.article;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;

public class ArticleItemClickListener extends BaseBrivetecListener {
    public ArticleItemClickListener(Activity activity) {
        super(activity);
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.item_articlelist_ll:
                ArticleDetailInfo detailInfo = (ArticleDetailInfo) getItem();
                PageNavigator.openReadWpsOrPdf(activity, detailInfo.getWordArticleID(), detailInfo.getArticleExtensionType());
                break;
            default:
                break;
        }
    }
}
