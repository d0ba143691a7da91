/*
 * Abstract listener that only passes an Activity up to BaseListener's constructor.
 */
package assess.brivetec.com.library.response;

import android.app.Activity;

import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

public abstract class ActivityListener extends BaseListener {

    public ActivityListener(Activity ac) {
        super(ac);
    }
}
