/*
 * Posts a room's gag value, together with its liveRid, to VLIVE_MF_FORBID_RELIEVE_MICROLE on a
 * background thread, then passes the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ForbidMicRoleTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String liveRid;
    final int gag;

    final CallBack callBack;

    ForbidMicRoleTask(Context context, String accessToken, String roomId, String liveRid, int gag, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.liveRid = liveRid;
        this.gag = gag;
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
        // The gag int is turned into a decimal string for the request, so a gag of 1 is sent as
        // "1".
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_FORBID_RELIEVE_MICROLE.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "liveRid", liveRid,
                "gag", String.valueOf(gag)
        );
        return result != null ? result : null;
    }

    /**
     * The callback receives the result as is, null included; a null callback skips delivery.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
