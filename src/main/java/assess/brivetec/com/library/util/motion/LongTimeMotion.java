/*
 * Links a background task to the main thread. The Handler is bound to the main looper when the
 * object is built, and the work starts on the shared cached pool at once.
 */
package assess.brivetec.com.library.util.motion;

import android.os.Handler;
import android.os.Looper;

import assess.brivetec.com.library.util.ThreadPools;

/**
 * 耗时工作：构造后即在后台线程执行 longTimeMotion()，完成后在主线程回调 motionOverListener()。
 */
public class LongTimeMotion {

    public LongTimeMotion(final Callback callback) {
        // It is bound to the main looper rather than the caller's, so the constructor may run on
        // any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.longTimeMotion();
                // This is posted only after longTimeMotion() returns. If that method throws,
                // motionOverListener() is never called.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.motionOverListener();
                    }
                });
            }
        });
    }

    public interface Callback {
        void longTimeMotion();

        void motionOverListener();
    }
}
