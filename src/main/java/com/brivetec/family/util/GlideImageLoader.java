/*
 * Loads remote or local images into ImageView widgets through Glide, each helper differing mainly
 * in which mipmap resource it passes along with the path. The instance displayImage serves the
 * banner ImageLoader base class, while the static helpers are called directly for avatars, article
 * pictures and institution logos. Most helpers start Glide from the AssessmentApplication
 * singleton and set DiskCacheStrategy.NONE. The banner and WeChat helpers instead use the given
 * context and keep Glide's default disk caching.
 */
package com.brivetec.family.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;

public class GlideImageLoader extends com.brivetec.family.view.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Starting from the application instance rather than the passed context means the request
        // is tied to the application lifecycle, not to the calling screen. Disk caching is off, so
        // each display reloads the source instead of reading a stored copy.
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_default_diagram).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c().into(imageView);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView, int holder) {
    }

    /*
        显示医生头像
    */
    public static void displayCircleImageHead(Context context, Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_doctor_head).a(R.mipmap.icon_doctor_head).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c().into(imageView);
    }

    /**
     * 显示医生头像
     *
     * @param context
     * @param path
     */
    public static void displayImageHead(Context context, Object path, ImageView imageView) {
        // Builds the same chain as displayCircleImageHead but also passes a one-element
        // Transformation array holding a GlideCircleTransform built from the caller's context.
        // That context is therefore still needed here even though the request itself starts from
        // the application.
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_doctor_head).a(R.mipmap.icon_doctor_head).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c()
                .a(new Transformation[]{new GlideCircleTransform(context)}).into(imageView);
    }

    /**
     * 显示男头像
     *
     * @param path
     */
    public static void displayCircleManHead(Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_default_avatar_man).a(R.mipmap.icon_default_avatar_man).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c().into(imageView);
    }

    /**
     * 显示女头像
     *
     * @param path
     */
    public static void displayCircleWomanHead(Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_default_avatar_woman).a(R.mipmap.icon_default_avatar_woman).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c().into(imageView);
    }

    /**
     * 显示默认图像(图表类)
     *
     * @param path
     */
    public static void displayCurrentRecommendationImage(Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_default_doctor_diagram).diskCacheStrategy(DiskCacheStrategy.NONE).a()
                .c().into(imageView);
    }

    /*
      显示健康知识图片
    */
    public static void displayImageArticleState(Context context, Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_health_default_diagram).a(R.mipmap.icon_health_default_diagram).diskCacheStrategy(DiskCacheStrategy.NONE).a()
                .c().into(imageView);
    }

    /*
     显示机构头像
   */
    public static void displayCircleInstitutionImageHead(Context context, Object path, ImageView imageView) {
        Glide.with(AssessmentApplication.getInstance()).load(path)
                .b(R.mipmap.icon_default_institutions).a(R.mipmap.icon_default_institutions).a()
                .diskCacheStrategy(DiskCacheStrategy.NONE).c().into(imageView);
    }

    /*
        显示banner
      */
    public static void displayBannerImage(Context context, Object path, ImageView imageView) {
        // Unlike most helpers, this one starts from the caller's context, so Glide binds the
        // request to that context. No disk cache strategy is set, so repeated banner images can
        // come from Glide's default cache.
        Glide.with(context).load(path)
                .b(R.mipmap.icon_banner).a()
                .c().into(imageView);
    }

    /*
        微信头像
    */
    public static void displayWCImageHead(Context context, Object path, ImageView imageView) {
        // Uses the caller's application context, so the request does not follow an activity
        // lifecycle. Disk caching stays at Glide's default.
        Glide.with(context.getApplicationContext()).load(path)
                .b(R.mipmap.icon_wc_binding).a(R.mipmap.icon_wc_binding).a()
                .c().into(imageView);
    }
}
