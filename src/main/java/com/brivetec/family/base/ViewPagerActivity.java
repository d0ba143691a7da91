/*
 * Activity base that ties a ViewPager to a row of tab views inside a ColumnHorizontalScrollView,
 * and hosts embedded activities as pages through LocalActivityManager. A subclass passes the
 * scroll view, screen width and tab container to initImage and the pager to setViewPager. It then
 * attaches ActivityTabClickListener to each tab and ActivityPageChangeListener to the pager. A tab
 * click moves the pager. A page change scrolls the selected tab toward the screen centre and
 * restyles every tab, so the tab row and pager stay in step either way. getView starts an activity
 * inside the manager and returns its decor view for use as a page. The manager follows this
 * activity's create, resume, pause and destroy.
 */
package com.brivetec.family.base;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;

/**
 * ViewPager配合ColumnHorizontalScrollView使用
 */
public abstract class ViewPagerActivity extends BaseActivity {

    /**
     * Null until onCreate creates it, so getView cannot be used before then.
     */
    private LocalActivityManager manager = null;
    private ViewPager pager = null;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private float offset = 0;// 动画图片偏移量
    private ImageView cursor; // 动画图片
    private float currIndex = 0;// 当前页卡编号
    private LinearLayout mRadioGroup_content;
    /**
     * The index of the last selected tab, set by selectTab. The tab listener's constructor reads
     * it to pre-mark that tab.
     */
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    private float bmpW;

    /**
     * 设置选中栏目
     *
     * @param pos
     */
    private void selectTab(int pos) {

        columnSelectIndex = pos;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(pos);
            int width = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // This x centres tab pos on the screen. For example, a tab with left 300 and width 100
            // on a 720-wide screen gives x = 300 + 50 - 360 = -10.
            int x = l + width / 2 - mScreenWidth / 2;

            mColumnHorizontalScrollView.smoothScrollTo(x, 0);
        }

        // Each tab must contain R.id.item_title_text and R.id.item_title_view. The selected tab
        // gets bold text and a visible underline; the others get normal text and a hidden
        // underline.
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            TextView itemtextView = (TextView) checkView
                    .findViewById(R.id.item_title_text);
            View view = checkView.findViewById(R.id.item_title_view);
            if (j == pos) {
                ischeck = true;
                itemtextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setVisibility(View.VISIBLE);
            } else {
                ischeck = false;
                itemtextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setVisibility(View.GONE);
            }
            view.setSelected(ischeck);
        }
    }

    /**
     * One listener is created per tab index. Creating it for the currently selected index marks
     * that tab's underline as selected, so create listeners after initImage has supplied the tab
     * container.
     */
    public class ActivityTabClickListener implements View.OnClickListener {

        public ActivityTabClickListener(int i) {
            if (columnSelectIndex == i) {
                try {
                    View mcheckView = (View) ViewPagerActivity.this.mRadioGroup_content
                            .getChildAt(i).findViewById(R.id.item_title_view);
                    mcheckView.setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The clicked view is matched by identity against each tab container, so the listener
            // must be set on the tab view itself, not on a child.
            for (int i = 0; i < ViewPagerActivity.this.mRadioGroup_content
                    .getChildCount(); i++) {
                View tab = mRadioGroup_content.getChildAt(i);
                View view = tab.findViewById(R.id.item_title_view);
                TextView textView = (TextView) tab
                        .findViewById(R.id.item_title_text);

                    if (tab != v)
                    {
                        view.setSelected(false);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        view.setVisibility(View.GONE);
                    }
                    else
                    {
                        view.setSelected(true);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        view.setVisibility(View.VISIBLE);
                        // If the page changes, the pager's change listener also fires, and
                        // selectTab then scrolls the row and records the index.
                        pager.setCurrentItem(i);
                    }

            }
        }
    }

    public class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the tab row in step when the user swipes, which does not go through the click
            // listener.
            pager.setCurrentItem(arg0);
            selectTab(arg0);
        }
    }

    /**
     * 初始化下划线图片
     *
     * @param imageView
     */
    public void InitImageView(ImageView imageView, int widthId) {
        cursor = imageView;
        // 图片宽度
        bmpW = BitmapFactory.decodeResource(getResources(), widthId)
                .getWidth();
        // 显示区的宽度
        float screenW = 120;
        // 计算获得偏移量
        offset = (screenW - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix is applied to the image inside cursor and does not move the ImageView itself.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    public View getView(String id, Intent intent) {
        // The embedded activity is keyed by id inside the manager, and its decor view is returned
        // to be used as a pager page.
        return manager.startActivity(id, intent).getDecorView();
    }

    public void initImage(ColumnHorizontalScrollView columnHorizontalScrollView, int mScreenWidth, View linearLayout,
                          ImageView publishImageView, ImageView mineImageView) {

        columnHorizontalScrollView.init(getActivity(), mScreenWidth,
                linearLayout, publishImageView, mineImageView);
        // These fields are read by selectTab and both listeners, so initImage must run before any
        // tab is clicked or any page changes.
        mColumnHorizontalScrollView = columnHorizontalScrollView;
        this.mScreenWidth = mScreenWidth;
        mRadioGroup_content = (LinearLayout) linearLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // In single mode, only one embedded activity is resumed at a time. dispatchCreate passes
        // the saved state on to the manager.
        manager = new LocalActivityManager(getActivity(), true);
        manager.dispatchCreate(bundle);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the embedded activities whether this host is going away or only
        // pausing.
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
    }

}
