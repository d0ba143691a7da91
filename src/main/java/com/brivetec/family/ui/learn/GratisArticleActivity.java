/*
 * Shows the free-article list with pull-to-refresh and load-more. Fetching and item clicks are
 * delegated: initData installs a FreeArticleItemClickListener and a GratisArticleRealize, links
 * them, and asks the realize for data. initEvent attaches that same listener to the list and to
 * the refresh layout. Results arrive as UIMessage events, and onEventMainThread merges them into
 * the list shared with the adapter.
 */
package com.brivetec.family.ui.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter2.ArticleListAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BrivetecBaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.article.FreeArticleItemClickListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.GratisArticleRealize;
import com.ly.refresh.layout.SmartRefreshLayout;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 免費文章
 */
public class GratisArticleActivity extends BrivetecBaseActivity {

    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged is enough
     * to update the screen.
     */
    protected  List<ArticleDetailInfo> list;
    protected ArticleListAdapter adapter;
    protected ListView listView;
    protected  SmartRefreshLayout mRefreshLayout;
    public TextView tv_title;
    private ImageView mIvBack;


    /**
     * The list is created here so it already exists when initUI builds the adapter.
     */
    public GratisArticleActivity(){
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutContentView() {
        return R.layout.activity_gratis_article;
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        tv_title = (TextView)getId(R.id.tv_title);
        tv_title.setText(getString(R.string.gratis_column));
        listView=(ListView)getId(R.id.gratis_article_lv);
        mRefreshLayout=(SmartRefreshLayout)getId(R.id.gratis_smart_refresh_layout);
        // This must come after listView is found, since setAdapter attaches the adapter to it.
        setAdapter();
    }

    @Override
    public void initData() {

        setBrivetecListener(new FreeArticleItemClickListener(this));

        setBrivetecRealize(new GratisArticleRealize(this));
        // The listener gets the realize, so its refresh, load-more and click callbacks can reach
        // the same data source.
        getBrivetecListener().setBrivetecRealize(getBrivetecRealize());
        getBrivetecRealize().getData();

    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        // initEvent uses the listener installed in initData, so it needs that listener to be set
        // first.
        listView.setOnItemClickListener(getBrivetecListener());
        // One listener object is cast to both interfaces; a listener lacking either one would
        // throw ClassCastException here.
        mRefreshLayout.a((c) getBrivetecListener());
        mRefreshLayout.a((a) getBrivetecListener());
    }

    @Override
    public void onEventMainThread(UIMessage mUiMessage) {
        // Only events whose whatS equals the free-list URL are handled; all others are ignored.
        if(mUiMessage.whatS.equals(ApiEndpoints.loadFreeApiListUrl)) {
            mRefreshLayout.m();
            mRefreshLayout.n();
            if(mUiMessage.isSucceed){
                // A fresh load replaces the items and a load-more appends them. For example, 10
                // items plus a 10-item page gives 20, while a refresh brings back just the new
                // page.
                if(!mUiMessage.isMore)list.clear();
                list.addAll((Collection)mUiMessage.object);
                adapter.notifyDataSetChanged();
            }
            // This runs on failure as well, with the current size, so a failed load after earlier
            // success still counts the items already shown.
            setShowView(list.size(),0,getString(R.string.no_gratis_data));
        }
    }

    /**
     * The adapter is built over the shared list with the item_gratis_articlelist row layout.
     */
    protected void setAdapter(){
        adapter=new ArticleListAdapter(getActivity(),list, R.layout.item_gratis_articlelist);
        listView.setAdapter(adapter);
    }
}
