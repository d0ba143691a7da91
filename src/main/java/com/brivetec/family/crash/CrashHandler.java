/*
 * Installs itself as the process-wide default uncaught-exception handler and passes every uncaught
 * throwable, with its thread, to a CrashProcessor that also holds the handler it displaced.
 */
package com.brivetec.family.crash;

import android.app.Application;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final CrashProcessor reporter;

    CrashHandler(Application application, boolean isDebug) {
        this.application = application;

        // This is read before setDefaultUncaughtExceptionHandler(this) runs. In the other order it
        // would return this object, and the processor would be handed the handler itself.
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        reporter = new CrashProcessor(application, exceptionHandler);
        reporter.setDebug(isDebug);

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(CrashInit.TAG, "catch uncaughtException");
        reporter.handleException(thread, ex);
    }
}
