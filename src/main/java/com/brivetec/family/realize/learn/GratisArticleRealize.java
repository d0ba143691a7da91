/*
 * Loads the free-article list: getAPI supplies the free-list endpoint, init installs the handler,
 * and data() returns the list from the last successful reply. The handler first parses the reply
 * into BaseBean to read the shared success flag. On success it swaps in the Articlelist entries
 * and calls sendDataWhereUI. On failure it toasts the server message without notifying, leaving
 * the old list in place.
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
 * 免费文章列表
 */

public class GratisArticleRealize extends BrivetecRealize {


    /**
     * Reassigned rather than refilled, so a list taken earlier from data() does not change.
     */
    private List<ArticleDetailInfo> Articlelist = new ArrayList<>();
    public GratisArticleRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadFreeApiListUrl;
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
