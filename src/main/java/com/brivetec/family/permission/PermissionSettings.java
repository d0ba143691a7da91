/*
 * Opens the system details screen for the given package. The name is wrapped in a package: URI,
 * which the settings action expects.
 */
package com.brivetec.family.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionSettings {

    /**
     * 打开应用详情设置页，让用户手动授予权限
     */
    public static void openSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
