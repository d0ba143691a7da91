/*
 * Loads the short top-five article list: getAPI names the endpoint, init installs the response
 * handler, and data() exposes the parsed list. The handler checks the common success flag. On
 * success it replaces the list with the entries under the Articlelist key and calls
 * sendDataWhereUI. Otherwise it only toasts the server message, so data() keeps its previous list
 * and no update is sent.
 */
package com.brivetec.family.realize.learn;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取文章列表
 */

public class ArticleListRealize extends BrivetecRealize {


    /**
     * Starts empty, so data() returns an empty list, not null, before the first reply.
     */
    private List<ArticleDetailInfo> Articlelist = new ArrayList<>();
    public ArticleListRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.wordArticleTop5ListUrl;
    }

    @Override
    public Object data() {
        return this.Articlelist;
    }

    @Override
    protected void init() {
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http"){
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                DBLog.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    Articlelist = JsonUtils.fromJsonList(o,ArticleDetailInfo.class,"Articlelist");
                    sendDataWhereUI();
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
            }
        });
    }
}
