/*
 * Holds the learning home data as three lists: recommended articles, categories and free articles,
 * each starting empty rather than null.
 */
package com.brivetec.family.model.learn;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineLearningData extends BaseBean {
    private List<ArticleDetailInfo> recommandlist = new ArrayList<>();
    private List<ArticleTypeInfo> categorylist = new ArrayList<>();
    private List<ArticleDetailInfo> FreeArticlelist = new ArrayList<>();

    /**
     * The recommended list is exposed as the Banner pair and FreeArticlelist as
     * getArticleDetailInfoList, so accessor names do not follow field names.
     */
    public List<ArticleDetailInfo> getArticleDetailInfoListBanner() {
        return recommandlist;
    }

    public void setArticleDetailInfoListBanner(List<ArticleDetailInfo> recommandlist) {
        this.recommandlist = recommandlist;
    }

    public List<ArticleDetailInfo> getArticleDetailInfoList() {
        return FreeArticlelist;
    }

    public void setArticleDetailInfoList(List<ArticleDetailInfo> FreeArticlelist) {
        this.FreeArticlelist = FreeArticlelist;
    }

    /**
     * Returns the held category list itself, not a copy.
     */
    public List<ArticleTypeInfo> getArticleTypeInfos() {
        return categorylist;
    }

    public void setArticleTypeInfos(List<ArticleTypeInfo> categorylist) {
        this.categorylist = categorylist;
    }
}
