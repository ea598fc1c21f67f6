/*
 * Posts the access token and liveRid to VLIVE_MF_MAKE_FRIEND on a background thread, then delivers
 * the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class MakeFriendTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String liveRid;

    final CallBack callBack;

    MakeFriendTask(Context context, String accessToken, String liveRid, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.liveRid = liveRid;
        this.callBack = callBack;
    }

    @Override
    protected BaseResponse doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        deliverResult(result);
    }

    protected BaseResponse runRequest(Object... args) {
        // Only two name and value pairs are sent, and both values come straight from the
        // constructor.
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_MAKE_FRIEND.getFullUrl(), 1,
                "access_token", accessToken,
                "liveRid", liveRid
        );
        return result != null ? result : null;
    }

    /**
     * The callback gets the response even when it is null; with no callback the response is
     * dropped.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
