/*
 * One page of a category pager showing the short list of articles for category typeChild in a
 * CustomLinearLayoutList. initData reads the group argument, installs an ArticleItemClickListener,
 * binds the adapter and requests data through an ArticleListRealize carrying the category ID. The
 * answer comes back as a UIMessage. It is accepted only when its endpoint is the top-5 list, its
 * position equals index and its identifying tag equals typeChild, so each page takes only its own
 * data. setAdapter and getData are protected so a subclass can switch the list view and the
 * request.
 */
package com.brivetec.family.ui.learn;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.brivetec.family.R;
import com.brivetec.family.adapter2.ArticleFileAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.article.ArticleItemClickListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.ArticleListRealize;
import com.brivetec.family.util.DBLog;
import assess.brivetec.com.library.custom.view.CustomLinearLayoutList;
import com.ly.refresh.layout.SmartRefreshLayout;
import com.ly.refresh.layout.c.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewPagerItemFragment extends BaseFragment{
    protected CustomLinearLayoutList customLinearLayoutList;
    protected ListView fragment_viewpager_item_lv;
    /**
     * Shared with the adapter; answers change it in place and then notify the adapter.
     */
    protected List<ArticleDetailInfo> list = new ArrayList<>();
    protected String typeGroup = "";
    protected String typeChild = "";
    protected int index = 0;

    protected SmartRefreshLayout mRefreshLayout;

    protected ArticleFileAdapter adapter;

    /**
     * No-argument constructor kept for the fragment framework, which leaves index 0 and an empty
     * category.
     */
    public ViewPagerItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public ViewPagerItemFragment(int index, String typeChild) {
        this.index = index;
        this.typeChild = typeChild;
    }

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_viewpager_item, null);
    }

    protected void setAdapter() {
        adapter = new ArticleFileAdapter(getActivity(), list, R.layout.item_articlelist);
        customLinearLayoutList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Any failure reading the arguments, such as none having been set, is swallowed, leaving
        // typeGroup as "".
        try {
            typeGroup = getArguments().getString("intent_value");
        } catch (Exception e) {
        }
        // The listener is installed before getData because initEvent later casts this same object
        // to the refresh-layout listener types.
        setBrivetecListener(new ArticleItemClickListener(getActivity()));
        setAdapter();
        getData();
    }

    @Override
    public void initEvent() {
        // The one listener object must implement both refresh-layout types, or these casts throw
        // ClassCastException.
        mRefreshLayout.a((c) getBrivetecListener());
        mRefreshLayout.a((com.ly.refresh.layout.c.a) getBrivetecListener());
        customLinearLayoutList.setOnItemClickListener(getBrivetecListener());
    }

    @Override
    public void initUI() {
        fragment_viewpager_item_lv = getId(R.id.fragment_viewpager_item_lv);
        customLinearLayoutList = getId(R.id.fragment_viewpager_item_ll_ll);
        mRefreshLayout = (SmartRefreshLayout) getId(R.id.smart_refresh_layout);
    }

    @Override
    public void onEventMainThread(UIMessage message) {
        // On success the whole list is replaced, never appended; a failed answer leaves the
        // current items in place.
        if (message.whatS == ApiEndpoints.wordArticleTop5ListUrl && message.position == index && typeChild.equals(message.identifying)) {
            DBLog.d(TAG,"index="+index);
            if (message.isSucceed) {
                list.clear();
                list.addAll((Collection) message.object);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void getData() {
        setBrivetecRealize(new ArticleListRealize(getActivity()));
        // Position and identifying are echoed back in the answer message and are what
        // onEventMainThread matches against index and typeChild.
        getBrivetecRealize().getmRequestResponse().setPosition(index);
        getBrivetecRealize().getmRequestResponse().setIdentifying(typeChild);
        getBrivetecRealize().getValue().put("CategoryID",typeChild);
        getBrivetecRealize().getData();
    }

}
