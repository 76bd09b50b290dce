/*
 * Builds a share callback that reports success, failure and cancel with a toast; starting a share
 * shows nothing. show finds the application Context at run time, and if that lookup fails the
 * exception is printed and no toast appears.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享回调
 */
public class UmengUtills {

    /**
     * Toasts the outcome of a share. The listener gets no Context, so the toast uses the
     * application's.
     */
    public static UMShareListener getListener() {
        // A new listener is made on each call; it holds no state.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                show("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                show("分享已取消");
            }
        };
    }

    /**
     * ActivityThread.currentApplication() is not in the public SDK, so it is reached by reflection.
     */
    private static void show(String message) {
        try {
            // invoke gets null because currentApplication is a static method.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ToastUtils.show(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
