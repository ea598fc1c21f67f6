/*
 * Wraps Android runtime-permission checks and requests for read and write storage, phone calls,
 * fine location and phone state. Every request goes through ActivityCompat with the single code
 * 123. The activity's result callback therefore has to match on REQUEST_CODE and read the
 * permission names to tell requests apart. Every check goes through hasPermission, which reports
 * not granted instead of throwing when the check itself fails.
 */
package com.zz.sdk.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

	public static final int REQUEST_CODE = 123;
    /**
     * InlinedApi lint flags constants from a newer API level than the minimum, because their
     * string value is copied in at compile time.
     */
    @SuppressLint("InlinedApi")
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Asks for read access only, and write access has its own request and check pair.
     */
    public static void requestStoragePermission(final Activity activity) {
		requestPermission(activity, PERMISSION_READ_EXTERNAL_STORAGE);
    }
    
	private static void requestPermission(final Activity activity, final String permission) {
		ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
	}

	/**
	 * Sends every listed permission in a single request under the shared code.
	 */
	public static void requestPermissions(final Activity activity, final String[] permissions) {
		ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
	}

    public static boolean hasStoragePermission(Context context) {
		return hasPermission(context, PERMISSION_READ_EXTERNAL_STORAGE);
    }

	public static boolean hasPermission(Context context, String permission) {
		// Starts false, so an exception from the check leaves the permission reported as not
		// granted; the stack trace is printed and the exception is not rethrown.
		boolean hasPermission = false;
		try {
			hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasPermission;
	}

	public static void requestWriteStoragePermission(final Activity activity) {
		requestPermission(activity, PERMISSION_WRITE_EXTERNAL_STORAGE);
	}

	public static boolean hasWriteStoragePermission(Context context) {
        return hasPermission(context, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

	public static void requestCallPhonePermission(final Activity activity) {
		requestPermission(activity, PERMISSION_CALL_PHONE);
	}

    public static boolean hasCallPhonePermission(Context context) {
		return hasPermission(context, PERMISSION_CALL_PHONE);
    }

	public static void requestLocationPermission(Activity activity) {
		requestPermission(activity, PERMISSION_ACCESS_FINE_LOCATION);
    }

    public static boolean hasLocationPermission(Context context) {
		return hasPermission(context, PERMISSION_ACCESS_FINE_LOCATION);
    }

	public static void requestPhoneStatePermission(Activity activity) {
		requestPermission(activity, PERMISSION_READ_PHONE_STATE);
    }

    public static boolean hasPhoneStatePermission(Context context) {
		return hasPermission(context, PERMISSION_READ_PHONE_STATE);
    }

}
