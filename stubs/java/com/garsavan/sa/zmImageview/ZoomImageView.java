package com.garsavan.sa.zmImageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the bundled framework's ZoomImageView (a pinch-zoom image view): a plain ImageView,
 * inflated from layouts; zooming is not done.
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
