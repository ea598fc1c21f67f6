/*
 * Strings kept in the private zzsdk_names preferences file. apply writes in the background, and
 * load gives null for a name never saved.
 */
package com.zz.sdk.core;

import android.content.Context;

/**
 * Names the SDK keeps between runs, each with a value.
 */
public class LoginNameStore {

    private static final String FILE = "zzsdk_names";

    public static void save(Context context, String name, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }

    public static String load(Context context, String name) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(name, null);
    }
}
