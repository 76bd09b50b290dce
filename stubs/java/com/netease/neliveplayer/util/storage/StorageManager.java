/* Stand-in for the NetEase NELivePlayer SDK's StorageManager (the SDK is not served by any
   registry): tells whether external storage is mounted and writable, for the player's log file. */
package com.netease.neliveplayer.util.storage;

import android.os.Environment;

public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public boolean checkStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
