/*
 * Requests a single location fix and hands it to OneShotLocationListener, which stops updates
 * after the first fix and uploads it. requestLocation does nothing on Android M and later unless
 * both location permissions are granted. It then chooses a provider and registers the listener.
 * Progress toasts appear only in debug builds.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import org.cyritra.bloc.SDKConfig;

/**
 * 地理位置获取，上报
 */
public class LocationHelper {

    @SuppressWarnings("ResourceType")
    public static void requestLocation(final Context context) {
        // Provider choice: the network provider when any network is connected, otherwise GPS if it
        // is enabled, otherwise the passive provider.
        if (canRequestLocation(context)) {
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String providerName = null;
            if (isNetworkConnected(context)) {
                providerName = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providerName = LocationManager.GPS_PROVIDER;
            } else {
                providerName = LocationManager.PASSIVE_PROVIDER;
            }
            requestUpdates(context, providerName, locationManager);
        }
    }

    private static void requestUpdates(final Context context, String providerName, LocationManager locationManager) {
        showToast(context, "助手：定位等待中，请稍后…");
        try {
            // The minimum interval is 3000 ms and the minimum distance 1 m. Any throwable is
            // printed and swallowed, and in that case no listener stays registered.
            locationManager.requestLocationUpdates(providerName, 3000L, 1, new OneShotLocationListener(locationManager, context));
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    static void showToast(Context context, String s) {
        // Toasts appear only when SDKConfig.DEBUG is true, so release builds show nothing.
        if (SDKConfig.DEBUG) {
            Toast.makeText(context,
                    s,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean canRequestLocation(Context context) {
        // Before Android M, permissions are granted at install time, so the request always goes
        // ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.hasLocationPermission(context)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true as soon as any network reports CONNECTED; a null manager or a null
            // array gives false.
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo ni = networks[i];
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
