/*
 * Single entry point that builds a CrashHandler. Each call installs a new one, which captures
 * whatever default handler was set before it.
 */
package com.brivetec.family.crash;

import android.app.Application;

public class CrashInit {
    public static final String TAG = "a";

    private static CrashHandler handler;

    public static void init(final Application application, boolean isDebug) {
        handler = new CrashHandler(application, isDebug);
    }
}
