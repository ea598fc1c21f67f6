/*
 * Loads the full ("all") system config for this package on a background thread. On the main thread
 * it caches a successful response in CommonUtils.cachedInfo and passes it to the optional
 * callback. An unsuccessful response leaves the cache as it was and does not call the callback.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;

final class SysConfigTask extends AsyncTask {
    final Context context;
    final CallBack callback;

    SysConfigTask(Context context, CallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    protected ShareConfigResponse2 loadSysConfig(Object... params) {
        return CommonUtils.getConnectionUtil(context).post(
                ShareConfigResponse2.class, ApiEndpoint.SYS_CONFIG.getFullUrl(), 1,
                "mod", "all",
                "pkg", context.getPackageName());
    }

    protected void handleSysConfig(ShareConfigResponse2 response) {
        if (response.isSuccess()) {
            CommonUtils.cachedInfo = response;
            if (callback != null) {
                // The callback fires only on success, unlike SysConfTask, which always calls back.
                callback.onCall(CommonUtils.cachedInfo);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadSysConfig(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleSysConfig((ShareConfigResponse2) o);
    }
}
