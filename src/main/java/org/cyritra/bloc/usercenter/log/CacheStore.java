package org.cyritra.bloc.usercenter.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small key-value cache in shared preferences; cached lists expire after 10 minutes.
 */
public class CacheStore {
    private static final long EXPIRY_MILLIS = 10 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bloc_cache", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Drops the cached value and its time stamp once the stamp is older than the expiry.
     */
    public static void checkExpiry(long now, long savedTime, String key, String timeKey, Context context) {
        if (now - savedTime > EXPIRY_MILLIS) {
            prefs(context).edit().remove(key).remove(timeKey).apply();
        }
    }
}
