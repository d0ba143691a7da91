package com.garsavan.sa.aysnc;

/**
 * Stand-in for the bundled framework's logger com.garsavan.sa.aysnc.Log: passes to
 * android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
