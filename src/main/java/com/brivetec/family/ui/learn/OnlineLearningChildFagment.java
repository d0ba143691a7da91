/*
 * Shows one top-level category as a row of sub-category tabs that drives a ViewPager of
 * ViewPagerChildItemFragment pages held by the child fragment manager. The host must call
 * setArticleTypeTwoInfoList and supply a "position" argument before the views are built, because
 * initUI reads the list and the pager opens on that index. initUI creates the tab controller
 * first, then the tab views, which take click handlers from it, and then the pager adapter.
 */
package com.brivetec.family.ui.learn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import assess.brivetec.com.library.tab.ColumnTabController;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.listener.article.OnlineLearningChildClickListener;
import com.brivetec.family.model.learn.ArticleTypeTwoInfo;
import com.brivetec.family.realize.learn.OnlineLearningFragmentRealize;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线学习根据大主题分的模块
 */

public class OnlineLearningChildFagment extends BaseFragment {
    private ColumnHorizontalScrollView columnHorizontalScrollView;
    protected ColumnTabController columnHorizontalScrollViewAdapter;
    private LinearLayout linearLayout;
    private ViewPager viewPager;
    private FragmentListPagerAdapter viewPagerAdapter;
    private OnlineLearningChildClickListener onlineLearningChildListener;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<ArticleTypeTwoInfo> articleTypeTwoInfoList = new ArrayList<>();
    private int childPosition=0;// 子项选中的位置

    @Override
    public void setContent() {
        // Inflated without a parent; the base class is expected to attach mView.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_online_learn_child, null);
    }
    @Override
    public void initUI() {
        columnHorizontalScrollView = (ColumnHorizontalScrollView) getId(R.id.layout_title_viewpager_chsv);
        linearLayout = (LinearLayout) getId(R.id.layout_title_viewpager_ll);
        viewPager = (ViewPager) getId(R.id.layout_title_viewpager_viewpager);

        // The controller must exist before initViewpagerTitle asks it for each tab's click
        // handler, and the pages must exist before setViewPagerAdapter builds the adapter over
        // them.
        setColumnHorizontalScrollViewAdapter();
        initViewpagerTitle();
        setViewPagerAdapter();
    }

    @Override
    public void initEvent() {
        // This fragment has its own listener and realize instances, both bound to the host
        // activity.
        onlineLearningChildListener = new OnlineLearningChildClickListener(getActivity());
        setBrivetecListener(onlineLearningChildListener);
        setBrivetecRealize(new OnlineLearningFragmentRealize(getActivity()));
        // Only the text colour changes here: app_bg when selected and navigation_right_text_color
        // otherwise.
        columnHorizontalScrollViewAdapter.setTabSelectListener(new ColumnTabController.TabSelectListener() {
            @Override
            public void titleItemClickListener(View titleView,int position) {
                TextView item_title_text = (TextView) titleView.findViewById(R.id.item_title_text);
                item_title_text.setTextColor(getResources().getColor(R.color.app_bg));
            }

            @Override
            public void cancelTitle(View titleView,int position) {
                TextView item_title_text = (TextView) titleView.findViewById(R.id.item_title_text);
                item_title_text.setTextColor(getResources().getColor(R.color.navigation_right_text_color));
            }
        });
    }

    @Override
    public void initData() {
        // Requires arguments holding "position", which OnlineLearningChildActivity sets; without
        // arguments getArguments() returns null.
        childPosition = getArguments().getInt("position");
    }

    /**
     * @Title: initViewpagerTitle
     * @Description: 初始化主题
     */
    private void initViewpagerTitle() {
        // Clearing both lists keeps tab i and page i paired, even if this method runs more than
        // once.
        fragmentList.clear();
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams_first = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The first tab has no left margin and each later tab 30dp.
        layoutParams.leftMargin = DpUtil.dpToPx(getActivity(), 30f);
        // 动态创建 linearLayout显示titie,并实现点击选中效果
        for (int i = 0; i < articleTypeTwoInfoList.size(); ++i) {

            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_viewpager_title_two, null);
            TextView itemTtile = (TextView) view
                    .findViewById(R.id.item_title_text);
            itemTtile.setText(articleTypeTwoInfoList.get(i).getCategoriesName());
            View item_title_view = view.findViewById(R.id.item_title_view);
            if (i == 0) {
                itemTtile.setTextColor(getResources().getColor(R.color.app_bg));
                item_title_view.setSelected(true);
                linearLayout.addView(view, i, layoutParams_first);
            } else {
                linearLayout.addView(view, i, layoutParams);
            }

            view.setOnClickListener(columnHorizontalScrollViewAdapter.getClickListener(i));
            // Each page gets its index and category ID in the constructor, the parent ID as
            // "intent_value" and its own ID as "intent_value1", and is told to load its own
            // category's data before it is attached.
            ViewPagerChildItemFragment viewPagerChildItemFragment = new ViewPagerChildItemFragment(i,articleTypeTwoInfoList.get(i).getCategoryID());
            Bundle bundle = new Bundle();
            bundle.putString("intent_value", articleTypeTwoInfoList.get(i).getPCategoryID());
            bundle.putString("intent_value1", articleTypeTwoInfoList.get(i).getCategoryID());
            viewPagerChildItemFragment.setArguments(bundle);
            //绑定子主题数据
            viewPagerChildItemFragment.updateData(articleTypeTwoInfoList.get(i).getCategoryID());

            fragmentList.add(viewPagerChildItemFragment);
        }

    }

    private void setViewPagerAdapter() {
        viewPagerAdapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // A non-zero start index moves the pager there; ViewPager clamps an index past the last
        // page to the last page.
        if (childPosition!=0){
            viewPager.setCurrentItem(childPosition);
        }
        viewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * @Title: setColumnHorizontalScrollViewAdapter
     * @Description: 设置左右滑动主题
     */
    protected void setColumnHorizontalScrollViewAdapter() {
        // 实例化构造器
        columnHorizontalScrollViewAdapter = new ColumnTabController(
                getActivity(), viewPager);
        // 数据适配器
        columnHorizontalScrollViewAdapter.setup(columnHorizontalScrollView,
                linearLayout);
    }

    /**
     * Stores the caller's list reference itself. It must be called before initUI runs; otherwise
     * the default empty list yields no tabs and no pages.
     */
    public void setArticleTypeTwoInfoList(List<ArticleTypeTwoInfo> articleTypeTwoInfoList) {
        this.articleTypeTwoInfoList = articleTypeTwoInfoList;
    }
}
