/*
 * Keeps a row of tab titles in a horizontal scroll view in step with a ViewPager. The constructor
 * reads the screen width and registers a page listener. setup or setupWithArrows must be called
 * before any selection, because they supply the scroll view and the title layout. A page change
 * goes to selectTab, which scrolls the chosen title toward the screen center and then calls
 * setSelectedTab. A title click calls setSelectedTab directly. setSelectedTab notifies the
 * TabSelectListener, records selectedIndex and moves the pager.
 */
package assess.brivetec.com.library.tab;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;

public class ColumnTabController {
    private Activity activity;
    private TabSelectListener tabListener;
    private ViewPager viewPager;
    private ColumnHorizontalScrollView scrollView;
    private LinearLayout titleLayout;
    private float downX = 0, downY = 0;
    private int selectedIndex = 0;
    private int screenWidth = 0;


    public ColumnTabController(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
        init();
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Centers title index on screen: a title at left 600 and width 200 on a 1080 px screen gives x
     * = 600 + 100 - 540 = 160.
     */
    public void selectTab(int index) {
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            View checkView = titleLayout.getChildAt(index);
            int itemWidth = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int x = l + itemWidth / 2 - screenWidth / 2;
            scrollView.smoothScrollTo(x, 0);
        }
        setSelectedTab(index);
    }

    public void setTabSelectListener(TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Passes new, unattached ImageViews as the arrows, so callers without arrow views share the
     * setupWithArrows path.
     */
    public void setup(ColumnHorizontalScrollView scrollView, final View tabView) {
        setupWithArrows(scrollView, tabView, new ImageView(activity), new ImageView(activity));
    }

    public void setupWithArrows(ColumnHorizontalScrollView scrollView, final View tabView, ImageView mLeftLayout, ImageView mRightLayout) {
        scrollView.init(activity, screenWidth, tabView, mLeftLayout, mRightLayout);
        this.scrollView = scrollView;
        //顶部标题栏
        titleLayout = (LinearLayout) tabView;
    }

    /**
     * Does nothing when i is already selected or no listener is set, so selectedIndex only changes
     * while a listener exists. selectedIndex is updated before setCurrentItem. The resulting
     * onPageSelected then reaches this method again and stops at the equality check.
     */
    public void setSelectedTab(int i) {
        if (selectedIndex != i && tabListener != null) {
            // The previously selected title is cancelled before the new one is highlighted, so the
            // listener sees the old index first.
            tabListener.cancelTitle(titleLayout.getChildAt(selectedIndex), selectedIndex);
            tabListener.titleItemClickListener(titleLayout.getChildAt(i), i);
            selectedIndex = i;
            try {
                viewPager.setCurrentItem(i);
            }catch (Exception e){}
        }
    }

    /**
     * Each call returns a new listener bound to position, meant for the title view at that index.
     */
    public View.OnClickListener getClickListener(int position) {
        return new TabClickListener(position);
    }

    public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View v) {
            setSelectedTab(position);
        }
    }

    public interface TabSelectListener {
        public void titleItemClickListener(View titleView, int titleIndex);

        public void cancelTitle(View titleView, int titleIndex);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {
        }

        /**
         * Swipes go through selectTab rather than setSelectedTab, so the title strip scrolls along
         * with the selection.
         */
        @Override
        public void onPageSelected(int index) {
            selectTab(index);
        }
    }
}
