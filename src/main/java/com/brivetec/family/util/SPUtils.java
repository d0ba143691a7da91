package com.brivetec.family.util;

import android.content.Context;

import assess.brivetec.com.library.util.PreferenceUtils;

/**
 * Preferences through PreferenceUtils, so both helpers read and write the same file.
 */
public class SPUtils {

    public static void put(Context context, String key, Object value) {
        PreferenceUtils.putPref(context, key, value);
    }

    /** The type of the default picks the stored type. */
    public static Object get(Context context, String key, Object defaultValue) {
        return PreferenceUtils.getPref(context, key, defaultValue);
    }

    public static String getSPString(Context context, String key) {
        return PreferenceUtils.getStringPref(context, key);
    }
}
