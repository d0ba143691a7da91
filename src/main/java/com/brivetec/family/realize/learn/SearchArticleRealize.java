/*
 * Serves two searches from one object by swapping the response handler before each request.
 * getData installs hotsearch, whose reply fills the hot-search list returned by data() and calls
 * sendDataWhereUI with no tag. getElseData installs searchData, whose reply fills the article
 * results returned by data(String) and calls sendDataWhereUI with the SearchArticle tag. init
 * installs nothing, so a handler is only in place once one of those two methods has run.
 */
package com.brivetec.family.realize.learn;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.learn.HotSeatchInfo;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchArticleRealize extends BrivetecRealize {

    private List<HotSeatchInfo> hotSeatchInfoList = new ArrayList<>();
    private List<ArticleDetailInfo> searchList = new ArrayList<>();
    private String keyWork = "";

    public SearchArticleRealize(Activity activity) {
        super(activity);
    }

    /**
     * Parses the hotsearchlist array on success; on failure it toasts and leaves the previous
     * hot-search list as it was.
     */
    private BrivetecHttpResponse hotsearch = new BrivetecHttpResponse(activity, this, "http"){
        @Override
        public void httpSucceed(Object o, int tag, String url) {
            DBLog.d(TAG, o.toString());
            BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
            if (b.isSucceed()) {
                hotSeatchInfoList = JsonUtils.fromJsonList(o,HotSeatchInfo.class,"hotsearchlist");
                sendDataWhereUI();
            } else {
                DpUtil.showToast(activity, b.getMsg());
            }
        }
    };


    /**
     * Parses the Articlelist array into searchList and notifies with the SearchArticle tag, so
     * this notification carries a tag that the hot-search one lacks.
     */
    private  BrivetecHttpResponse searchData = new BrivetecHttpResponse(activity, this, "http"){
        @Override
        public void httpSucceed(Object o, int tag, String url) {
            DBLog.d(TAG, o.toString());
            BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
            if (b.isSucceed()) {
                searchList = JsonUtils.fromJsonList(o,ArticleDetailInfo.class,"Articlelist");
                sendDataWhereUI("SearchArticle");
            } else {
                DpUtil.showToast(activity, b.getMsg());
            }
        }
    };

    @Override
    public void getData() {
        // Clears the current handler, then installs hotsearch before the base request starts, so
        // the reply reaches hotsearch.
        this.setmRequestResponse(null);
        this.setmRequestResponse(hotsearch);
        super.getData();
    }

    @Override
    public void getElseData(String TAG) {
        this.setmRequestResponse(null);
        // Same swap as in getData, but to searchData, before delegating with the caller's TAG.
        this.setmRequestResponse(searchData);
        super.getElseData(TAG);
    }

    @Override
    public void getElseMoreData(String TAG) {
        super.getElseMoreData(TAG);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.searchDataUrl;
    }

    @Override
    public Object data() {
        return this.hotSeatchInfoList;
    }

    @Override
    public Object data(String TAG) {
        return this.searchList;
    }

    @Override
    protected void init() {
    }

    public void setKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }


    private void addList() {
        searchList.clear();
        for (int x = 0 ; x < 15 ; x++) {
            ArticleDetailInfo info = new ArticleDetailInfo();
            info.setArticleName("adfa"+x);
            searchList.add(info);
        }
    }

}
