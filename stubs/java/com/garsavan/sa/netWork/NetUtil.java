package com.garsavan.sa.netWork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garsavan.sa.interfaces.HttpResponse;
import com.garsavan.sa.loopj.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * Stand-in for the bundled framework's NetUtil. Each call POSTs the RequestParams form-encoded
 * (the relocated loopj RequestParams builds the body) over HttpURLConnection on a background
 * thread, then calls the HttpResponse back on the main thread:
 * - post: httpSucceed(JSONObject body, url); on failure or a body that is no JSON object,
 *   httpRequestError() and httpRequestError(url).
 * - postdefault(url, params, r): httpSucceed(String body); httpRequestError().
 * - postdefault(..., String tag): httpSucceed(body, tag); httpRequestError(tag).
 * - postdefault(..., int tag): httpSucceed(body, tag); httpRequestError(url).
 * - postdefault(..., String tag, int position): httpSucceed(body, position, tag);
 *   httpRequestError(tag, position).
 * A status outside 2xx calls httpRequestStatusCode(url, code) and httpRequestStatusCode(code).
 * postdefault sends {@link #params} (the token) as the HTTP header "token" when it is not empty;
 * post sends no token.
 */
public class NetUtil {
    private static final String TAG = "NetUtil";

    /** The token sent with postdefault. */
    public static String params = "";
    /** Logs each request and reply when true. */
    public static boolean isLog = true;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void post(final String url, RequestParams requestParams, final HttpResponse response) {
        send(url, requestParams, null, response, new Reply() {
            @Override
            public void succeed(String body) throws JSONException {
                response.httpSucceed(new JSONObject(body), url);
            }

            @Override
            public void error() {
                response.httpRequestError();
                response.httpRequestError(url);
            }
        });
    }

    public static void postdefault(String url, RequestParams requestParams, final HttpResponse response) {
        send(url, requestParams, params, response, new Reply() {
            @Override
            public void succeed(String body) {
                response.httpSucceed((Object) body);
            }

            @Override
            public void error() {
                response.httpRequestError();
            }
        });
    }

    public static void postdefault(String url, RequestParams requestParams, final HttpResponse response,
            final String tag) {
        send(url, requestParams, params, response, new Reply() {
            @Override
            public void succeed(String body) {
                response.httpSucceed(body, tag);
            }

            @Override
            public void error() {
                response.httpRequestError(tag);
            }
        });
    }

    public static void postdefault(final String url, RequestParams requestParams, final HttpResponse response,
            final int tag) {
        send(url, requestParams, params, response, new Reply() {
            @Override
            public void succeed(String body) {
                response.httpSucceed(body, tag);
            }

            @Override
            public void error() {
                response.httpRequestError(url);
            }
        });
    }

    public static void postdefault(String url, RequestParams requestParams, final HttpResponse response,
            final String tag, final int position) {
        send(url, requestParams, params, response, new Reply() {
            @Override
            public void succeed(String body) {
                response.httpSucceed(body, position, tag);
            }

            @Override
            public void error() {
                response.httpRequestError(tag, position);
            }
        });
    }

    private interface Reply {
        void succeed(String body) throws JSONException;

        void error();
    }

    private static void send(final String url, final RequestParams requestParams, final String token,
            final HttpResponse response, final Reply reply) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int code;
                final String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    HttpEntity entity = (requestParams != null ? requestParams : new RequestParams()).getEntity(null);
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    if (token != null && !token.equals("")) {
                        connection.setRequestProperty("token", token);
                    }
                    OutputStream out = connection.getOutputStream();
                    entity.writeTo(out);
                    out.close();
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    connection.disconnect();
                    body = bytes.toString("UTF-8");
                    if (isLog) {
                        Log.d(TAG, url + " " + requestParams + " -> " + code + " " + body);
                    }
                } catch (Exception e) {
                    if (isLog) {
                        Log.d(TAG, url + " failed", e);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            reply.error();
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code / 100 != 2) {
                            response.httpRequestStatusCode(url, code);
                            response.httpRequestStatusCode(code);
                            return;
                        }
                        try {
                            reply.succeed(body);
                        } catch (JSONException e) {
                            reply.error();
                        }
                    }
                });
            }
        });
    }
}
