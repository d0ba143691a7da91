/*
 * Shows a swipeable set of images passed in through the intent, with a title that tracks which one
 * is visible. initUI reads the start position and a string of image entries joined by |, splits it
 * into imageList, binds the views, and builds the pager only when the list is not empty. The pager
 * uses an ImagePagerAdapter with a card page transformer, a page listener rewrites the title on
 * each selection, and initEvent wires the back icon.
 */
package com.brivetec.family.ui;

import android.support.v4.view.CustomViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import assess.brivetec.com.library.custom.viewPager.CardPageTransformer;

import com.brivetec.family.R;
import com.brivetec.family.adapter.ImagePagerAdapter;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LookImageActivity extends BaseActivity {

    private  CustomViewPager viewPager;
    private  List<String> imageList = new ArrayList<>();
    private ImagePagerAdapter<String> commonAdapter;
    private TextView textView;
    private ImageView iv_back;
    private String[] pic = null;
    private String pics = "";
    private int position = 0;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_look_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(new BackClickListener(this));

    }

    @Override
    public void initUI() {
        initView();
    }

    public void initView()
    {
        // Keeps 0 when the intent carries no position extra.
        position = getIntent().getIntExtra("position",position);
        try {
            pics = getIntent().getStringExtra("intent_value");
            // The bar is escaped because split takes a regex; "a.jpg|b.jpg" yields two entries. A
            // missing extra makes split throw on null, which is caught and leaves imageList empty.
            pic = pics.split("\\|");
            imageList = new ArrayList<>(Arrays.asList(pic));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager = (CustomViewPager) getId(R.id.look_image_viewPager);
        textView = (TextView) getId(R.id.tv_title);
        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.mipmap.icon_back);
        // With an empty list no adapter or page listener is set and the title text is left as the
        // layout has it.
        if (imageList!=null && imageList.size()>0)
        {
            setAdapter();
        }

    }

    private void setAdapter()
    {
        commonAdapter = new ImagePagerAdapter<String>(this,imageList,R.layout.layout_look_viewpager_item);
        CardPageTransformer cardPageTransformer = new CardPageTransformer(viewPager, null,false);
        cardPageTransformer.setVisibleCount(20);
        viewPager.setPageTransformer(true, cardPageTransformer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(commonAdapter);
        viewPager.setCurrentItem(position);
        // Set here for the starting page because the listener is added only after setCurrentItem;
        // the count starts at one, so position 0 of two images shows (1/2).
        textView.setText("检查结果("+(position+1)+"/"+imageList.size()+")");
        viewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {



            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same format as the initial title, using the newly selected position.
                textView.setText("检查结果("+(position+1)+"/"+imageList.size()+")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Tints the status bar with the navigation centre text colour resource.
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

}
