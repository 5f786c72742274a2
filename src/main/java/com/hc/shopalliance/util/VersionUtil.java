/*
 * Reads the versionName of the running app's own package from the PackageManager, returning null
 * when the lookup throws NameNotFoundException.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本名, 取不到时为 null
 */
public class VersionUtil {

    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
