package com.brivetec.family.util;

import android.app.Activity;
import android.util.Log;

/**
 * android.util.Log behind a switch, plus a toast.
 */
public class DBLog {
    /** Logging is on unless a caller turns it off. */
    public static boolean isPrint = true;

    public static void e(String tag, String msg) {
        if (isPrint) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isPrint) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrint) {
            Log.i(tag, msg);
        }
    }

    /** Note the order: message first. */
    public static void showToast(String msg, Activity activity) {
        ViewUtils.showToastMsg(activity, msg);
    }
}
