package com.brivetec.family.view;

import android.app.Activity;
import android.os.Build;

/**
 * Tints the status bar of an activity. The window paints its own status bar from API 21, so the
 * colour is set on the window there; earlier versions keep the system colour.
 */
public class SystemBarTintManager {

    private Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        if (statusBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
