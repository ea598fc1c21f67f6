/*
 * Posts an access token and uid to a caller-supplied API path on a background thread and passes
 * the parsed weekly result, or null, to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveWeekResult;

final class VLiveWeekTask extends AsyncTask {
    final Context context;
    final String apiPath;
    final String accessToken;
    final String uid;
    final CallBack callback;

    VLiveWeekTask(Context context, String apiPath, String accessToken, String uid, CallBack callback) {
        super();
        this.context = context;
        this.apiPath = apiPath;
        this.accessToken = accessToken;
        this.uid = uid;
        this.callback = callback;
    }

    protected VLiveWeekResult requestWeek(Object... params) {
        VLiveWeekResult response = CommonUtils.getConnectionUtil(context).post(
                VLiveWeekResult.class, apiPath, 1,
                "access_token", accessToken,
                "uid", uid);
        return response == null ? null : response;
    }

    protected void handleWeek(VLiveWeekResult response) {
        super.onPostExecute(response);
        // Exceptions from the callback are not caught here.
        if (callback != null) {
            callback.onCall(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestWeek(params);
    }

    @Override
    protected void onPostExecute(Object object) {
        handleWeek((VLiveWeekResult) object);
    }
}
