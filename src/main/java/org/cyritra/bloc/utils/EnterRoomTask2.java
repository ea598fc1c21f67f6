/*
 * Posts an enter-room request with the access token, room id, liveRid and password on a background
 * thread, then hands the parsed VLiveMfEnterRoomResult to the optional callback on the main
 * thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;

final class EnterRoomTask2 extends AsyncTask<Object, Void, VLiveMfEnterRoomResult> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String liveRid;
    final String password;

    final CallBack callBack;

    EnterRoomTask2(Context context, String accessToken, String roomId, String liveRid, String password, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.liveRid = liveRid;
        this.password = password;
        this.callBack = callBack;
    }

    @Override
    protected VLiveMfEnterRoomResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(VLiveMfEnterRoomResult result) {
        deliverResult(result);
    }

    /**
     * Parameters go to post as name and value pairs in order, taken from the constructor fields;
     * whatever post returns, null included, is passed on unchanged.
     */
    protected VLiveMfEnterRoomResult runRequest(Object... args) {
        VLiveMfEnterRoomResult result = CommonUtils.getConnectionUtil(context).post(VLiveMfEnterRoomResult.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_ENTER_ROOM.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "liveRid", liveRid,
                "password", password
        );
        return result != null ? result : null;
    }

    /**
     * The callback gets the result even when it is null, so callers must check it; with a null
     * callback the response is dropped.
     */
    protected void deliverResult(VLiveMfEnterRoomResult result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
