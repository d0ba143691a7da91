/*
 * Static screen with a back button wired to BackClickListener, the shared status-bar tint and a
 * title from text_article_nothingness; it makes no request and reads no extras, so all other
 * content comes from its layout.
 */
package com.brivetec.family.ui.mine.order;

import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;

/**
 * 文章下架
 */

public class ArticleNothingnessActivity extends BaseActivity {

    private ImageView mIvBack;/*返回*/


    @Override
    public void setContent() {
        setContentView(R.layout.activity_article_nothingness);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color)); //通知栏所需颜色
    }

    @Override
    public void initUI() {
        mIvBack = getId(R.id.iv_back);
        mIvBack.setImageResource(R.mipmap.icon_back);
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        setCenterTitle(getString(R.string.text_article_nothingness));
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }
}
