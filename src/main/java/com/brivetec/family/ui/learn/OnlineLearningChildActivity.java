/*
 * Shows one top-level category at a time, using OnlineLearningData delivered as a sticky EventBus
 * UIMessage instead of a request of its own. The intent extras give groupPosition, the category to
 * show, and childPosition, the sub-tab to open. It builds one OnlineLearningChildFagment per
 * category and swaps them into online_child_content through FragmentTabAdapter. Tapping the title
 * toggles a category panel, and selectType switches category. The stored sticky event is removed
 * only when the activity finishes.
 */
package com.brivetec.family.ui.learn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.adapter2.CircleIndexAdapter;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.listener.article.OnlineLearningChildClickListener;
import com.brivetec.family.model.learn.ArticleTypeInfo;
import com.brivetec.family.model.learn.OnlineLearningData;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.learn.OnlineLearningFragmentRealize;
import com.brivetec.family.util.AnimationUtil;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.view.FragmentTabAdapter;
import com.garsavan.sa.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线学习二级界面
 */

public class OnlineLearningChildActivity extends BaseActivity {
    private ImageView mIvBack;
    public TextView tv_title;
    private ImageView tv_title_left_imageview, iv_right_picture_one;
    private LinearLayout title_ll;
    private OnlineLearningChildClickListener onlineLearningChildListener;

    private LinearLayout dialog_add_article_type_ll;
    private ImageView dialog_add_type_edit;
    private ListView dialog_add_type_lv;
    private CircleIndexAdapter articleAddAdapter;

    private FrameLayout online_child_content;
    private FragmentTabAdapter mFragmentTabAdapter;
    /**
     * Stays null until a sticky OnlineLearningData message arrives; initEvent uses it to build the
     * screen if it arrived before the views were bound.
     */
    private OnlineLearningData onlineLearningData = null;
    private List<ArticleTypeInfo> articleTypeInfoList = new ArrayList<>();
    private int groupPosition = 0;
    private int childPosition = 0;
    private List<Fragment> mFragmentLists = new ArrayList<>();
    /**
     * Kept so onDestroy can remove exactly this sticky event.
     */
    private UIMessage onlineLearningMessage = null;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_online_learn_child);
        // Unregistering first avoids a double registration. registerSticky then lets a UIMessage
        // that was posted earlier as sticky reach onEventMainThread.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().registerSticky(this);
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
        tv_title = (TextView) getId(R.id.title_ll_tv);
        iv_right_picture_one = (ImageView) getId(R.id.iv_right_one);
        iv_right_picture_one.setVisibility(View.VISIBLE);
        iv_right_picture_one.setImageResource(R.mipmap.icon_search);
        tv_title_left_imageview = (ImageView) getId(R.id.tv_title_left_imageview);
        tv_title_left_imageview.setVisibility(View.VISIBLE);
        // The arrow points one way (90) while the panel is closed and the other (-90) while it is
        // open; showMoreType and closeMoreType keep this in step.
        tv_title_left_imageview.setRotation(90);
        title_ll = (LinearLayout) getId(R.id.title_ll);
        dialog_add_article_type_ll = (LinearLayout) getId(R.id.dialog_add_article_type_ll);
        dialog_add_type_edit = (ImageView) getId(R.id.dialog_add_type_edit);
        dialog_add_type_lv = (ListView) getId(R.id.dialog_add_type_lv);
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
        // The listener is created here rather than in initData, so views bound below always get a
        // live instance.
        onlineLearningChildListener = new OnlineLearningChildClickListener(this);
        setBrivetecListener(onlineLearningChildListener);
        setBrivetecRealize(new OnlineLearningFragmentRealize(this));
        title_ll.setOnClickListener(onlineLearningChildListener);
        dialog_add_type_edit.setOnClickListener(onlineLearningChildListener);
        dialog_add_type_lv.setOnItemClickListener(onlineLearningChildListener);
        iv_right_picture_one.setOnClickListener(onlineLearningChildListener);
        // The sticky event can arrive during setContent, before initUI has bound any views; in
        // that case only the data was stored, and the screen is built here.
        if (onlineLearningData != null) {
            articleTypeInfoList = onlineLearningData.getArticleTypeInfos();
            getDataArticleTypeInfo();
        }
    }

    @Override
    public void initData() {
        // With no extras both positions stay 0; getInt also returns 0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupPosition = bundle.getInt("position");
            childPosition = bundle.getInt("position_child");
        }
    }

    @Override
    public void onEventMainThread(UIMessage event) {
        super.onEventMainThread(event);
        DBLog.d(TAG, "onEventMainThread");
        // Only messages carrying OnlineLearningData are used; the event is kept for removal in
        // onDestroy.
        if (event.object instanceof OnlineLearningData) {
            onlineLearningData = (OnlineLearningData) event.object;
            onlineLearningMessage = event;
            // A non-null view here means initUI has already run, so the data can be applied at
            // once; otherwise initEvent applies it later.
            if (dialog_add_type_edit != null) {
                articleTypeInfoList = onlineLearningData.getArticleTypeInfos();
                getDataArticleTypeInfo();
            }
        }
    }

    private void getDataArticleTypeInfo() {
        // With a null or empty list nothing is built. groupPosition must be a valid index into the
        // list.
        if (articleTypeInfoList != null && articleTypeInfoList.size() > 0) {
            tv_title.setText(articleTypeInfoList.get(groupPosition).getCategoriesName());

            setAdapter();
            setPopupWindowAdapter();
        }
    }

    private void setAdapter() {
        // Every category fragment gets the same childPosition, so the sub-tab index from the
        // intent is applied to each of them.
        mFragmentLists.clear();
        for (int i = 0; i < articleTypeInfoList.size(); i++) {
            OnlineLearningChildFagment onlineLearningChildFagment = new OnlineLearningChildFagment();
            onlineLearningChildFagment.setArticleTypeTwoInfoList(articleTypeInfoList.get(i).getList());
            //绑定子主题数据
            Bundle bundle = new Bundle();
            bundle.putInt("position", childPosition);
            onlineLearningChildFagment.setArguments(bundle);
            mFragmentLists.add(onlineLearningChildFagment);
        }
        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentLists, R.id.online_child_content);
        // Only a non-zero group is switched to explicitly; group 0 is left to the adapter's
        // starting state.
        if (groupPosition != 0) {
            mFragmentTabAdapter.onCheckedChanged(groupPosition);
        }
    }

    /**
     * @Title: setPopupWindowAdapter
     * @Description:设置右上角添加类型
     */
    private void setPopupWindowAdapter() {
        articleAddAdapter = new CircleIndexAdapter(this, articleTypeInfoList, R.layout.item_dialog_add_type);
        dialog_add_type_lv.setAdapter(articleAddAdapter);
    }

    /**
     * @Title: showMoreType
     * @Description: 展开主题列表
     */
    public void showMoreType() {
        // Toggles: a GONE panel opens and rotates the arrow, and any other state closes it.
        if (dialog_add_article_type_ll.getVisibility() == View.GONE) {
            tv_title_left_imageview.setRotation(-90);
            AnimationUtil.getStart(this, dialog_add_article_type_ll);
        } else {
            tv_title_left_imageview.setRotation(90);
            AnimationUtil.getExit(this, dialog_add_article_type_ll);
        }
    }

    public void closeMoreType() {
        tv_title_left_imageview.setRotation(90);
        AnimationUtil.getExit(this, dialog_add_article_type_ll);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog_add_article_type_ll.getVisibility() == View.VISIBLE) {
            closeMoreType();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @Title: selectType
     * @Description:选择主题更新数据
     */
    public void selectType(int positon) {
        // positon must be a valid index into articleTypeInfoList; the title, panel and shown
        // fragment all follow it.
        groupPosition = positon;
        tv_title.setText(articleTypeInfoList.get(positon).getCategoriesName());
        closeMoreType();
        mFragmentTabAdapter.onCheckedChanged(positon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when leaving for good; a screen recreated after rotation still needs the sticky data.
        if (isFinishing() && onlineLearningMessage != null) {
            // Removes the exact event instance received, so a later launch does not pick up this
            // data as sticky.
            EventBus.getDefault().removeStickyEvent(onlineLearningMessage);
        }
    }
}
