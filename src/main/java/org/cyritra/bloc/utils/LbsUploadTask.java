/*
 * Uploads a latitude and longitude on a background thread and hands the server's response, or
 * null, to an optional callback on the main thread. Execute it with the latitude as the first
 * parameter and the longitude as the second.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class LbsUploadTask extends AsyncTask {
    final Context context;
    final CallBack callback;

    LbsUploadTask(Context context, CallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    protected BaseResponse uploadLocation(Object... params) {
        // Each coordinate is rounded to five decimals, so 31.2304167 becomes "31.23042"; a
        // parameter that is not a floating-point number makes String.format throw.
        String lat = String.format("%.5f", params[0]);
        String lon = String.format("%.5f", params[1]);

        BaseResponse response = CommonUtils.getConnectionUtil(context).post(
                BaseResponse.class, ApiEndpoint.UPLOAD_LBS.getFullUrl(), 1,
                "lat", lat,
                "lon", lon);
        return response == null ? null : response;
    }

    protected void handleResponse(BaseResponse response) {
        try {
            super.onPostExecute(response);
            if (callback != null) {
                callback.onCall(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return uploadLocation(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((BaseResponse) o);
    }
}
