package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.TouchDelegate;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.StoragePaths;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.usercenter.log.DigestUtil;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;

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

    /**
     * The app's cached copy of a web file, fetched on first use; null when it cannot be had.
     */
    public static String getCachePath(String url) {
        File file = new File(CommonUtils.appContext.getCacheDir(), DigestUtil.digest("MD5", url));
        try {
            if (!file.exists() && !FileUtils.writeStream(file.getPath(), new URL(url).openStream())) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /**
     * Copies a picture into the album folder and has the media scanner add it.
     */
    public static void saveToAlbum(Context context, File file) throws IOException {
        File dir = new File(StoragePaths.dirs.screenshotDir);
        File album = new File(dir, file.getName());
        if (!file.exists() || !(dir.isDirectory() || dir.mkdirs()) || !FileUtils.copyFile(file.getPath(), album.getPath())) {
            throw new IOException("cannot save " + file + " to the album");
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(album)));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public static void saveString(Context context, String key, String value) {
        CacheStore.putString(context, key, value);
    }

    /**
     * Widens a small button's touch area by the given pixels on each side, once it is laid out.
     */
    public static void setTouchPadding(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.set(rect.left - left, rect.top - top, rect.right + right, rect.bottom + bottom);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
