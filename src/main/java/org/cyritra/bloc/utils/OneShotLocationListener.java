/*
 * Receives the updates that LocationHelper registers and acts only on the first non-null fix. It
 * removes itself from the LocationManager, then uploads the latitude and longitude with a
 * LocationReportCallback that toasts the result. The provider and status callbacks only show debug
 * toasts.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
* 只获取一次地理位置
*/
final class OneShotLocationListener implements LocationListener {
    final LocationManager locationManager;
    final Context appContext;

    OneShotLocationListener(LocationManager locationManager, Context context) {
        this.locationManager = locationManager;
        appContext = context;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            //只获取一次定位信息
            locationManager.removeUpdates(this);
            CommonUtils.uploadLocation(appContext, location.getLatitude(), location.getLongitude(), new LocationReportCallback(this));
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        LocationHelper.showToast(appContext, "助手：onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        LocationHelper.showToast(appContext, "助手：onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status,
                                Bundle extras) {
        LocationHelper.showToast(appContext, "助手：onStatusChanged");
    }
}
