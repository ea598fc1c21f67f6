/*
 * Posts a start-live request with only the access token on a background thread. The LiveResult is
 * handed to the callback on the main thread. The connection comes from the Context given at
 * construction.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.LiveResult;

final class StartLiveTask extends AsyncTask<Object, Object, LiveResult> {

    final Context context;
    final String accessToken;
    final CallBack callback;

    StartLiveTask(Context context
            , String accessToken
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.callback = callback;

    }

    @Override
    protected LiveResult doInBackground(Object[] a) {
        LiveResult result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // The argument 1 is passed to post unchanged and is followed by the single access_token
        // pair.
        result = connectionUtil.post(LiveResult.class,
                ApiUrls.ApiEndpoint.VLIVE_START_LIVE.getFullUrl(),
                1,
                "access_token",accessToken);
        return result;
    }

    @Override
    protected void onPostExecute(LiveResult result) {
        super.onPostExecute(result);
        // A null result is forwarded whenever a callback exists.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
