/*
 * Loads the room's mic list for a uid on a background thread. The VLiveMcResult is passed to the
 * callback on the main thread. The access token and uid are fixed at construction, so an instance
 * serves one request.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMcResult;

final class RoomMicListTask extends AsyncTask<Object, Object, VLiveMcResult> {

    final String accessToken;
    final String uid;
    final CallBack callback;

    RoomMicListTask(String accessToken
            , String uid
            , CallBack callback){
        this.accessToken = accessToken;
        this.uid = uid;
        this.callback = callback;

    }

    @Override
    protected VLiveMcResult doInBackground(Object[] a) {
        VLiveMcResult result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(CommonUtils.appContext);
        // Needs no caller context because it uses CommonUtils.appContext.
        result = connectionUtil.post(VLiveMcResult.class,
                ApiUrls.ApiEndpoint.VLIVE_ROOM_MIC_LIST.getFullUrl(),
                1,
                "access_token",accessToken,"uid",uid);
        return result;
    }

    @Override
    protected void onPostExecute(VLiveMcResult result) {
        super.onPostExecute(result);
        // A null callback is allowed. Otherwise the result, even a null one, is passed on
        // unchanged.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
