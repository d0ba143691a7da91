/*
 * Handles the online learning home screen. View clicks are dispatched by id to open a free
 * article, the free-article list, the child article screen or the type chooser. A banner click
 * opens the banner entry at that index in a reader. The listener also keeps two indexes fed by the
 * UI: the selected ViewPager page and the banner position reported through PositionListener. Only
 * the "article more" click reads them, passing both to openOnlineLearningChild.
 */
package com.brivetec.family.listener.article;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.navigation.PageNavigator;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.callback.PositionListener;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.learn.OnlineLearningData;
import com.brivetec.family.ui.learn.FreeArticleDetailActivity;
import com.brivetec.family.ui.learn.OnlineLearningActivity;
import com.brivetec.family.view.banner.listener.OnBannerListener;

import java.util.List;

public class OnlineLearningClickListener extends BaseBrivetecListener implements ViewPager.OnPageChangeListener, PositionListener, OnBannerListener {

    OnlineLearningActivity onlineActivity;
    /**
     * Every handler that reads this replaces it from getBrivetecRealize().data() first, so this
     * empty object is never read.
     */
    private OnlineLearningData onlineLearningData = new OnlineLearningData();
    /**
     * Last index reported by onPageSelected; it stays 0 until the pager first changes page.
     */
    private int currentPage = 0;
    /**
     * Last index from onPositionSelected; it stays 0 until the banner reports a change.
     */
    private int bannerPosition = 0;

    public OnlineLearningClickListener(Activity activity) {
        super(activity);
        onlineActivity = (OnlineLearningActivity) activity;
    }

    @Override
    public void process(Object v) {
        View view = (View) v;
        switch (view.getId()) {
            case R.id.item_gratis_articlt_ll:
                openFreeArticle();
                break;
            case R.id.item_dialog_add_type_ll:
                selectTypeAndClose();
                break;
            case R.id.dialog_add_type_edit:
                onlineActivity.closeMoreType();
                break;
            case R.id.online_learn_tv_gratis_more:
                openGratisMore();
                break;
            case R.id.online_learn_tv_article_more:
                openArticleMore();
                break;
            case R.id.online_learn_rl_add:
                onlineActivity.showMoreType();
                break;
            default:
                break;
        }
    }

    private void openGratisMore() {//免费文章更多按钮
        PageNavigator.openGratisArticle(activity);

    }

    private void openFreeArticle() {//打开免费文章详情
        // The data is re-read from getBrivetecRealize() on each click instead of being cached, so
        // anything loaded since the last click is used.
        onlineLearningData = (OnlineLearningData) getBrivetecRealize().data();
        List<ArticleDetailInfo> articleDetailInfoList = onlineLearningData.getArticleDetailInfoList();
        Bundle bundle = new Bundle();
        // getPosition() must be an index into getArticleDetailInfoList(); a value outside that
        // list throws IndexOutOfBoundsException.
        bundle.putString("WordArticleID", articleDetailInfoList.get(getPosition()).getWordArticleID());
        ActivityLauncher.startActivityWithBundle(activity, FreeArticleDetailActivity.class, bundle);
    }

    private void openArticleMore() {
        onlineLearningData = (OnlineLearningData) getBrivetecRealize().data();
        // Passes both tracked indexes. For example, after swiping to page 2 while banner 1 is
        // shown, the child screen receives 2 and 1.
        PageNavigator.openOnlineLearningChild(activity, onlineLearningData, currentPage, bannerPosition);
    }

    private void selectTypeAndClose() {
        onlineLearningData = (OnlineLearningData) getBrivetecRealize().data();
        // The tapped type position is used as the page and the banner index is reset to 0, and
        // then the dialog is closed. The stored currentPage is not updated.
        PageNavigator.openOnlineLearningChild(activity, onlineLearningData, getPosition(), 0);
        onlineActivity.closeMoreType();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page is recorded; the scroll callbacks around this one are left empty.
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void OnBannerClick(int position) {
        onlineLearningData = (OnlineLearningData) getBrivetecRealize().data();
        // Banner clicks use the separate banner list, so position indexes banner entries and not
        // the free-article list.
        List<ArticleDetailInfo> articleDetailInfoList = onlineLearningData.getArticleDetailInfoListBanner();
        PageNavigator.openReadWpsOrPdf(activity, articleDetailInfoList.get(position).getWordArticleID(), articleDetailInfoList.get(position).getArticleExtensionType());
    }

    @Override
    public void onPositionSelected(int position) {
        // Only stores the index for a later "article more" click; it does not navigate.
        this.bannerPosition = position;
    }
}
