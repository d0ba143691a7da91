/*
 * Decodes a source that may carry an input stream into a wrapper holding either a bitmap resource
 * or a resource from decoder d. With a stream, the header is sniffed in a buffered stream backed
 * by a pooled byte array. A GIF type is tried with d first, and anything else, or a GIF for which
 * d returns null, is decoded by bitmap decoder c from the same rewound stream. Without a stream, c
 * decodes the source directly, and the pooled array is returned in a finally block once decoding
 * ends.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, com.bumptech.glide.load.resource.d.a> {
    /**
     * Default header parser and stream factory shared by every instance built with the public
     * constructor; the package-private constructor accepts replacements.
     */
    private static final b a_3 = new b();
    private static final a b = new a();
    private final com.bumptech.glide.load.engine.a.c e;

    private final com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> c;
    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final b f;
    private final a g;
    private String h;

    public c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a_3, b);
    }

    c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool,
            b parser,
            a streamFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parser;
        this.g = streamFactory;
    }

    @Override
    public j<com.bumptech.glide.load.resource.d.a> a(com.bumptech.glide.load.b.g source, int width, int height) throws IOException {
        com.bumptech.glide.h.a pool = com.bumptech.glide.h.a.a();
        // The byte array borrowed here backs the buffered stream; the finally block returns it to
        // the pool even when decoding throws.
        byte[] tempBytes = pool.b();
        final com.bumptech.glide.load.resource.d.a wrapper;
        try {
            wrapper = a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }
        // A null wrapper means neither decoder produced a result and is passed on as null.
        return wrapper != null ? new com.bumptech.glide.load.resource.d.b(wrapper) : null;
    }

    private com.bumptech.glide.load.resource.d.a a(com.bumptech.glide.load.b.g source, int width, int height,
            byte[] bytes) throws IOException {
        // 有输入流时先识别图片类型，否则直接按位图解码
        if (source.a() != null) {
            return b(source, width, height, bytes);
        }
        return b(source, width, height);
    }

    private com.bumptech.glide.load.resource.d.a a(InputStream source, int width, int height)
            throws IOException {
        final j<com.bumptech.glide.load.resource.c.b> decoded = d.a(source, width, height);
        if (decoded != null) {
            com.bumptech.glide.load.resource.c.b gifDrawable = decoded.b();

            // When e() of the decoded drawable exceeds 1 the decoded resource is kept as the
            // second slot; otherwise its b() bitmap is wrapped with pool e into a bitmap resource
            // in the first slot.
            if (gifDrawable.e() > 1) {
                return new com.bumptech.glide.load.resource.d.a(null, decoded);
            }
            final com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                    new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.b(), e);

            return new com.bumptech.glide.load.resource.d.a(bitmapResource, null);
        }

        // Null when decoder d yields nothing, which makes the caller fall back to decoder c.
        return null;
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.g source, int width, int height) throws IOException {

        final j<Bitmap> bitmapResource = c.a(source, width, height);
        return bitmapResource != null ? new com.bumptech.glide.load.resource.d.a(bitmapResource, null) : null;
    }

    @Override
    public String a() {
        if (h == null) {
            // The id joins d's id and c's id in that order; it is computed on first use and then
            // reused.
            h = d.a() + c.a();
        }
        return h;
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.g source, int width, int height, byte[] bytes) throws IOException {
        final InputStream bis = g.a(source.a(), bytes);
        // Marking before the header parse lets reset() rewind, so whichever decoder runs next
        // reads the stream from the marked start.
        bis.mark(2048);
        final ImageHeaderParser.ImageType type = f.a(bis);
        bis.reset();

        final com.bumptech.glide.load.resource.d.a result;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        } else {
            result = null;
        }

        // The fallback builds a new source from the rewound buffered stream and source.b(), so
        // bitmap decoder c reads the same bytes the header parser looked at.
        return result != null ? result : b(new com.bumptech.glide.load.b.g(bis, source.b()), width, height);
    }

    static class b {
        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            return new ImageHeaderParser(is).b();
        }
    }

    static class a {
        public InputStream a(InputStream streamToWrap, byte[] bytes) {
            return new RecyclableBufferedInputStream(streamToWrap, bytes);
        }
    }
}
