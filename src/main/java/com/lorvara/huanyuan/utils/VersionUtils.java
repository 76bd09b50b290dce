/*
 * Reads the app's own versionName from the package manager. If the package lookup fails, it
 * returns an empty string instead of throwing.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 获取当前版本名(versionName),如"1.2.3"
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
