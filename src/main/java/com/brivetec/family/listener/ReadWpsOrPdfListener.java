/*
 * Passes the buy and favorite taps on the document reading screen to the activity's buy() and
 * collection() methods.
 */
package com.brivetec.family.listener;

import android.app.Activity;
import android.view.View;

import com.brivetec.family.R;
import com.brivetec.family.ui.learn.read.ReadWpsOrPdfActivity;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

/**
 * description：阅读wps或pdf界面
 */
public class ReadWpsOrPdfListener extends BaseListener {
    private ReadWpsOrPdfActivity readActivity;
    public ReadWpsOrPdfListener(Activity activity) {
        super(activity);
        readActivity = (ReadWpsOrPdfActivity) activity;
    }

    @Override
    public void process(Object v) {
        // Other ids are ignored; both actions are handled entirely inside the activity.
        switch (((View) v).getId()) {
            case R.id.tv_buy:  //购买
                readActivity.buy();
                break;
            case R.id.iv_select_favorite://收藏
                readActivity.collection();
                break;
        }
    }
}
