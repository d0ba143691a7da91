package com.brivetec.family.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The ring of progress out of max, drawn over a CircularProgressBar track. Progress above max
 * fills the ring.
 */
public class RateTextCircularProgressBar extends CircularProgressBar {

    private int max = 100;
    private int progress;

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x3F, 0x9F, 0xE0));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected float getSweepAngle() {
        return max > 0 ? 360f * Math.min(progress, max) / max : 0;
    }
}
