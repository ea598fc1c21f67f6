/*
 * Posts a login request with no extra fields on a background thread and passes the parsed
 * response, or null, to the optional callback on the main thread; any exception thrown by the
 * callback is caught and logged.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class LoginTask extends AsyncTask {
    final Context context;
    final CallBack callback;

    LoginTask(Context context, CallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    protected BaseResponse requestLogin(Object... params) {
        BaseResponse response = CommonUtils.getConnectionUtil(context).post(
                BaseResponse.class, ApiEndpoint.LOGIN.getFullUrl(), 1);
        return response == null ? null : response;
    }

    protected void handleLogin(BaseResponse response) {
        try {
            super.onPostExecute(response);
            if (callback != null) {
                // The callback runs on the main thread, so it may touch views directly.
                callback.onCall(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) { return requestLogin(params); }

    @Override
    protected void onPostExecute(Object object) { handleLogin((BaseResponse) object); }
}
