/*
 * Category page showing the full article list in the ListView inside the refresh layout, instead
 * of the short list used by its parent class. The inherited initData calls the overridden
 * setAdapter and getData. getData shows a loading dialog and requests the category's articles
 * through an ArticleListMoreRealize tagged with this page's index and category. onEventMainThread
 * accepts only word-article-list answers carrying the same index and category, replaces or extends
 * the list, and toggles the no-data text. updateData points an existing page at another category
 * and loads again.
 */
package com.brivetec.family.ui.learn;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import assess.brivetec.com.library.dialog.LoadingManager;

import com.brivetec.family.R;
import com.brivetec.family.adapter2.ArticleFileAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.ArticleListMoreRealize;

import java.util.Collection;

public class ViewPagerChildItemFragment extends ViewPagerItemFragment {
    private TextView search_text_no_data;

    /**
     * No-argument constructor kept for the fragment framework, which leaves index 0 and an empty
     * category.
     */
    public ViewPagerChildItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public ViewPagerChildItemFragment(int index, String typeChild) {
        this.index = index;
        this.typeChild = typeChild;
    }

    /**
     * Runs in place of the parent's setAdapter when the inherited initData runs, so articles fill
     * the ListView.
     */
    @Override
    protected void setAdapter() {
        adapter = new ArticleFileAdapter(getActivity(), list, R.layout.item_articlelist);
        fragment_viewpager_item_lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The parent sets the refresh and linear-list listeners; this page also needs item clicks on
     * the ListView it actually shows.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        fragment_viewpager_item_lv.setOnItemClickListener(getBrivetecListener());
    }

    @Override
    public void initUI() {
        super.initUI();
        search_text_no_data = getId(R.id.text_no_data);
        // Swaps the visible list: the parent's linear list is hidden and the refresh layout
        // holding the ListView is shown.
        customLinearLayoutList.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // Matching the endpoint, position and category keeps sibling pages from taking each
        // other's answers. The loading dialog is closed on success and on failure alike.
        if (message.whatS == ApiEndpoints.wordArticleListUrl && message.position == index && message.identifying.equals(typeChild)) {
            LoadingManager.getInstance().dismissLoading();
            mRefreshLayout.m();
            mRefreshLayout.n();
            if (message.isSucceed) {
                // isMore false means a fresh load and replaces the list; true appends a further
                // page.
                if (!message.isMore) {
                    list.clear();
                }
                list.addAll((Collection) message.object);
                adapter.notifyDataSetChanged();
            }
            // Runs after success or failure, so an empty list always shows the hint.
            setBackground();
        }
    }

    /**
     * 列表为空时显示无数据提示
     */
    private void setBackground() {
        search_text_no_data.setVisibility(list.size() == 0?View.VISIBLE:View.GONE);
    }


    @Override
    protected void getData() {
        LoadingManager.getInstance().showLoadingWithMessage(getActivity(), "");
        // Builds a new realize on each call; the identifying and position tags are echoed back in
        // the UIMessage that onEventMainThread filters on.
        ArticleListMoreRealize articleListRealize = new ArticleListMoreRealize(getActivity());
        articleListRealize.setCategoryID(typeChild);
        articleListRealize.getmRequestResponse().setIdentifying(typeChild);
        articleListRealize.getmRequestResponse().setPosition(index);
        articleListRealize.setType("2");
        setBrivetecRealize(articleListRealize);
        getBrivetecRealize().getData();
    }

    /**
     * Does nothing until getData has set a realize, so it applies only to a page whose data has
     * already started loading.
     */
    public void updateData(String typeChild) {
        if (getBrivetecRealize() != null) {
            this.typeChild = typeChild;
            ArticleListMoreRealize articleListRealize = (ArticleListMoreRealize) getBrivetecRealize();
            articleListRealize.setCategoryID(typeChild);
            articleListRealize.getmRequestResponse().setIdentifying(typeChild);
            articleListRealize.getmRequestResponse().setPosition(index);
            articleListRealize.setType("2");
            getData();
        }
    }

}
