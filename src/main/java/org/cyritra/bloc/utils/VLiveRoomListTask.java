/*
 * Requests the live room list for one room type with the given access token on a background thread
 * and passes the parsed result, or null, to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;

final class VLiveRoomListTask extends AsyncTask {
    final Context context;
    final String accessToken;
    final int roomType;
    final CallBack callback;

    VLiveRoomListTask(Context context, String accessToken, int roomType, CallBack callback) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomType = roomType;
        this.callback = callback;
    }

    protected VLiveRoomListResult requestRoomList(Object... params) {
        VLiveRoomListResult response = CommonUtils.getConnectionUtil(context).post(
                VLiveRoomListResult.class, ApiEndpoint.VLIVE_ROOM_LIST.getFullUrl(), 1,
                "access_token", accessToken,
                "type", roomType + "");
        return response == null ? null : response;
    }

    protected void handleRoomList(VLiveRoomListResult response) {
        super.onPostExecute(response);
        // Unlike the login and location tasks, exceptions from the callback are not caught here
        // and propagate on the main thread.
        if (callback != null) {
            callback.onCall(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) { return requestRoomList(params); }

    @Override
    protected void onPostExecute(Object object) { handleRoomList((VLiveRoomListResult) object); }
}
