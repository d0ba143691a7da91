package com.brivetec.family.util;

import android.content.Context;
import android.widget.ImageView;

import com.brivetec.family.model.learn.ArticleDetailInfo;

/**
 * Shows an article (ArticleDetailInfo) picture in the learning banner.
 */
public class BannerGlideImageLoader extends com.brivetec.family.view.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideImageLoader.displayBannerImage(context, ((ArticleDetailInfo) path).getPictureUrl(), imageView);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView, int holder) {
        displayImage(context, path, imageView);
    }
}
