/*
 * Opens the detail screen for a tapped row in a list of free articles. The row's bound item is
 * read as ArticleDetailInfo. Only its article ID goes into a Bundle, and FreeArticleDetailActivity
 * is started with that Bundle.
 */
package com.brivetec.family.listener.article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.ui.learn.FreeArticleDetailActivity;

public class FreeArticleItemClickListener extends BaseBrivetecListener {
    public FreeArticleItemClickListener(Activity activity) {
        super(activity);
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.item_gratis_articlelist_ll:
                ArticleDetailInfo detailInfo = (ArticleDetailInfo) getItem();
                Bundle bundle = new Bundle();
                // The ID travels only under the key "WordArticleID", so whatever reads this Bundle
                // must use the same string or it finds no ID.
                bundle.putString("WordArticleID", detailInfo.getWordArticleID());
                ActivityLauncher.startActivityWithBundle(activity, FreeArticleDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
