package com.brivetec.family.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.brivetec.family.callback.DownloadStreamListener;
import com.garsavan.sa.json.Gson;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.loopj.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Request parameters, MD5, version, status-code messages, date formats and text checks.
 */
public final class StringUtil {

    /**
     * Keys and values pair up by index. storageToken is true for every call except the image
     * upload; the token itself is sent by NetUtil (NetUtil.params), so nothing is added here.
     */
    public static RequestParams getRequestParams(String[] keys, Object[] values, boolean storageToken) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return getRequestParams(map, storageToken);
    }

    /**
     * A Map or a bean: each non-null entry or field becomes its own form key. Numbers and booleans
     * are sent as text, nested objects and lists as JSON strings.
     */
    public static RequestParams getRequestParams(Object bean, boolean storageToken) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (!value.isJsonNull()) {
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return params;
    }

    /** 32 lower-case hex digits of the UTF-8 text's MD5. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean IsConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, int dp) {
        return ViewUtils.dip2px(context, dp);
    }

    /** Hides the soft keyboard of the focused view, if any. */
    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ViewUtils.hideInputMethod(activity, view);
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 状态码说明; "" for codes that need no message. */
    public static String getCodeMessage(int code) {
        switch (code) {
            case 400: return "请求参数错误";
            case 401: return "未授权，请重新登录";
            case 403: return "服务器拒绝访问";
            case 404: return "请求的地址不存在";
            case 408: return "请求超时";
            case 500: return "服务器内部错误";
            case 502: return "网关错误";
            case 503: return "服务暂时不可用";
            case 504: return "网关超时";
            default: return "";
        }
    }

    /** Money with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatDouble(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /** A duration in minutes, e.g. 80 gives "1小时20分钟" and 20 gives "20分钟". */
    public static String getCalculationMH(long minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /** The picked time as sent to the server: "yyyy-MM-dd HH:mm". */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 年月日: type 2 adds the time, e.g. "2018年03月05日 14:20"; otherwise "2018年03月05日". */
    public static String timeConversionNYD(String time, int type) {
        return formatTime(time, type == 2 ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日");
    }

    /** Without 年月日: type 1 gives "2018-03-05 14:20", otherwise "2018-03-05". */
    public static String timeConversionNYDNOT(String time, int type) {
        return formatTime(time, type == 1 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /** Part 0 is the date "2018-03-05"; part 1 keeps the time too, "2018-03-05 14:20". */
    public static String splitDate(String time, int part) {
        return timeConversionNYDNOT(time, part);
    }

    /** Mode 3 gives the year "2018"; mode 4 the month and day "03-05". */
    public static String timeIntercept(String time, int mode) {
        return formatTime(time, mode == 3 ? "yyyy" : "MM-dd");
    }

    /**
     * Reads the server's "yyyy-MM-ddTHH:mm:ss" (or with a space or '/', seconds or time left out);
     * text that is no date is returned as it is.
     */
    private static String formatTime(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String text = time.replace('T', ' ').replace('/', '-');
        for (String input : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                Date date = new SimpleDateFormat(input, Locale.CHINA).parse(text);
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /** A JSON text value for display: null or "null" gives "". */
    public static String getJsonValue(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    /** Wraps article HTML into a page that fits the WebView's width. */
    public static String getWebVIewContent(String content) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
    }

    /**
     * Downloads the url by POST on the calling thread (callers run it on an executor) and hands the
     * whole body to the listener as a stream. On failure the listener is not called.
     */
    public static void postMethod(String url, DownloadStreamListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                connection.setRequestMethod("POST");
                InputStream in = connection.getInputStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            listener.onDownLoadInputStream(new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
