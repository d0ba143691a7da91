package com.brivetec.family.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner item into its ImageView. path is the item the banner was given.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Shows the holder image until the item is loaded.
     */
    public void displayImage(Context context, Object path, ImageView imageView, int holder) {
        imageView.setImageResource(holder);
        displayImage(context, path, imageView);
    }
}
