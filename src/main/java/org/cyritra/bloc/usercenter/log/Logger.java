/*
 * Thin wrappers over android.util.Log: the overloads without a tag pass TAG, log() writes at info
 * level, and each message goes through String.valueOf, so a null message prints as the text null.
 */
package org.cyritra.bloc.usercenter.log;

import android.util.Log;

import org.cyritra.bloc.SDKConfig;

/**
 * The SDK's log, under the tag "bloc" or the caller's own tag; debug lines only in debug mode.
 */
public class Logger {
    private static final String TAG = "bloc";

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // The flag is read on every call, so setting SDKConfig.DEBUG later takes effect at once.
        if (SDKConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
