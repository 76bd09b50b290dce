/* Stand-in for the Umeng share SDK's UMShareAPI (the SDK is not served by any registry):
   platform sign-in cannot reach any platform app, so getPlatformInfo answers onError, unless a test
   has given the platform's user data first with setPlatformInfoForTest; then it answers
   onComplete with that data. Activity results carry nothing for it. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action number onComplete/onError report for getting the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> PLATFORM_INFO = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the user data the platform answers with; null makes it answer onError again. */
    public static synchronized void setPlatformInfoForTest(SHARE_MEDIA platform, Map<String, String> info) {
        if (info == null) {
            PLATFORM_INFO.remove(platform);
        } else {
            PLATFORM_INFO.put(platform, new HashMap<>(info));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> info;
        synchronized (UMShareAPI.class) {
            info = PLATFORM_INFO.get(platform);
        }
        listener.onStart(platform);
        if (info != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(info));
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " is not installed"));
        }
    }
}
