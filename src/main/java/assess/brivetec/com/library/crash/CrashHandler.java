/*
 * Keeps the app running after uncaught exceptions and reports them to one registered listener.
 * install posts a runnable that runs a nested main-thread message loop inside a retry loop, so a
 * throw from a main-thread message lands in its catch; it also replaces the default handler that
 * covers other threads. uninstall restores the saved handler and posts a QuitException to end the
 * nested loop. The synchronized methods and the enabled flag make a repeated install or uninstall
 * do nothing.
 */
package assess.brivetec.com.library.crash;

import android.os.Handler;
import android.os.Looper;

public final class CrashHandler {

    private static CrashListener listener;
    private static boolean enabled;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public interface CrashListener {
        void onCrash(Thread thread, Throwable cause);
    }

    public synchronized static void uninstall() {
        if (!enabled) return;
        enabled = false;
        // Clearing the listener stops callbacks from both paths, even before the quit message
        // runs.
        listener = null;

        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // ends the nested loop started in install
                throw new QuitException("Quit Cockroach.....");
            }
        });
    }

    public synchronized static void install(CrashListener listener) {
        if (enabled) return;
        enabled = true;

        CrashHandler.listener = listener;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // After a reported exception the loop starts Looper.loop again, so later
                // main-thread messages are still processed.
                while (true) {
                    try {
                        //noinspection InfiniteLoopStatement
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitException) {
                            return;
                        }

                        if (CrashHandler.listener != null) {
                            CrashHandler.listener.onCrash(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved only so uninstall can restore it; the replacement handler does not call it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (CrashHandler.listener != null) {
                    CrashHandler.listener.onCrash(thread, throwable);
                }
            }
        });
    }
}
