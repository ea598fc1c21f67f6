/*
 * Posts the access token and a key to VLIVE_MF_ROOM_LIST on a background thread, then passes the
 * VLiveMfRoomListResult to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;

final class RoomListTask extends AsyncTask<Object, Void, VLiveMfRoomListResult> {

    final Context context;
    final String accessToken;
    final String key;

    final CallBack callBack;

    RoomListTask(Context context, String accessToken, String key, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.key = key;
        this.callBack = callBack;
    }

    @Override
    protected VLiveMfRoomListResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(VLiveMfRoomListResult result) {
        deliverResult(result);
    }

    protected VLiveMfRoomListResult runRequest(Object... args) {
        // The key field is sent unchanged under the name "key", and the parsed list result, or
        // null, is returned as is.
        VLiveMfRoomListResult result = CommonUtils.getConnectionUtil(context).post(VLiveMfRoomListResult.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_ROOM_LIST.getFullUrl(), 1,
                "access_token", accessToken,
                "key", key
        );
        return result != null ? result : null;
    }

    /**
     * A null result still reaches the callback, so it must check; with no callback the result is
     * discarded.
     */
    protected void deliverResult(VLiveMfRoomListResult result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
