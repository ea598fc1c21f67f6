package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

import org.cyritra.bloc.BlocManager;

import java.io.File;

/**
 * Values of the device, the app and the server clock that every request carries.
 */
public class CacheUtil {
    /**
     * Server time minus device time, in seconds, learnt from a clock-error reply.
     */
    private static long timeOffset = 0;
    private static long lastClickTime = 0;

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000 + timeOffset);
    }

    public static void saveErrorTime(boolean isServerTime, long serverTime) {
        if (isServerTime) {
            timeOffset = serverTime - System.currentTimeMillis() / 1000;
        }
    }

    public static String getDevNum(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : String.valueOf(info.versionCode);
    }

    public static String getVg(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static String getCidExt(Context context) {
        return context.getPackageName();
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The game's app key signs the requests; before the start there is none.
     */
    public static String getSignKey() {
        return BlocManager.getBlocConfig() == null ? null : BlocManager.getBlocConfig().getAppKey();
    }

    /**
     * True for a second tap within the given seconds of the last accepted one.
     */
    public static boolean isFastClick(int seconds) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < seconds * 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the title, text and image (when the file is there) to the system's share sheet.
     */
    public static void shareBySystem(Activity activity, String chooserTitle, String title, String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        if (image.isFile()) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
