/*
 * Stand-in for Umeng analytics' MobclickAgent. The served jar (com.umeng.sdk:analytics 7.5.3 with common 1.5.3) was
 * built for dex and fails the JVM's class verifier ("Expecting a stackmap frame"), so it cannot load on this host;
 * the analytics service itself can't be had here either. Page and session events are only logged (in debug mode).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    private static void log(String event) {
        if (debug) {
            Log.d("MobclickAgent", event);
        }
    }
}
