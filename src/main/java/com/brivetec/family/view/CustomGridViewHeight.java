/*
 * A GridView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows to the full
 * height of all rows instead of its parent's height spec; the shift keeps the size clear of
 * MeasureSpec's two mode bits.
 */
package com.brivetec.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridViewHeight extends GridView {

    public CustomGridViewHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGridViewHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridViewHeight(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
