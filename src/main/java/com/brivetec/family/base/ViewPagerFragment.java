/*
 * Fragment base that keeps a ViewPager and a row of tabs in a ColumnHorizontalScrollView in step,
 * and can host embedded activities as pages through a LocalActivityManager tied to the host
 * activity. A subclass hands the scroll view, screen width and tab container to initImage and the
 * pager to setViewPager. It then attaches FragmentTabClickListener to each tab and
 * FragmentPageChangeListener to the pager. A tab click moves the pager, and a page change scrolls
 * the chosen tab toward the screen centre. Tabs are marked by colour and by the selected state of
 * their cga_ underline view, not by weight or visibility. The manager's lifecycle follows the
 * fragment's.
 */
package com.brivetec.family.base;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import assess.brivetec.com.library.custom.view.ColumnHorizontalScrollView;

/**
 * ViewPager配合ColumnHorizontalScrollView使用
 */
public abstract class ViewPagerFragment extends BaseFragment {

    /**
     * Created in onCreate, so getView cannot be used before the fragment has been created.
     */
    LocalActivityManager manager = null;
    ViewPager pager = null;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private float offset = 0;// 动画图片偏移量
    private ImageView cursor; // 动画图片
    private float currIndex = 0;// 当前页卡编号
    private LinearLayout mRadioGroup_content;
    /**
     * The index of the last selected tab, updated by selectTab and read by the tab listener's
     * constructor.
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
            // x centres tab pos on the screen. For example, left 200, width 120 and a 1080-wide
            // screen give x = 200 + 60 - 540 = -280.
            int x = l + width / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(x, 0);
        }

        // Each tab must contain R.id.cga_item_title_text and R.id.cga_item_title_view. The
        // selected tab gets the color_report_circle text colour and the others get
        // color_record_unfinished.
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            TextView checkTextView = (TextView) checkView.findViewById(R.id.cga_item_title_text);
            View cgaitemtitleview= checkView.findViewById(R.id.cga_item_title_view);
            if (j == pos) {
                ischeck = true;
                checkTextView.setTextColor(getActivity().getResources().getColor(R.color.color_report_circle));
            } else {
                ischeck = false;
                checkTextView.setTextColor(getActivity().getResources().getColor(R.color.color_record_unfinished));
            }
            cgaitemtitleview.setSelected(ischeck);
        }
    }

    /**
     * One listener is created per tab index. Building it for the currently selected index colours
     * that tab and selects its underline. It reads the tab container, so create it after
     * initImage.
     */
    public class FragmentTabClickListener implements View.OnClickListener {
        private int position = 0;

        public FragmentTabClickListener(int i) {
            position = i;
            if (columnSelectIndex == i) {
                try {
                    View mcheckView = ViewPagerFragment.this.mRadioGroup_content.getChildAt(i).findViewById(R.id.cga_item_title_view);
                    mcheckView.setSelected(true);
                    TextView itemtextView = (TextView) ViewPagerFragment.this.mRadioGroup_content.getChildAt(i).findViewById(R.id.cga_item_title_text);
                    // Colours are read from the application's resources here, so this works even
                    // when getActivity() would not be usable during construction.
                    itemtextView.setTextColor(AssessmentApplication.getInstance().getResources().getColor(R.color.color_report_circle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The clicked view is compared by identity with each tab container, so the listener
            // must be set on the tab view itself.
            for (int i = 0; i < ViewPagerFragment.this.mRadioGroup_content.getChildCount(); i++) {
                View tab = mRadioGroup_content.getChildAt(i);
                View view = tab.findViewById(R.id.cga_item_title_view);
                TextView textView = (TextView) tab.findViewById(R.id.cga_item_title_text);
                if (tab != v) {
                    view.setSelected(false);
                    textView.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_record_unfinished));
                } else {
                    view.setSelected(true);
                    textView.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_report_circle));
                    // If the page changes, the pager's change listener also fires, and selectTab
                    // scrolls the row and records the index.
                    pager.setCurrentItem(i);
                }
            }
        }
    }

    public class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Swipes reach this method rather than the click listener; selectTab recolours every
            // tab and records the new index.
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
        // The translation moves the image inside cursor, not the ImageView's own position.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    public View getView(String id, Intent intent) {
        // The embedded activity is keyed by id in the manager, and its decor view becomes the page
        // content.
        return manager.startActivity(id, intent).getDecorView();
    }

    public void initImage(ColumnHorizontalScrollView columnHorizontalScrollView, int mScreenWidth,
                          View linearLayout, ImageView publishImageView, ImageView mineImageView) {

        columnHorizontalScrollView.init(getActivity(), mScreenWidth,
                linearLayout, publishImageView, mineImageView);
        mColumnHorizontalScrollView = columnHorizontalScrollView;
        this.mScreenWidth = mScreenWidth;
        // These fields are used by selectTab and both listeners, so this must run before tabs are
        // clicked or pages change.
        mRadioGroup_content = (LinearLayout) linearLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The manager is tied to the host activity, not to the fragment, and runs in single mode,
        // so only one embedded activity is resumed at a time.
        manager = new LocalActivityManager(getActivity(), true);
        manager.dispatchCreate(bundle);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whether the host activity is finishing decides if the embedded activities are told they
        // are finishing.
        manager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host activity's finishing state is passed along, so the embedded activities are
        // destroyed with the matching finishing flag.
        manager.dispatchDestroy(getActivity().isFinishing());
    }




}
