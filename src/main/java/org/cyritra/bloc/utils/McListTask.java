/*
 * Posts the access token and uid to VLIVE_MC_LIST on a background thread, then passes the
 * VLiveLianmcResult to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;

final class McListTask extends AsyncTask<Object, Void, VLiveLianmcResult> {

    final Context context;
    final String accessToken;
    final String uid;

    final CallBack callBack;

    McListTask(Context context, String accessToken, String uid, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.uid = uid;
        this.callBack = callBack;
    }

    @Override
    protected VLiveLianmcResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(VLiveLianmcResult result) {
        deliverResult(result);
    }

    protected VLiveLianmcResult runRequest(Object... args) {
        // The response is parsed into VLiveLianmcResult, and any null that post returns is passed
        // on as it is.
        VLiveLianmcResult result = CommonUtils.getConnectionUtil(context).post(VLiveLianmcResult.class,
                ApiUrls.ApiEndpoint.VLIVE_MC_LIST.getFullUrl(), 1,
                "access_token", accessToken,
                "uid", uid
        );
        return result != null ? result : null;
    }

    /**
     * The callback must handle a null result; if no callback was given, the result is dropped.
     */
    protected void deliverResult(VLiveLianmcResult result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
