/*
 * Requests room information for a uid from the enter-room endpoint on a background thread. The
 * resulting VLiveRoomInfoResult is passed to the callback on the main thread. The connection comes
 * from the caller-supplied Context. The token and uid are fixed when the task is constructed, so
 * each instance serves one request.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;

final class EnterRoomTask extends AsyncTask<Object, Object, VLiveRoomInfoResult> {

    final Context context;
    final String accessToken;
    final String uid;
    final CallBack callback;

    EnterRoomTask(Context context
            , String accessToken
            , String uid
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.uid = uid;
        this.callback = callback;

    }

    @Override
    protected VLiveRoomInfoResult doInBackground(Object[] a) {
        VLiveRoomInfoResult result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // The class argument matches the declared result type, VLiveRoomInfoResult.
        result = connectionUtil.post(VLiveRoomInfoResult.class,
                ApiUrls.ApiEndpoint.VLIVE_ENTER_ROOM.getFullUrl(),
                1,
                "access_token",accessToken,"uid",uid);
        return result;
    }

    @Override
    protected void onPostExecute(VLiveRoomInfoResult result) {
        super.onPostExecute(result);
        // Skipped without notice when no callback was supplied.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
