/*
 * Shows a swipeable run of full-screen guide images, with a bottom area and a go button that
 * appear only while the last image is shown. initData relies on the views bound in initUI: it
 * builds one ImageView per drawable, pads each from the screen and status bar size, wires the
 * pager and indicator, and listens for page changes. Page changes post delayed messages to a
 * GuideHandler, which shows or hides the bottom views through a weak reference to the activity,
 * and onDestroy drops any messages still pending. Pressing go clears the stored token, opens the
 * login screen and finishes this screen.
 */
package com.brivetec.family.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.BaseUtil;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.indicator.PageIndicator;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager mViewPage;
    private GuidePagerAdapter mGuidePagerAdapter;
    private List<View> mGuideView = new ArrayList<>();
    private ImageView mImageView;
    private TextView mTvGo;
    private LinearLayout mLlGuide;
    private PageIndicator mIndicator;
    private Handler mHandler;
    /**
     * Index of the last selected page, already reduced modulo the image count; onPageSelected
     * reads it before overwriting it to tell when the last page is being left.
     */
    private int mCurrentPosition = 0;
    /**
     * Message codes for GuideHandler: TO_THE_END shows the bottom views, LEAVE_FROM_END hides
     * them.
     */
    private static final int TO_THE_END = 0;
    private static final int LEAVE_FROM_END = 1;
    private View mViewLine;

    /**
     * One guide page per drawable, in display order; the array length sets the page count and
     * which index counts as the last page.
     */
    private int[] mImageIds = {
            R.mipmap.icon_page_one,
            R.mipmap.icon_page_two,
            R.mipmap.icon_page_three,
            R.mipmap.icon_page_four,
            R.mipmap.icon_page_five,
            R.mipmap.icon_page_six};

    /**
     * Reads the internal status_bar_height dimension id by reflection and resolves it to pixels
     * for this context; any failure is printed and 0 is returned, so the caller then treats the
     * whole screen height as usable.
     */
    public int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Width and height in pixels that setImageViewBitmap scales by the screen width to estimate
     * the image height on this device.
     */
    private int imageHight = 2436;
    private int imageWidth = 1125;

    @Override
    public void initData() {
        // Created before the page listener below, which posts to it.
        mHandler = new GuideHandler(this);
        for (int i = 0; i < mImageIds.length; i++) {
            mImageView = new ImageView(this);
            mImageView.setScaleType(ScaleType.FIT_XY);
            mImageView.setImageResource(mImageIds[i]);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // setImageViewBitmap replaces the FIT_XY scale type set above with CENTER_CROP and may
            // add top padding.
            setImageViewBitmap(mImageView);
            mGuideView.add(mImageView);
        }
        mGuidePagerAdapter = new GuidePagerAdapter();
        mViewPage.setAdapter(mGuidePagerAdapter);
        mIndicator.setViewPager(mViewPage);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCount equals the image count, so the modulo leaves positions unchanged; with
                // six images, selecting index 5 posts TO_THE_END.
                int mod = position % mImageIds.length;
                if (mod == mImageIds.length - 1) {
                    mHandler.sendEmptyMessageDelayed(TO_THE_END, 250);
                } else if (mCurrentPosition == mImageIds.length - 1) {
                    mHandler.sendEmptyMessageDelayed(LEAVE_FROM_END, 100);
                }
                // Updated after the checks so that the comparison above still sees the page being
                // left.
                mCurrentPosition = mod;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initEvent() {
        mTvGo.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object o) {
                // Stores an empty token before the login screen opens.
                SPUtils.put(getApplicationContext(), "token", "");
                ActivityLauncher.startActivity(GuideActivity.this, LoginActivity.class);
                // finish is posted instead of called directly, so it runs on a later message after
                // the login launch has been issued in this click.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 0);

            }
        });
    }

    @Override
    public void initUI() {
        mViewPage = getId(R.id.view_page);
        mIndicator = getId(R.id.indicator);
        mLlGuide = getId(R.id.rl_bottom_guide);
        mTvGo = getId(R.id.tv_go);
        mViewLine = getId(R.id.view_guide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending show or hide message so none runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_guide);
        // Registers this screen with the activity stack manager as a secondary activity.
        ActivityStackManager.getInstance(this).pushSecondaryActivity(this);
    }

    /**
     * set image view bitmap
     *
     * @param view
     */
    public void setImageViewBitmap(ImageView view) {
        view.setScaleType(ScaleType.CENTER_CROP);
        // Worked example: a screen width of 1080 gives ratio 1125/1080 ≈ 1.042 and height ≈ 2436 ×
        // 1.042 ≈ 2537.5; with screen height 1920 and a 63 px status bar the usable height is
        // 1857, so the top padding is (2537.5 − 1857) / 2 = 340 px.
        float ratio = (float) imageWidth / (float) BaseUtil.getWidth(this);
        System.out.print("ratio=" + ratio);
        float height = imageHight * ratio;
        System.out.print("height=" + height);
        float screenHeight = BaseUtil.getHeight(this) - this.getStatusBarHeight(this);
        // When the estimated height fits, no padding is set and the view keeps its default
        // padding.
        if (height > screenHeight) {
            int imagePadding = (int) ((height - screenHeight) * 1 / 2);
            view.setPadding(0, imagePadding, 0, 0);
        }
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with the transparent colour resource.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.transparent));
    }

    /**
     * Serves the prebuilt views in mGuideView; each view is also its own page key, matched by
     * identity in isViewFromObject.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mGuideView.get(position % mGuideView.size()));
        }

        @Override
        public int getCount() {
            return mGuideView.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mGuideView.get(position), 0);
            return mGuideView.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Sets mLlGuide, mTvGo and mViewLine visible for TO_THE_END and gone for LEAVE_FROM_END; holds
     * the activity only through a weak reference so queued messages do not keep it reachable.
     */
    static class GuideHandler extends Handler {

        WeakReference<GuideActivity> mGuideActivityWeakReference;

        public GuideHandler(GuideActivity guideActivity) {
            mGuideActivityWeakReference = new WeakReference<GuideActivity>(guideActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TO_THE_END) {
                mGuideActivityWeakReference.get().mLlGuide.setVisibility(View.VISIBLE);
                mGuideActivityWeakReference.get().mTvGo.setVisibility(View.VISIBLE);
                mGuideActivityWeakReference.get().mViewLine.setVisibility(View.VISIBLE);
            } else if (msg.what == LEAVE_FROM_END) {
                mGuideActivityWeakReference.get().mLlGuide.setVisibility(View.GONE);
                mGuideActivityWeakReference.get().mTvGo.setVisibility(View.GONE);
                mGuideActivityWeakReference.get().mViewLine.setVisibility(View.GONE);
            }
        }
    }

    protected void startAnim()
    {
        // Passing 0 for both resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }

}
