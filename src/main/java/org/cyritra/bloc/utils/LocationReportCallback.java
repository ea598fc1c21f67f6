/*
 * Adapts the upload callback for a location report: the result is cast to BaseResponse and its
 * message shown as a debug-only toast, using the context from the listener; a null result shows
 * nothing.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

class LocationReportCallback implements CallBack {
    final OneShotLocationListener listener;

    LocationReportCallback(OneShotLocationListener locationListener) {
        listener = locationListener;
    }

    public void onReportResult(BaseResponse o) {
        if (o != null) {
            LocationHelper.showToast(listener.appContext, "助手：上报地理位置结果:" + o.getMsg());
        }
    }

    @Override
    public void onCall(Object obj) {
        onReportResult((BaseResponse) obj);
    }
}
