/*
 * Loads the "color" section of the system config for this package on a background thread. On the
 * main thread it stores the color info in CommonUtils.cachedConfig when the response succeeds. The
 * callback then always gets cachedConfig, so after a failed or null response it receives whatever
 * was cached before, which may be null.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.callback.ColorResponse;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;

final class SysConfTask extends AsyncTask {
    final Context context;
    final CallBack callback;

    SysConfTask(Context context, CallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    protected ColorResponse loadSysConf(Object... params) {
        ColorResponse colorResponse = CommonUtils.getConnectionUtil(context).post(
                ColorResponse.class, ApiEndpoint.SYS_CONF.getFullUrl(), 1,
                "mod", "color",
                "pkg", context.getPackageName());
        return colorResponse == null ? null : colorResponse;
    }

    protected void handleSysConf(ColorResponse response) {
        try {
            super.onPostExecute(response);
            if (response != null && response.isSuccess()) {
                CommonUtils.cachedConfig = response.getColorInfo();
            }
            if (callback != null) {
                // Exceptions from the callback are caught and logged.
                callback.onCall(CommonUtils.cachedConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadSysConf(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleSysConf((ColorResponse) o);
    }
}
