package com.brivetec.family.util;

import android.content.Context;
import android.widget.ImageView;

import com.brivetec.family.model.home.BannerInfo;

/**
 * Shows a home banner (BannerInfo) picture.
 */
public class BannerHomeImageLoader extends com.brivetec.family.view.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideImageLoader.displayBannerImage(context, ((BannerInfo) path).getsPicPath(), imageView);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView, int holder) {
        displayImage(context, path, imageView);
    }
}
