/*
 * Shows the online-learning screen: a banner, a row of category tabs tied to a ViewPager of child
 * fragments, a one-row grid of free articles and a slide-in category panel. initUI binds the views
 * and builds the tab controller and panel adapter over still-empty lists, and initData creates the
 * shared click listener and realize object and starts the request. The reply arrives as a
 * UIMessage in onEventMainThread, which swaps in the three lists and calls updateUi to rebuild
 * every adapter and rewire the listeners. One OnlineLearningClickListener instance serves clicks,
 * pull-to-refresh, page changes, banner taps and item taps.
 */
package com.brivetec.family.ui.learn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;
import assess.brivetec.com.library.dialog.LoadingManager;
import assess.brivetec.com.library.tab.ColumnTabController;
import assess.brivetec.com.library.util.DpUtil;

import com.brivetec.family.R;
import com.brivetec.family.adapter.FragmentListPagerAdapter;
import com.brivetec.family.adapter2.CircleIndexAdapter;
import com.brivetec.family.adapter2.GratisArticleAdapter;
import com.brivetec.family.api.ApiEndpoints;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.article.OnlineLearningClickListener;
import com.brivetec.family.model.learn.ArticleDetailInfo;
import com.brivetec.family.model.learn.ArticleTypeInfo;
import com.brivetec.family.model.learn.OnlineLearningData;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.OnlineLearningFragmentRealize;
import com.brivetec.family.util.AnimationUtil;
import com.brivetec.family.util.BannerGlideImageLoader;
import com.brivetec.family.util.ViewUtils;
import com.brivetec.family.view.banner.Banner;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线学习
 */

public class OnlineLearningActivity extends BaseActivity {
    private ImageView mIvBack;
    public TextView tv_title;
    private Banner mBanner;
    private View fragment_onlne_learn_view;
    private RefreshLayout mRefreshLayout;
    private ColumnHorizontalScrollView columnHorizontalScrollView;
    // 左右滑动widget
    private LinearLayout linearLayout;
    /**
     * Replaced on every successful load by setColumnHorizontalScrollViewAdapter, so anything
     * attached to it, such as the tab select listener, must be attached again afterwards.
     */
    protected ColumnTabController columnHorizontalScrollViewAdapter;
    private ViewPager viewPager;
    private FragmentListPagerAdapter viewPagerAdapter;

    private RelativeLayout online_learn_rl_add;
    private TextView online_learn_tv_article_more;
    private TextView online_learn_tv_gratis_more;
    private GridView online_learn_gridview;
    private GratisArticleAdapter gratisArticleAdapter;
    /**
     * Created in initData; every view in initEvent is bound to this single instance, and it is
     * also cast to OnRefreshListener, so its class must implement that interface too.
     */
    private OnlineLearningClickListener onlineLearningFragmentListener;

    // 底部dot点
    private LinearLayout linearLayout_dot;
    //当前分类下的数据
    private List<ArticleTypeInfo> articleTypeInfos = new ArrayList<>();

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<ArticleDetailInfo> articleDetailInfoList = new ArrayList<>();
    /**
     * The three lists above are replaced by the lists held in this object after each successful
     * load; until then they are empty, so the first build in initUI yields no tabs or panel rows.
     */
    private OnlineLearningData onlineLearningData = new OnlineLearningData();
    private List<ArticleDetailInfo> articleDetailInfoListBanner = new ArrayList<>();

    private LinearLayout dialog_add_article_type_ll;
    private ImageView dialog_add_type_edit;
    private ListView dialog_add_type_lv;
    private CircleIndexAdapter articleAddAdapter;


    @Override
    public void setContent() {
        setContentView(R.layout.fragment_online_learn);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        tv_title = (TextView) getId(R.id.tv_title);
        tv_title.setText(getString(R.string.text_health_knowledge));
        mBanner = (Banner) getId(R.id.banner);
        fragment_onlne_learn_view = (View) getId(R.id.fragment_onlne_learn_view);
        mRefreshLayout = (RefreshLayout) getId(R.id.smart_refresh_layout);
        linearLayout_dot = (LinearLayout) getId(R.id.online_learn_ll_dot);
        columnHorizontalScrollView = (ColumnHorizontalScrollView) getId(R.id.layout_title_viewpager_chsv);
        linearLayout = (LinearLayout) getId(R.id.layout_title_viewpager_ll);
        viewPager = (ViewPager) getId(R.id.layout_title_viewpager_viewpager);
        online_learn_rl_add = (RelativeLayout) getId(R.id.online_learn_rl_add);
        online_learn_tv_article_more = (TextView) getId(R.id.online_learn_tv_article_more);
        online_learn_tv_gratis_more = (TextView) getId(R.id.online_learn_tv_gratis_more);
        online_learn_gridview = (GridView) getId(R.id.online_learn_gridview);

        dialog_add_article_type_ll = (LinearLayout) getId(R.id.dialog_add_article_type_ll);
        dialog_add_type_edit = (ImageView) getId(R.id.dialog_add_type_edit);
        dialog_add_type_lv = (ListView) getId(R.id.dialog_add_type_lv);

        setColumnHorizontalScrollViewAdapter();
        setPopupWindowAdapter();
    }


    @Override
    public void initEvent() {
        // Runs once per successful load as well, because updateUi calls it again after rebuilding
        // the adapters.
        mIvBack.setOnClickListener(new BackClickListener(this));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) onlineLearningFragmentListener);
        online_learn_rl_add.setOnClickListener(onlineLearningFragmentListener);
        online_learn_tv_article_more.setOnClickListener(onlineLearningFragmentListener);
        online_learn_tv_gratis_more.setOnClickListener(onlineLearningFragmentListener);
        dialog_add_type_edit.setOnClickListener(onlineLearningFragmentListener);
        dialog_add_type_lv.setOnItemClickListener(onlineLearningFragmentListener);
        // Removing before adding keeps the listener registered once, even though this method runs
        // again after every load.
        viewPager.removeOnPageChangeListener(onlineLearningFragmentListener);
        viewPager.addOnPageChangeListener(onlineLearningFragmentListener);
        online_learn_gridview.setOnItemClickListener(onlineLearningFragmentListener);

        // The controller is new after each load, so the select listener is set again here. The
        // selected tab gets the app_bg colour and a selected indicator, and cancelTitle restores
        // the normal colour and clears the indicator.
        columnHorizontalScrollViewAdapter.setTabSelectListener(new ColumnTabController.TabSelectListener() {
            @Override
            public void titleItemClickListener(View titleView, int position) {
                TextView item_title_text = (TextView) titleView.findViewById(R.id.item_title_text);
                item_title_text.setTextColor(getResources().getColor(R.color.app_bg));
                View item_title_view = titleView.findViewById(R.id.item_title_view);
                item_title_view.setSelected(true);
            }

            @Override
            public void cancelTitle(View titleView, int position) {
                TextView item_title_text = (TextView) titleView.findViewById(R.id.item_title_text);
                item_title_text.setTextColor(getResources().getColor(R.color.navigation_center_text_color));
                View item_title_view = titleView.findViewById(R.id.item_title_view);
                item_title_view.setSelected(false);
            }
        });
    }

    @Override
    public void initData() {
        // Must exist before initEvent binds views to it; updateUi's call to initEvent runs after
        // this line.
        onlineLearningFragmentListener = new OnlineLearningClickListener(this);
        setBrivetecListener(onlineLearningFragmentListener);
        setBrivetecRealize(new OnlineLearningFragmentRealize(this));
        getData();
    }

    private void getData() {
        // Dismissed in onEventMainThread when the matching reply arrives, whether or not it
        // succeeded.
        LoadingManager.getInstance().showLoadingWithMessage(this, "");
        getBrivetecRealize().getData();
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        // Only the reply for the first-page article endpoint is handled. The dialog is closed
        // before the success check, so it also closes on failure, and on failure the previous
        // lists and views stay as they were.
        if (event.whatS == ApiEndpoints.wordArticleFirstDataUrl) {
            LoadingManager.getInstance().dismissLoading();
            if (event.isSucceed) {
                // The lists are taken by reference from the reply object, so this screen and that
                // object share them.
                onlineLearningData = (OnlineLearningData) event.object;
                articleTypeInfos = onlineLearningData.getArticleTypeInfos();
                articleDetailInfoList = onlineLearningData.getArticleDetailInfoList();
                articleDetailInfoListBanner = onlineLearningData.getArticleDetailInfoListBanner();
                updateUi();
            }
        }
    }

    /**
     * Order matters: the panel adapter is rebuilt over the new category list, and the tab
     * controller is recreated before initViewpagerTitle, which takes each tab's click handler from
     * it. initEvent runs last so the new controller and adapters get their listeners.
     */
    private void updateUi() {
        setPopupWindowAdapter();
        setCurrentRecommendation();
        setColumnHorizontalScrollViewAdapter();
        initViewpagerTitle();
        setGridViewAdapter();
        // The adapter was just created over the current list.
        articleAddAdapter.notifyDataSetChanged();
        initEvent();
    }

    /**
     * @Title: setCurrentRecommendation
     * @Description: 设置轮播图
     */

    private void setCurrentRecommendation() {
        // Dots are drawn into linearLayout_dot, and taps on a banner item go to the shared
        // listener.
        mBanner.setLinearLayout_dot(linearLayout_dot);
        mBanner.setmIndicatorUnselectedResId(R.drawable.gray1_radius);
        mBanner.setSelect(true).setImages(articleDetailInfoListBanner)
                .setOnBannerListener(onlineLearningFragmentListener)
                .setBannerStyle(1).setImageLoader(new BannerGlideImageLoader())
                .start();
    }

    /**
     * @Title: initViewpagerTitle
     * @Description: 初始化主题
     */
    private void initViewpagerTitle() {
        // Both lists are cleared so a second load does not add duplicate tabs or pages; tab view i
        // and fragment i always come from the same category i.
        fragmentList.clear();
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams_first = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The first tab gets a 15dp left margin and every later tab 35dp, so tabs are spaced 35dp
        // apart after a 15dp lead-in.
        layoutParams_first.leftMargin = DpUtil.dpToPx(getActivity(), 15f);
        layoutParams.leftMargin = DpUtil.dpToPx(getActivity(), 35f);
        // 动态创建 linearLayout显示titie,并实现点击选中效果
        for (int i = 0; i < articleTypeInfos.size(); ++i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_title, null);
            TextView itemTtile = (TextView) view.findViewById(R.id.item_title_text);
            itemTtile.setText(articleTypeInfos.get(i).getCategoriesName());
            View item_title_view = view.findViewById(R.id.item_title_view);
            // The first tab starts highlighted, matching the pager, which opens on page 0.
            if (i == 0) {
                itemTtile.setTextColor(getResources().getColor(R.color.app_bg));
                item_title_view.setSelected(true);
                linearLayout.addView(view, i, layoutParams_first);
            } else {
                linearLayout.addView(view, i, layoutParams);
            }
            // Tapping tab i goes through the controller's handler for index i.
            view.setOnClickListener(columnHorizontalScrollViewAdapter.getClickListener(i));
            // Each page fragment gets the shared listener, its category's second-level list and
            // the category ID as the "intent_value" argument.
            ViewPagerChildFragment viewPagerChildFragment = new ViewPagerChildFragment();
            viewPagerChildFragment.setOnChildPositionsChange(onlineLearningFragmentListener);
            viewPagerChildFragment.setArticleTypeTwoInfos(articleTypeInfos.get(i).getList());
            Bundle bundle = new Bundle();
            bundle.putString("intent_value", articleTypeInfos.get(i).getCategoryID());
            viewPagerChildFragment.setArguments(bundle);
            fragmentList.add(viewPagerChildFragment);
        }
        // The pager adapter is built only after the loop, over the finished fragment list.
        setViewPagerAdapter();
    }

    /**
     * @Title: setGridViewAdapter
     * @Description:设置免费资料
     */
    private void setGridViewAdapter() {
        // The adapter is rebuilt over the current free-article list on each load.
        gratisArticleAdapter = new GratisArticleAdapter(getActivity(), articleDetailInfoList, R.layout.item_gratis_articlt);
        online_learn_gridview.setAdapter(gratisArticleAdapter);
        // The column count equals the item count, so every free article sits in one row; for
        // example, 4 articles give 4 columns.
        online_learn_gridview.setNumColumns(articleDetailInfoList.size());
        ViewUtils.setGridViewWidth(online_learn_gridview);
    }

    /**
     * @Title: setPopupWindowAdapter
     * @Description:设置右上角添加类型
     */
    private void setPopupWindowAdapter() {
        // Rebuilt on each load because articleTypeInfos is swapped for a new list reference, and
        // an adapter built earlier would still hold the old one.
        articleAddAdapter = new CircleIndexAdapter(this, articleTypeInfos, R.layout.item_dialog_add_type);
        dialog_add_type_lv.setAdapter(articleAddAdapter);
    }

    private void setViewPagerAdapter() {
        // Uses the activity's fragment manager, since these pages belong to the activity rather
        // than to a fragment.
        viewPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * @Title: setColumnHorizontalScrollViewAdapter
     * @Description: 设置左右滑动主题
     */
    protected void setColumnHorizontalScrollViewAdapter() {
        // 实例化构造器
        columnHorizontalScrollViewAdapter = new ColumnTabController(getActivity(), viewPager);
        // 数据适配器
        columnHorizontalScrollViewAdapter.setup(columnHorizontalScrollView, linearLayout);
    }

    /**
     * Animates the category panel in; closeMoreType animates it out.
     */
    public void showMoreType(){
        AnimationUtil.getStart(this, dialog_add_article_type_ll);
    }

    public void closeMoreType(){
        AnimationUtil.getExit(this, dialog_add_article_type_ll);
    }

    /**
     * On returning to the screen, a refresh starts automatically only when a previous request
     * exists and its response was not successful.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (getBrivetecRealize() != null && getBrivetecRealize().getmRequestResponse() != null) {
            if (!getBrivetecRealize().getmRequestResponse().isSucceed()) {
                mRefreshLayout.autoRefresh();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the category panel is visible, Back closes the panel and consumes the key instead
        // of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog_add_article_type_ll.getVisibility()==View.VISIBLE){
            closeMoreType();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
