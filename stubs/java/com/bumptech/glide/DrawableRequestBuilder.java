/*
 * Imitates the image loader's request builder: every instance shares one three-thread daemon pool
 * and a weak map from each view to its newest request, which decides who may set the image.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the image loader's request builder. b(int) sets the placeholder, a(int) the image
 * shown when loading fails, a(Transformation...) the transformations; into(view) (obfuscated
 * a(view)) shows the placeholder, then loads the model (an http(s) URL, a file path or File, a
 * content/file Uri, or a resource id) off the main thread, decodes it with BitmapFactory,
 * transforms it and sets it on the main thread, unless the view was given another request
 * meanwhile. No cache is kept. a(), c() (display options whose role the callers do not show),
 * the disk cache strategy and the priority have no effect.
 */
public class DrawableRequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Glide");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The last request given to each view; only that one may set the view's image. */
    private static final Map<ImageView, DrawableRequestBuilder> LATEST = new WeakHashMap<>();

    private final RequestManager manager;
    private final Object model;
    private int placeholder;
    private int error;
    private Transformation<Bitmap>[] transformations = new Transformation[0];

    DrawableRequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public DrawableRequestBuilder b(int placeholderId) {
        placeholder = placeholderId;
        return this;
    }

    public DrawableRequestBuilder a(int errorId) {
        error = errorId;
        return this;
    }

    public DrawableRequestBuilder a() {
        return this;
    }

    public DrawableRequestBuilder c() {
        return this;
    }

    public DrawableRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public DrawableRequestBuilder a(DiskCacheStrategy strategy) {
        return this;
    }

    public DrawableRequestBuilder a(Priority priority) {
        return this;
    }

    public DrawableRequestBuilder a(Transformation<Bitmap>... transformations) {
        this.transformations = transformations;
        return this;
    }

    public void a(ImageView view) {
        into(view);
    }

    /**
     * Glide asserts that into runs on the main thread and throws otherwise; this stub does not
     * check. It also reads the view's size only once, here, so before layout both values are 0 and
     * the bitmap keeps its decoded size. Glide instead waits for layout and decodes to fit the
     * view.
     */
    public void into(final ImageView view) {
        LATEST.put(view, this);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        final Handler main = new Handler(Looper.getMainLooper());
        manager.run(new Runnable() {
            @Override
            public void run() {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = load(width, height);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (LATEST.get(view) != DrawableRequestBuilder.this) {
                                    return;
                                }
                                LATEST.remove(view);
                                if (bitmap != null) {
                                    view.setImageBitmap(bitmap);
                                } else if (error != 0) {
                                    view.setImageResource(error);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private Bitmap load(int width, int height) {
        try {
            InputStream in = open();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            for (Transformation<Bitmap> transformation : transformations) {
                if (bitmap == null) {
                    break;
                }
                final Bitmap source = bitmap;
                bitmap = transformation.transform(new j<Bitmap>() {
                    @Override
                    public Bitmap b() {
                        return source;
                    }
                }, width > 0 ? width : source.getWidth(), height > 0 ? height : source.getHeight()).b();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private InputStream open() throws IOException {
        if (model instanceof Integer) {
            return manager.context.getResources().openRawResource((Integer) model);
        }
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        if (model instanceof Uri) {
            return manager.context.getContentResolver().openInputStream((Uri) model);
        }
        String path = model == null ? "" : model.toString();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new URL(path).openStream();
        }
        if (path.contains("://")) {
            return manager.context.getContentResolver().openInputStream(Uri.parse(path));
        }
        if (path.equals("")) {
            throw new FileNotFoundException("no model");
        }
        return new FileInputStream(path);
    }
}
