/*
 * Fragment showing a horizontal row of category tabs over a ViewPager, with one page per
 * ArticleTypeTwoInfo. The group comes from the "intent_value" argument, and the categories come
 * through setArticleTypeTwoInfos, which can arrive before or after the UI exists. loadData builds
 * only when both the ColumnTabController and at least one category are present. Each category
 * yields a tab view and a ViewPagerItemFragment at the same index, wrapped by a
 * FragmentListPagerAdapter. Page changes are passed to an optional PositionListener, and tab
 * selection recolours the tab titles.
 */
package com.brivetec.family.ui.learn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import assess.brivetec.com.library.tab.ColumnTabController;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.PositionListener;
import com.brivetec.family.model.learn.ArticleTypeTwoInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerChildFragment extends BaseFragment {
    private ColumnHorizontalScrollView columnHorizontalScrollView;
    private LinearLayout linearLayout_content;
    private ViewPager viewPager;

    protected PositionListener onChildPositionsChange;//position返回接口
    private FragmentListPagerAdapter viewPagerAdapter;
    protected ColumnTabController columnHorizontalScrollViewAdapter;
    /**
     * Kept in the same order as the tabs in linearLayout_content, so tab i and page i belong to
     * the same category.
     */
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<ArticleTypeTwoInfo> articleTypeTwoInfos = new ArrayList<>(); //标题实体类list
    /**
     * Read from the arguments in initData and passed to each page as "intent_value".
     */
    protected String typeGroup = "";

    @Override
    public void setContent() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_title_viewpager, null);
    }

    public void setOnChildPositionsChange(PositionListener onChildPositionsChange) {
        this.onChildPositionsChange = onChildPositionsChange;
    }

    /**
     * The page gets its index and category ID both through the constructor and in the arguments
     * bundle ("intent_value1"), along with the group. The index later routes its network answers
     * to the right page.
     */
    protected void addView(int index) {
        ViewPagerItemFragment viewPagerItemFragment = new ViewPagerItemFragment(index, articleTypeTwoInfos.get(index).getCategoryID());
        Bundle arguments = new Bundle();
        arguments.putString("intent_value", typeGroup);//value
        arguments.putString("intent_value1", articleTypeTwoInfos.get(index).getCategoryID());
        viewPagerItemFragment.setArguments(arguments);
        fragmentList.add(viewPagerItemFragment);
    }

    @Override
    public void initData() {
        typeGroup = getArguments().getString("intent_value");
        loadData();
    }

    private void loadData() {
        // Called from both initData and setArticleTypeTwoInfos, and builds only once the tab
        // controller exists and categories are present. Each build replaces the tabs in
        // linearLayout_content and the pages in fragmentList.
        if (columnHorizontalScrollViewAdapter != null && articleTypeTwoInfos.size() > 0) {
            linearLayout_content.removeAllViews();
            fragmentList.clear();
            initViewpagerTitle();
            setViewPagerAdapter();
        }
    }

    @Override
    public void initEvent() {

        // The only page event passed on is the selected position, and only if a listener was set;
        // otherwise page changes are ignored here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onChildPositionsChange != null) {
                    onChildPositionsChange.onPositionSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The controller calls these on the newly chosen tab and the one left, so exactly one
        // title carries the app_bg colour.
        columnHorizontalScrollViewAdapter.setTabSelectListener(new ColumnTabController.TabSelectListener() {
            @Override
            public void titleItemClickListener(View view, int position) {
                TextView textView = view.findViewById(R.id.item_title_text);
                textView.setTextColor(getResources().getColor(R.color.app_bg));
            }

            @Override
            public void cancelTitle(View view, int position) {
                TextView textView = view.findViewById(R.id.item_title_text);
                textView.setTextColor(getResources().getColor(R.color.navigation_right_text_color));
            }
        });
    }

    @Override
    public void initUI() {
        columnHorizontalScrollView = getId(R.id.layout_title_viewpager_chsv);
        linearLayout_content = getId(R.id.layout_title_viewpager_ll);
        viewPager = getId(R.id.layout_title_viewpager_viewpager);

        // Must follow the view lookups, because the controller is built with viewPager and
        // attached to the scroll view and tab container.
        setColumnHorizontalScrollViewAdapter();
    }

    /**
     * Takes the caller's list reference as is and rebuilds at once if the tab controller already
     * exists; otherwise initData's loadData builds later.
     */
    public void setArticleTypeTwoInfos(List<ArticleTypeTwoInfo> articleTypeTwoInfos) {
        this.articleTypeTwoInfos = articleTypeTwoInfos;
        loadData();
    }


    /**
     * viewpager title
     */
    private void initViewpagerTitle() {
        // The first tab uses lp2 with no margin; every later tab uses lp3 with a 30 dp left
        // margin, giving the spacing between titles.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.leftMargin = DpUtil.dpToPx(getActivity(),30);
        for (int i = 0; i < articleTypeTwoInfos.size(); i++) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_title_two, null);
            TextView textView = inflate.findViewById(R.id.item_title_text);
            textView.setText(articleTypeTwoInfos.get(i).getCategoriesName());
            View view = inflate.findViewById(R.id.item_title_view);
            // Tab 0 starts selected and coloured to match the page the pager opens on.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.app_bg));
                view.setSelected(true);
                linearLayout_content.addView(inflate, i, lp2);
            } else {
                linearLayout_content.addView(inflate, i, lp3);
            }
            // The click handler comes from the controller for position i, so tapping a tab selects
            // the matching page.
            inflate.setOnClickListener(columnHorizontalScrollViewAdapter.getClickListener(i));
            // Adds the page in the same loop so fragmentList stays index-aligned with the tabs.
            addView(i);
        }
    }

    private void setViewPagerAdapter() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Protected so a subclass can supply a different controller setup; it runs from initUI.
     */
    protected void setColumnHorizontalScrollViewAdapter() {
        columnHorizontalScrollViewAdapter = new ColumnTabController(getActivity(), viewPager);
        columnHorizontalScrollViewAdapter.setup(columnHorizontalScrollView, linearLayout_content);
    }

}
