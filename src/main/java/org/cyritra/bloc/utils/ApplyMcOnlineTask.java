/*
 * Posts the access token and a uid to the room apply-mc-online endpoint on a background thread.
 * The BaseResponse that ConnectionUtil.post returns is then handed to the callback on the main
 * thread. The connection comes from CommonUtils.appContext, so the task holds no caller Context.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ApplyMcOnlineTask extends AsyncTask<Object, Object, BaseResponse> {

    final String accessToken;
    final String uid;
    final CallBack callback;

    ApplyMcOnlineTask(String accessToken
            , String uid
            , CallBack callback){
        this.accessToken = accessToken;
        this.uid = uid;
        this.callback = callback;

    }

    @Override
    protected BaseResponse doInBackground(Object[] a) {
        BaseResponse result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(CommonUtils.appContext);
        // The argument 1 is passed to post unchanged. The arguments after it are alternating names
        // and values.
        result = connectionUtil.post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_ROOM_APPLY_MC_ONLINE.getFullUrl(),
                1,
                "access_token",accessToken,"uid",uid);
        return result;
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        super.onPostExecute(result);
        // With no callback the result is dropped. When a callback exists, a null result is still
        // passed on.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
