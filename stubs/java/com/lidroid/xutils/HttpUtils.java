package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils' HttpUtils: download(url, target, autoResume, autoRename, callBack) GETs the
 * URL into the target file over HttpURLConnection on a background thread. Callbacks run on the
 * main thread: onStart, onLoading(total, current, false) as bytes arrive, then onSuccess with the
 * file or onFailure; nothing more after the returned handler is cancelled. With autoResume a file
 * already there is continued with a Range request (written anew if the server sends it whole;
 * a 416 answer means it is whole already).
 * autoRename is not applied: the file keeps the name the caller gave, where the caller reads it.
 */
public class HttpUtils {

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
            boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>(callBack);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long done = autoResume && file.exists() ? file.length() : 0;
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code == 416 && done > 0) {
                        // The range starts at the end: the file is already whole.
                        succeed(main, handler, callBack, file);
                        return;
                    }
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    if (code != HttpURLConnection.HTTP_PARTIAL) {
                        done = 0;
                    }
                    long length = connection.getContentLengthLong();
                    final long total = length < 0 ? -1 : done + length;
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    byte[] buffer = new byte[8192];
                    long shown = 0;
                    try {
                        for (int n; !handler.isCancelled() && (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - shown >= 200) {
                                shown = now;
                                progress(main, handler, callBack, total, done);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    progress(main, handler, callBack, total, done);
                    succeed(main, handler, callBack, file);
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled()) {
                                callBack.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return handler;
    }

    private static void succeed(Handler main, final HttpHandler<File> handler, final RequestCallBack<File> callBack,
            final File file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onSuccess(new ResponseInfo<File>(file));
                }
            }
        });
    }

    private static void progress(Handler main, final HttpHandler<File> handler, final RequestCallBack<File> callBack,
            final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }
}
