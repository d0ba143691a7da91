/*
 * Abstract base listener that extends ActivityListener, implements a and c, and forwards onRefresh
 * and onLoadmore to a BrivetecRealize that is set after construction. It also holds a single
 * object slot, objectData, which subclasses such as FamilyMemberListener read back inside process.
 */
package com.brivetec.family.listener;

import android.app.Activity;

import assess.brivetec.com.library.response.ActivityListener;

import com.brivetec.family.realize.BrivetecRealize;
import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.garsavan.sa.loopj.RequestParams;

/**
 * 带刷新和加载更多回调的监听基类
 */
public abstract class BaseBrivetecListener extends ActivityListener implements a, c {
    /**
     * Must be set with setBrivetecRealize before any refresh or load-more callback fires; both
     * callbacks use it without a null check.
     */
    private BrivetecRealize brivetecRealize;

    //请求链接
    protected String api = "";
    protected RequestParams requestParams;

    //item返回Object类型数据
    private Object objectData = new Object();

    public BaseBrivetecListener(Activity activity) {
        super(activity);
    }

    public Object getObjectData() {
        return objectData;
    }

    public void setObjectData(Object objectData) {
        this.objectData = objectData;
    }

    public BrivetecRealize getBrivetecRealize() {
        return brivetecRealize;
    }

    public void setBrivetecRealize(BrivetecRealize brivetecRealize) {
        this.brivetecRealize = brivetecRealize;
    }

    @Override
    public void onLoadmore(h refreshlayout) {
        // The realize object is asked for more data first, and then s() is called on the same
        // layout that fired the callback.
        brivetecRealize.getMore();
        refreshlayout.s();
    }

    @Override
    public void onRefresh(h refreshlayout) {
        // getData runs before u() is called on the layout, in the same order as the load-more
        // path.
        brivetecRealize.getData();
        refreshlayout.u();
    }
}
