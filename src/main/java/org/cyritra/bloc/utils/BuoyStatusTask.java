/*
 * Fetches the status of the floating button for one type on a background thread and, back on the
 * main thread, shows the float view when the server returned a config. The background step posts
 * the type and stores the returned config in CommonUtils.buoyConfigs under that type. If a config
 * exists, it keeps CommonUtils.floatBlocked true for the config's show value in seconds and only
 * then returns. So the view appears after that delay, and only if the task was not cancelled, no
 * float listener claimed the event and floatVisible is set.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.usercenter.entry.BuoyStatusResult;

final class BuoyStatusTask extends AsyncTask {
    final Context context;
    final String type;

    BuoyStatusTask(Context context, String type) {
        super();
        this.context = context;
        this.type = type;
    }

    protected BuoyStatusResult requestBuoyStatus(Object... params) {
        BuoyStatusResult response = CommonUtils.getConnectionUtil(context).post(
                BuoyStatusResult.class, ApiEndpoint.BUOY_STATUS.getFullUrl(), 1,
                "type", type);
        if (response != null && response.isSuccess()) {
            try {
                BuoyStatusConfig config = response.getConf();
                CommonUtils.buoyConfigs.put(type, config);
                if (config != null) {
                    int wait = config.getShow();
                    CommonUtils.floatBlocked = true;
                    // The show value is in seconds; for example, 3 keeps floatBlocked true for
                    // 3000 ms.
                    Thread.sleep(wait * 1000);
                    CommonUtils.floatBlocked = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.floatBlocked = false;
            }
        }
        return response;
    }

    protected void showBuoy(BuoyStatusResult result) {
        try {
            if (!isCancelled() && result != null && result.isSuccess() &&
                    result.getConf() != null && (CommonUtils.floatListener == null || !CommonUtils.floatListener.onFloatShow(type)) && CommonUtils.floatVisible) {
                // The cast needs context to be an Activity; a failed cast is caught and only
                // logged.
                BlocManager.showFloatView((Activity) context, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return requestBuoyStatus(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBuoy((BuoyStatusResult) o);
    }
}
