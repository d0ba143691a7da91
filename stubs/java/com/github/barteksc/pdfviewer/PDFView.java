package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer's PDFView (a native renderer): a plain view that draws nothing.
 * fromStream(..).load() reads the document off the main thread and counts its pages (the
 * "/Type /Page" objects), then on the main thread reports loadComplete(pages: the pages chosen
 * with pages(..), else all) and onPageScrolled(default page, 0). b() (recycle) drops a load still
 * running. Of the obfuscated Configurator options a(int) is the default page; a(boolean),
 * b(boolean), c(boolean) and b(int) (swipe, direction, double tap, spacing) have no effect.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private Configurator current;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** recycle */
    public void b() {
        current = null;
    }

    public class Configurator {
        private final InputStream stream;
        private int[] pages;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageScrollListener onPageScroll;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        /** defaultPage */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * These swipe, direction, double-tap and spacing settings are ignored in this stub, while
         * the real viewer applies them to how pages are shown.
         */
        public Configurator a(boolean enable) {
            return this;
        }

        public Configurator b(boolean enable) {
            return this;
        }

        public Configurator c(boolean enable) {
            return this;
        }

        public Configurator b(int spacing) {
            return this;
        }

        public void load() {
            current = this;
            final Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        stream.close();
                        // Pages are counted by matching page objects in the raw bytes, so pages
                        // kept in compressed object streams are missed, while the real viewer
                        // takes the count from its PDF parser.
                        Matcher matcher = PAGE.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
                        while (matcher.find()) {
                            count++;
                        }
                    } catch (Exception e) {
                        // An unreadable stream still ends in loadComplete with 0 in this stub,
                        // while the real viewer reports a load error instead.
                        count = 0;
                    }
                    final int pageCount = pages != null ? pages.length : count;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != Configurator.this) {
                                return;
                            }
                            if (onLoad != null) {
                                onLoad.loadComplete(pageCount);
                            }
                            if (onPageScroll != null) {
                                onPageScroll.onPageScrolled(defaultPage, 0);
                            }
                        }
                    });
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }
}
