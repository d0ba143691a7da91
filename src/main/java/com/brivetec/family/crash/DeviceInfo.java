/*
 * Reads the Android release, device model and brand from Build and formats them as three
 * newline-terminated key = value lines, logging once per call.
 */
package com.brivetec.family.crash;

import android.content.Context;
import android.util.Log;

public class DeviceInfo {
    public static String getSystemInfo(Context context) {
        final String osVersion = android.os.Build.VERSION.RELEASE;
        final String model = android.os.Build.MODEL;
        final String brand = android.os.Build.BRAND;
        Log.i(CrashInit.TAG, "sys info collect over.");
        return
                "osVersion = Android " + osVersion + "\n" +
                        "model = " + model + "\n" +
                        "brand = " + brand + "\n";
    }
}
