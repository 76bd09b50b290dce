/*
 * Sends log lines to logcat and, once configured, appends them to a file. Each public method maps
 * to an android.util.Log priority and calls log, which records the time and thread id on the
 * caller's thread, then hands the work to one background thread. That thread always prints to
 * logcat, and it writes to the file only when the priority reaches level and logDir is set.
 * configure sets the directory, the threshold and a new file name, so file output needs it called
 * first.
 */
package com.netease.neliveplayer.util.logging;

import android.text.TextUtils;

import com.netease.neliveplayer.util.storage.StorageManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 日志输出
 */

public final class Logger {

    private static String logDir;
    private static String logFileName;
    /**
     * Threshold for file output only, since logcat output ignores it; it starts at DEBUG.
     */
    private static int level = android.util.Log.DEBUG;

    /**
     * SimpleDateFormat is not thread-safe, and timeFormat is only used on the executor's single
     * thread.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.ms", Locale.getDefault());
    private static final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /**
     * One worker thread keeps entries in submission order and writes them one at a time.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void configure(final String logDir, int level) {
        Logger.logDir = logDir;
        Logger.level = level;
        // The name comes from the time of this call, so each configure starts a new file.
        logFileName = fileNameFormat.format(new Date()) + ".log";
    }

    public static void info(final String tag, final String msg) {
        log(android.util.Log.INFO, tag, msg, null);
    }

    public static void error(final String tag, final String msg) {
        error(tag, msg, null);
    }

    public static void error(final String tag, final String msg, final Throwable throwable) {
        log(android.util.Log.ERROR, tag, msg, throwable);
    }

    public static void debug(final String tag, final String msg) {
        log(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void warn(final String tag, final String msg) {
        log(android.util.Log.WARN, tag, msg, null);
    }

    private static void log(final int priority, final String tag, final String message, final Throwable throwable) {

        // Captured before the handoff so the entry reflects the caller's time and thread, not the
        // worker's.
        final long timestamp = System.currentTimeMillis();
        final long threadId = Thread.currentThread().getId();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                String timeString = timeFormat.format(new Date(timestamp));

                // Log.getStackTraceString returns an empty string for null, so a call without a
                // throwable prints the message followed by a newline.
                android.util.Log.println(priority, tag, threadId + "/" + message + "\n" +
                        android.util.Log.getStackTraceString(throwable));

                // Lower priority numbers are less severe: with level WARN (5), debug (3) is
                // skipped and error (6) is written.
                if (level <= priority) {
                    // Empty until configure is called, which keeps getLogFilePath from running on
                    // a null directory.
                    if (!TextUtils.isEmpty(logDir)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(timeString).append(": ");
                        sb.append(tag).append(": ");
                        sb.append(message).append("\n");
                        if (throwable != null) {
                            sb.append(android.util.Log.getStackTraceString(throwable)).append("\n");
                        }
                        writeToFile(sb.toString(), getLogFilePath());
                    }
                }
            }
        });
    }

    public static void disableLogging() {
        // Log.ASSERT is above every priority these methods pass, so file writes stop; logcat
        // output from log() continues.
        level = android.util.Log.ASSERT;
    }

    private static boolean writeToFile(String message, String filePathString) {

        // An empty message or path returns false without touching storage.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(filePathString)) {
            StorageManager.getInstance().checkStorage();
            boolean success = true;
            try {
                //需要增量写入
                BufferedWriter writer = new BufferedWriter(new FileWriter(filePathString, true));
                writer.write(message);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }
        return false;
    }


    public static String getLogFilePath() {
        // Creates the directory on demand. The result of mkdirs is not checked, so a failure shows
        // up later as a write exception caught in writeToFile.
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Adds a separator only when needed: "logs" and "logs/" both give "logs/" followed by the
        // file name.
        return logDir + (logDir.endsWith("/") ? "" : "/") + logFileName;
    }

}
