/*
 * Helpers for Android runtime permissions. getNeededPermission filters a list down to the
 * permissions not yet granted, using isNeedAddPermission for each entry. isAddPermission checks
 * one permission and, if it is missing, starts the system request. The user's answer comes back
 * later through the activity's permission callback under the given requestCode.
 */
package com.prinodor.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {

    private static final String TAG = CheckPermissionUtils.class.getSimpleName();

    /**
     * 返回需要添加的权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static String[] getNeededPermission(Context context, String[] permissions) {
        String[] needeedPermissions;
        // A null context or a null or empty array gives an empty array, never null, so callers can
        // loop over the result directly.
        if (context == null || permissions == null || permissions.length == 0) {
            needeedPermissions = new String[0];
        } else {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (isNeedAddPermission(context, permissions[i])) {
                    permissionList.add(permissions[i]);
                }
            }
            // Input order is kept: given {CAMERA, RECORD_AUDIO} with only CAMERA granted, the
            // result is {RECORD_AUDIO}.
            needeedPermissions = permissionList.toArray(new String[permissionList.size()]);
        }
        return needeedPermissions;
    }

    /**
     * 是否需要添加权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean isNeedAddPermission(Context context, String permission) {
        // Any state other than PERMISSION_GRANTED counts as needed, so a denied permission returns
        // true.
        return !(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 添加权限
     *
     * @param context
     * @param permission
     * @param requestCode
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isAddPermission(Activity context, String permission, int requestCode) {
        // Returns true at once when the permission is already granted, and also on devices below
        // JELLY_BEAN, where the condition is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (context.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {

            }
            // The request is asynchronous, so false means "asked, not yet granted"; the caller
            // must wait for the callback with this requestCode.
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }
}
