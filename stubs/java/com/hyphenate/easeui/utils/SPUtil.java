package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * A plain stand-in for the chat UI kit's preferences helper: keeps string values in SharedPreferences.
 */
public class SPUtil {
    private static final String FILE_NAME = "ease_sp";

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
