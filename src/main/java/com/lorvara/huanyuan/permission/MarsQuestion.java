/*
 * Requests read and write storage permissions at run time with request code 1. The answer arrives
 * in the activity's onRequestPermissionsResult, which must check that code.
 */
package com.lorvara.huanyuan.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 存储权限申请(运行时权限)
 */
public class MarsQuestion {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for both storage permissions unless both are already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // If either permission is missing, both are requested together; if both are granted,
        // nothing happens.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
