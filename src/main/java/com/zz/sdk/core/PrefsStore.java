/*
 * Ints kept in the private zzsdk_prefs file, apart from LoginNameStore's. apply writes in the
 * background, and an unknown key loads as defaultValue.
 */
package com.zz.sdk.core;

import android.content.Context;

/**
 * Numbers the SDK keeps between runs.
 */
public class PrefsStore {

    private static final String FILE = "zzsdk_prefs";

    public static void save(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int load(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
