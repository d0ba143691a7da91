/*
 * Positions and sizes the pages of a CustomViewPager so the selected page sits full size in the
 * middle while its neighbours shrink, shift sideways and, optionally, turn toward it. The pager
 * calls transformPage for each page; that method refreshes currentItem from the pager and hands
 * off to transformView. transformView asks PagerUtils for the page's side, distance scale and
 * offset weight, then applies scale, rotation and translation. The unit of sideways movement is
 * the screen width divided by visibleCount, computed in init and again in setVisibleCount.
 */
package assess.brivetec.com.library.custom.viewPager;

import android.content.Context;
import android.support.v4.view.CustomViewPager;
import android.view.View;

public class CardPageTransformer implements CustomViewPager.PageTransformer {

    private CustomViewPager viewPager;

    private PageHolder holder;

    private float unitWidth;

    private int screenWidth = 0;
    // 显示view的个数
    private int visibleCount = 5;
    // 页宽
    private float pageWidth = 0;

    //当前页索引
    private int currentItem = 0;
    // 是否旋转
    private boolean rotationEnabled = false;
    // 是否缩放
    private boolean scaleEnabled = true;

    public CardPageTransformer(CustomViewPager viewPager, PageHolder holder, boolean isRoatation) {
        this.viewPager = viewPager;
        this.holder = holder;
        this.rotationEnabled = isRoatation;
        init();
    }

    /**
     * Integer division: a 1080 px wide screen with 5 visible pages gives a unit width of 216 px.
     */
    private void init() {
        // 获取viewPager的屏幕宽
        screenWidth = getScreenWidth(viewPager.getContext());
        // 获取每个真实item的页宽
        pageWidth = screenWidth / visibleCount;
        unitWidth = pageWidth;
    }


    /**
     * The view's tag must hold its adapter position as an Integer; a missing tag fails on
     * unboxing, and any other type fails the cast.
     */
    private void transformView(View view, float position) {
        // 获取item的position标签
        int adapterPosition = (int) view.getTag();
        // 获取view的位置（中间，左边，右边）
        PagerLocation location = PagerUtils.getLocation(currentItem, adapterPosition);
        // 计算缩放级别
        float scaleForDistance = PagerUtils.getScaleForDistance(currentItem, adapterPosition);
        //计算偏移量
        float offsetWeight = PagerUtils.getOffsetWeight(currentItem, adapterPosition);
        // 计算左右滑动平移距离
        float translation = unitWidth * PagerUtils.getTranslation(location, offsetWeight, position);
        // Example with unitWidth 216: a page one step right of the current item has weight 1.5, so
        // at position 0.5 the translation is -min(1.5, 0.75) = -0.75 units, which is -162 px.
        // Scale is the larger of the distance scale and 1 - |position|, so the page at position 0
        // gets 1.0.
        float distance = PagerUtils.clampScale(scaleForDistance, position);

        if (scaleEnabled) {
            view.setScaleX(distance);
            view.setScaleY(distance);
        }

        // 处理item左右旋转
        applyRotation(view, location);

        view.setTranslationX(translation);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * The count must be non-zero, or the integer division throws ArithmeticException; it
     * recomputes the same unit width as init, so later transforms use the new spacing.
     */
    public void setVisibleCount(int count) {
        visibleCount = count;
        pageWidth = screenWidth / visibleCount;
        unitWidth = pageWidth;
    }

    /**
     * Pages left of the current item turn 28 degrees about the Y axis and pages right of it turn
     * -28. The middle page is set back to 0, which clears any turn left from when it was a side
     * page; nothing is touched while rotation is off.
     */
    public void applyRotation(View page, PagerLocation location) {
        if (!rotationEnabled) {
            return;
        }

        float rotation = 0f;
        if (location == PagerLocation.LIFT) {
            rotation = 28f;

        } else if (location == PagerLocation.RIGHT) {
            rotation = -28f;
        }
        page.setRotationY(rotation);
    }

    @Override
    public void transformPage(View view, float position) {
        // Reads the selected item on every call, so side and distance are measured from the page
        // selected now, not the one selected when the transformer was built.
        currentItem = viewPager.getCurrentItem();
        transformView(view, position);
    }


}
