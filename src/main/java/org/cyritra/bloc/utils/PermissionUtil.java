/*
 * Checks and requests Android runtime permissions for location, contacts, storage and audio
 * through the support library. Every check goes through checkPermission, which returns true only
 * for PERMISSION_GRANTED. The combined checks require all of their permissions. Every request uses
 * request code 123, so results for all of these requests reach the activity's
 * onRequestPermissionsResult under the same code.
 */
package org.cyritra.bloc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasContactsAndLocationPermission(Context context) {
        return hasContactsPermission(context) && hasLocationPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        // Both coarse and fine location are required; a user who grants only coarse location gets
        // false here.
        return checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) && checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestLocationPermissions(Activity activity) {
        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static void requestLocationAndContactsPermissions(Activity activity) {
        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS});
    }

    private static void requestPermission(Activity activity, String permission) {
        // Asks for a single permission, under the same request code 123 as requestPermissions.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 123);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 123);
    }

    public static boolean hasStorageAndAudioPermission(Context context) {
        // Audio recording is part of this check, matching requestStoragePermissions, which asks
        // for the same three permissions.
        return hasReadStoragePermission(context) && hasWriteStoragePermission(context) && hasRecordAudioPermission(context);
    }

    public static boolean hasReadStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasContactsPermission(Context context) {
        return checkPermission(context, Manifest.permission.READ_CONTACTS);
    }

    private static boolean checkPermission(Context context, String permission) {
        try {
            // Any exception thrown by the check is printed and treated as not granted.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void requestStoragePermissions(Activity activity) {
        // Requests audio recording together with storage, so hasStorageAndAudioPermission can
        // become true after a single prompt.
        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
    }

    public static void requestContactsPermission(Activity activity) {
        PermissionUtil.requestPermission(activity, Manifest.permission.READ_CONTACTS);
    }
}
