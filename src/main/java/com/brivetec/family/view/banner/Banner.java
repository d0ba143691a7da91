/*
 * Lays a full-size ViewPager under a bottom-aligned dot row. The setters only store settings and
 * return the banner for chaining; nothing takes effect until start() builds the adapter and the
 * dots. Each page is a new centre-cropped ImageView that the image loader fills with the item at
 * its position, and a tap reports that position to the listener. The dot row is rebuilt on each
 * start, and a page-change listener moves the highlight to the selected page.
 */
package com.brivetec.family.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivetec.family.view.banner.listener.OnBannerListener;
import com.brivetec.family.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages its images through a ViewPager, each loaded by the given ImageLoader, and reports a tap
 * with the image's position. Banner style 0 shows no dots; any other style shows one dot per
 * image, over the images or, with setSelect(true), in the layout given by setLinearLayout_dot.
 */
public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * Starts empty, so the pager shows no pages before setImages; setImages stores the caller's
     * list reference.
     */
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle;
    private boolean select;
    private LinearLayout linearLayoutDot;
    /**
     * Zero means no drawable is set, and unselected dots are then drawn as light grey circles.
     */
    private int mIndicatorUnselectedResId;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        // Added after the pager, so it draws above the pages.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setSelect(boolean select) {
        this.select = select;
        return this;
    }

    public void setLinearLayout_dot(LinearLayout linearLayoutDot) {
        this.linearLayoutDot = linearLayoutDot;
    }

    public void setmIndicatorUnselectedResId(int resId) {
        this.mIndicatorUnselectedResId = resId;
    }

    /**
     * Call after setImages and setImageLoader, because instantiateItem calls the loader without a
     * null check.
     */
    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the captured page index, so the third image reports 2.
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The external layout is used only when setSelect(true) was called and a layout was given;
        // otherwise the built-in overlay row is used.
        final LinearLayout dots = select && linearLayoutDot != null ? linearLayoutDot : indicator;
        // Clearing first stops a second start() from doubling the dots.
        dots.removeAllViews();
        if (bannerStyle != 0) {
            // Dots are 8 dp squares with half-size side margins and full-size top and bottom
            // margins; at density 2 that gives 16 px dots with 16 px between them.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, size, size / 2, size);
                dots.addView(new View(getContext()), lp);
            }
            selectDot(dots, 0);
        }
        // Drops earlier listeners, including one from a previous start() that still points at an
        // old dot row.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(dots, position);
            }
        });
        return this;
    }

    /**
     * The dot at selected gets a white circle. Every other dot gets the unselected resource when
     * one is set, and a light grey circle otherwise.
     */
    private void selectDot(LinearLayout dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            if (i != selected && mIndicatorUnselectedResId != 0) {
                dot.setBackgroundResource(mIndicatorUnselectedResId);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == selected ? Color.WHITE : Color.LTGRAY);
                dot.setBackground(circle);
            }
        }
    }
}
