package com.brivetec.family.crash;

import android.app.Application;
import android.util.Log;

import java.io.File;

/**
 * Writes a CrashReport for each uncaught exception to crash.log in the app's files directory,
 * then hands the crash on to the handler that was default before.
 */
public class CrashProcessor {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;
    private boolean debug;

    public CrashProcessor(Application application, Thread.UncaughtExceptionHandler previous) {
        this.application = application;
        this.previous = previous;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void handleException(Thread thread, Throwable ex) {
        CrashReport report = CrashReport.create(thread, ex, application);
        if (debug) {
            Log.e(CrashInit.TAG, report.toString());
        }
        report.saveToFile(new File(application.getFilesDir(), "crash.log"));
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
