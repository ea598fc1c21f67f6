/*
 * Posts a follow request for an anchor uid on a background thread, sending the attention value
 * alongside the access token. The VLiveAnchorResult that comes back is handed to the callback on
 * the main thread. Every input is captured in a final field at construction, and an AsyncTask runs
 * only once, so each instance makes one request.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;

final class FollowAnchorTask extends AsyncTask<Object, Object, VLiveAnchorResult> {

    final Context context;
    final String accessToken;
    final String uid;
    final String attention;
    final CallBack callback;

    FollowAnchorTask(Context context
            , String accessToken
            , String uid
            , String attention
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.uid = uid;
        this.attention = attention;
        this.callback = callback;

    }

    @Override
    protected VLiveAnchorResult doInBackground(Object[] a) {
        VLiveAnchorResult result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // Three name/value pairs follow the fixed argument 1: access_token, uid and attention.
        // attention is sent exactly as the caller gave it.
        result = connectionUtil.post(VLiveAnchorResult.class,
                ApiUrls.ApiEndpoint.VLIVE_FOLLOW_ANCHOR.getFullUrl(),
                1,
                "access_token",accessToken,"uid",uid,"attention",attention);
        return result;
    }

    @Override
    protected void onPostExecute(VLiveAnchorResult result) {
        super.onPostExecute(result);
        // A null result is forwarded as it is whenever a callback exists.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
