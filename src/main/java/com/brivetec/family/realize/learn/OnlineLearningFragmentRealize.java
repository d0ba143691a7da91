/*
 * Loads the main data block for the online-learning home screen as one OnlineLearningData object.
 * Its handler calls the parent httpSucceed first and then reads the success flag. On success it
 * parses the reply's data object into OnlineLearningData and calls sendDataWhereUI. On failure it
 * toasts the server message without notifying.
 */
package com.brivetec.family.realize.learn;

import android.app.Activity;

import assess.brivetec.com.library.BaseBean;
import assess.brivetec.com.library.util.DpUtil;
import assess.brivetec.com.library.util.JsonUtils;

import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.learn.OnlineLearningData;
import com.brivetec.family.realize.BrivetecHttpResponse;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.DBLog;

import org.json.JSONException;

/**
 * 在线学习首页的主要数据
 */

public class OnlineLearningFragmentRealize extends BrivetecRealize {

    /**
     * Starts as an empty object so data() has something to return before any reply arrives.
     */
    private  OnlineLearningData onlineLearningData = new OnlineLearningData();

    public OnlineLearningFragmentRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.wordArticleFirstDataUrl;
    }

    @Override
    public Object data() {
        return this.onlineLearningData;
    }

    @Override
    protected void init() {
        this.setmRequestResponse(new BrivetecHttpResponse(activity, this, "http"){
            @Override
            public void httpSucceed(Object o, int tag, String url) {
                super.httpSucceed(o, tag, url);
                DBLog.d(TAG, o.toString());
                BaseBean b = JsonUtils.fromJson(o.toString(), BaseBean.class);
                if (b.isSucceed()) {
                    try {
                        // A JSONException is only printed and sendDataWhereUI below still runs, so
                        // listeners then see the previous object.
                        onlineLearningData = JsonUtils.fromDataObject(o.toString(), OnlineLearningData.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendDataWhereUI();
                } else {
                    DpUtil.showToast(activity, b.getMsg());
                }
            }
        });
    }

    private void setData() {
    }
}
