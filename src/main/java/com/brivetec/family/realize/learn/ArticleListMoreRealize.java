/*
 * Fetches a filtered list of articles from the word-article list endpoint, reusing the parent's
 * request setup. Each setter stores its value and also copies it into the map from getValue()
 * under the key CategoryID, KeyWord or Type, so set the filters before requesting. On a successful
 * reply the handler replaces the list that data() returns and calls sendDataWhereUI. On a failed
 * reply it only shows the server message in a toast.
 */
package com.brivetec.family.realize.learn;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.util.DBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表的更多
 */

public class ArticleListMoreRealize extends ArticleListRealize {


    /**
     * Has the same name as the parent's private list but is a separate field; data() is overridden
     * here so callers get this one.
     */
    private List<ArticleDetailInfo> Articlelist = new ArrayList<>();
    private String keyWord = "";

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
        getValue().put("CategoryID",categoryID);
    }

    private String CategoryID = "";
    private String Type = "";

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        getValue().put("KeyWord",keyWord);
    }

    public void setType(String type) {
        Type = type;
        getValue().put("Type",type);
    }

    public ArticleListMoreRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.wordArticleListUrl;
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
