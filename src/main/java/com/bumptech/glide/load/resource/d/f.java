/*
 * Applies a transformation to a wrapper that holds either a bitmap resource, read through b(), or
 * a second resource, read through c(). A bitmap is run through transformation a and a second
 * resource through b, which the public constructor builds from a and the bitmap pool. When the
 * result differs from the input a new wrapper is returned; otherwise the input resource comes back
 * unchanged.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;

public class f implements com.bumptech.glide.load.f<com.bumptech.glide.load.resource.d.a> {
    private final com.bumptech.glide.load.f<Bitmap> a;
    private final com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> b;

    public f(com.bumptech.glide.load.engine.a.c bitmapPool, com.bumptech.glide.load.f<Bitmap> bitmapTransformation) {
        this(bitmapTransformation, new com.bumptech.glide.load.resource.c.e(bitmapTransformation, bitmapPool));
    }

    f(com.bumptech.glide.load.f<Bitmap> bitmapTransformation,
            com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> gifTransformation) {
        this.a = bitmapTransformation;
        this.b = gifTransformation;
    }

    @Override
    public j<com.bumptech.glide.load.resource.d.a> transform(j<com.bumptech.glide.load.resource.d.a> resource, int outWidth,
            int outHeight) {
        final j<Bitmap> bitmapResource = resource.b().b();
        final j<com.bumptech.glide.load.resource.c.b> gifResource = resource.b().c();

        final j<Bitmap> transformedBitmap;
        // The bitmap slot is checked first; the second slot is transformed only when there is no
        // bitmap or no bitmap transformation.
        if (bitmapResource != null && a != null) {
            transformedBitmap = a.transform(bitmapResource, outWidth, outHeight);

            // Equality with the input means nothing changed, so no new wrapper is made and the
            // original resource is returned below.
            if (!bitmapResource.equals(transformedBitmap)) {
                // The untouched second slot is copied into the new wrapper so it keeps both parts.
                final com.bumptech.glide.load.resource.d.a gifBitmap = new com.bumptech.glide.load.resource.d.a(transformedBitmap, resource
                        .b().c());
                return new b(gifBitmap);
            }
        } else if (gifResource != null && b != null) {
            final j<com.bumptech.glide.load.resource.c.b> transformedGif = b.transform(
                    gifResource, outWidth, outHeight);

            if (!gifResource.equals(transformedGif)) {
                final com.bumptech.glide.load.resource.d.a gifBitmap = new com.bumptech.glide.load.resource.d.a(
                        resource.b().b(),
                        transformedGif);
                return new b(gifBitmap);
            }
        }

        return resource;
    }

    @Override
    public String getId() {
        // The id comes only from bitmap transformation a.
        return a.getId();
    }
}
