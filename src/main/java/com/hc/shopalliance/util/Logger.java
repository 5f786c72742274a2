/*
 * Forwards messages to android.util.Log under one tag while the debug switch is on; the switch
 * starts on, and setDebug can turn it off. log and info write at info level, debug and d at debug
 * level, and error, e and logError at error level.
 */
package com.hc.shopalliance.util;

import android.util.Log;

/**
 * 日志输出, 只在 debug 开关打开时写入 android.util.Log (ShopApplication 启动时设置开关)
 */
public class Logger {
    private static final String TAG = "ShopAlliance";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void error(String msg) {
        if (debug) Log.e(TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    /**
     * The only method that takes its own tag.
     */
    public static void logWithTag(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }
}
