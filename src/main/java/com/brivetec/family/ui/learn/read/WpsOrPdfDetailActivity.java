/*
 * Reuses the article reader but always hides the bottom purchase bar once the detail has been
 * applied.
 */
package com.brivetec.family.ui.learn.read;

import android.view.View;

import com.brivetec.family.model.learn.WordArticleInfo;

/**
 * @类描述：点击收藏跳转到详情数据
 */
public class WpsOrPdfDetailActivity extends ReadWpsOrPdfActivity {

    @Override
    public void setBottomView(WordArticleInfo.WordArticleInfoData wordArticleInfoData) {
        super.setBottomView(wordArticleInfoData);
        //隐藏底部布局
        getLl_bottom().setVisibility(View.GONE);
    }
}
