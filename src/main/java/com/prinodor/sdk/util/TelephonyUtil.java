/*
 * Returns the manufacturer, model and Android release string straight from android.os.Build, with
 * no caching or fallback.
 */
package com.prinodor.sdk.util;

import android.os.Build;

/**
 * 手机信息
 */
public class TelephonyUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getTelephonyModel() {
        return Build.MODEL;
    }

    public static String getTelephonyVersion() {
        return Build.VERSION.RELEASE;
    }
}
