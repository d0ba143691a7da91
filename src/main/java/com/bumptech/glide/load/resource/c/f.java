/*
 * Schedules frames one at a time. e() requests the next bitmap through the prebuilt request f_3
 * into a target a, which stores the bitmap and posts message 1 to the handler at a target time.
 * The handler's callback c passes that target to a(a), which makes it the current frame, notifies
 * callback a_3, sends the replaced target out in message 2 and requests the next frame. a() starts
 * the cycle, b() stops new requests and c() stops and drops the current frame. Flags d (running),
 * e (request in flight) and h (cleared) gate each step.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.MessageDigest;
import java.util.UUID;

class f {
    private final b a_3;
    private final Handler c;
    private final com.bumptech.glide.b.a b;
    private boolean d = false;
    private boolean e = false;
    private boolean h;
    private a g;
    private c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> f_3;

    /**
     * Builds the request from the given size and e_2.a(context).a() and leaves the handler choice
     * to the other constructor.
     */
    public f(Context context, b callback, com.bumptech.glide.b.a gifDecoder, int width, int height) {
        this(callback, gifDecoder, null,
                a(context, gifDecoder, width, height, e_2.a(context).a()));
    }

    f(b frameCallback, com.bumptech.glide.b.a gifDecoder, Handler handler,
            c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> requestBuilder) {
        // Without a supplied handler, messages go to the main looper and are dispatched by
        // callback c.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new c());
        }
        this.a_3 = frameCallback;
        this.b = gifDecoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    private static c_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> a(
            Context context, com.bumptech.glide.b.a gifDecoder, int width, int height, com.bumptech.glide.load.engine.a.c bitmapPool) {
        h signatureDecoder = new h(bitmapPool);
        g modelProvider = new g();
        a_2 uniqueTransformation = com.bumptech.glide.load.resource.a_2.b();
        // Each request is built for the given width and height with DiskCacheStrategy.NONE, so
        // frames are not written to the disk cache.
        return e_2.b(context).a(modelProvider, com.bumptech.glide.b.a.class).a(gifDecoder).a(Bitmap.class).b(uniqueTransformation).b(signatureDecoder).b(true).b(DiskCacheStrategy.NONE).b(width, height);
    }

    private void e() {
        // Requests only while running and with no request outstanding, so at most one frame load
        // is in flight.
        if (!d || e) {
            return;
        }
        e = true;
        // b.a() is called before b.d() and b.b() are read for the new target.
        b.a();
        // Target time is the current uptime plus b.b(); for example uptime 10000 and 100 from
        // b.b() deliver the frame message at 10100, or at once if the bitmap arrives later.
        long targetTime = SystemClock.uptimeMillis() + b.b();
        a next = new a(c, b.d(), targetTime);
        // A fresh d signature with a random UUID is attached to each request, and d instances
        // compare equal only with the same UUID, so no two frame requests share a key.
        f_3.b(new d()).a(next);
    }

    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }

        // The builder is replaced, so the transformation applies only to frame requests made after
        // this call.
        f_3 = f_3.c(transformation);
    }

    public void a() {
        // Starting twice has no effect; starting also clears h so arriving frames are shown again.
        if (d) {
            return;
        }
        d = true;
        h = false;

        e();
    }

    void a(a delayTarget) {
        // While not cleared, the arriving target becomes current, the callback learns its frame
        // index, the replaced target goes out in message 2, and the in-flight flag is reset before
        // the next request.
        if (!h) {
            a previous = g;
            g = delayTarget;
            a_3.b(delayTarget.b);
            if (previous != null) {
                c.obtainMessage(2, previous).sendToTarget();
            }
            e = false;
            e();
        } else {
            // After c() a late frame is not shown; its target is sent straight to message 2.
            c.obtainMessage(2, delayTarget).sendToTarget();
        }
    }

    public void b() {
        // Only stops new requests; a request already in flight still arrives through a(a).
        d = false;
    }

    public void c() {
        b();
        if (g != null) {
            // The current target is passed to e_2.a and dropped, so d() returns null afterwards.
            e_2.a(g);
            g = null;
        }
        h = true;
    }

    public Bitmap d() {
        return g != null ? g.a() : null;
    }

    public interface b {
        void b(int index);
    }

    /**
     * Holds the bitmap delivered for one frame together with its index and the uptime at which its
     * message is sent.
     */
    static class a extends com.bumptech.glide.f.b.g<Bitmap> {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a(Handler handler, int frameIndex, long targetTime) {
            this.a = handler;
            this.b = frameIndex;
            this.c = targetTime;
        }

        public Bitmap a() {
            return d;
        }

        @Override
        public void a(Bitmap resource, com.bumptech.glide.f.a.c<? super Bitmap> glideAnimation) {
            this.d = resource;
            Message msg = a.obtainMessage(1, this);
            // sendMessageAtTime defers handling until the target time, so the frame appears no
            // earlier than scheduled even if loading finishes early.
            a.sendMessageAtTime(msg, c);
        }
    }

    static class d implements b_2 {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }


        @Override
        public void a(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof d) {
                final d other = (d) o;
                return other.a.equals(a);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }
    }
    private class c implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 carries a finished target to a(a); message 2 carries a target to pass to
            // e_2.a.
            if (msg.what == 1) {
                final a target = (a) msg.obj;
                a(target);
                return true;
            } else if (msg.what == 2) {
                final a target = (a) msg.obj;
                e_2.a(target);
                return false;
            }
            return false;
        }
    }
}
