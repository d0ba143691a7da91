/*
 * Supplies the pages of a ViewPager that shows full-size images. Each page is inflated from the
 * layout id given at construction, and its zoomable image view is filled by Glide from the item at
 * that position. The view is added to the container and returned as the page key. destroyItem
 * removes that same object and isViewFromObject matches by identity, so the returned object and
 * the page view must stay the same instance.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import assess.brivetec.com.library.custom.view.ViewHolder;

import com.bumptech.glide.Glide;
import com.brivetec.family.R;
import com.garsavan.sa.zmImageview.ZoomImageView;

import java.util.List;

/**
 * 查看大图的ViewPager的Adapter
 */
public class ImagePagerAdapter<T> extends PagerAdapter {

    public Context context;
    public final int layoutId;
    public List<T> items;

    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<T> images, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = images;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);

        container.addView(view);
        return view;
    }

    private View createItemView(ViewGroup parent, final int position) {
        ViewHolder holder = new ViewHolder(context, parent, layoutId, position, false);
        ZoomImageView photoView = (ZoomImageView) holder.findView(R.id.look_viewpager_item_image);
        // The item is handed to Glide as it is, so T must be a type Glide accepts as a load model.
        Glide.with(context).load(items.get(position)).into(photoView);
        return holder.getConvertView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

}
