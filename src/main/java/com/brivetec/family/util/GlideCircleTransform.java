package com.brivetec.family.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.j;

/**
 * Crops an image to a circle: the centre square of the image, inside a transparent corner.
 */
public class GlideCircleTransform implements Transformation<Bitmap> {

    public GlideCircleTransform(Context context) {
    }

    @Override
    public j<Bitmap> transform(j<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        final Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return new j<Bitmap>() {
            @Override
            public Bitmap b() {
                return circle;
            }
        };
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
