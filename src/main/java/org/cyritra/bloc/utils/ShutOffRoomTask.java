/*
 * Posts the access token, room id and liveRid to VLIVE_MF_SHOT_OFF_ROOM on a background thread,
 * then passes the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ShutOffRoomTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String liveRid;

    final CallBack callBack;

    ShutOffRoomTask(Context context, String accessToken, String roomId, String liveRid, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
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
        // All three values are sent as the Strings they were given, with the room id under the
        // name "roomid".
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_SHOT_OFF_ROOM.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "liveRid", liveRid
        );
        return result != null ? result : null;
    }

    /**
     * Null responses are handed to the callback as well; delivery is skipped only when the
     * callback is null.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
