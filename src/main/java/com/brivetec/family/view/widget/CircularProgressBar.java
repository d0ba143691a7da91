/*
 * Draws a ring in a 6 dp light grey stroke, starting at the top (-90 degrees) and sweeping
 * clockwise by getSweepAngle. Subclasses change the sweep by overriding that method, and the
 * colour through the protected paint.
 */
package com.brivetec.family.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn inside the view's bounds, starting at the top and going clockwise; this one is the
 * full track.
 */
public class CircularProgressBar extends View {

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
    }

    protected float getSweepAngle() {
        return 360;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke lies outside the path, so the oval is inset by that much to keep the
        // ring inside the view. For example, a 6 dp stroke at density 2 is 12 px, so the inset is
        // 6 px on each side.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, getSweepAngle(), false, paint);
    }
}
