/*
 * Fetches the gift list on a background thread and delivers the VLiveRoomGiftResult to the
 * callback on the main thread. Only the access token is sent, with no uid. The connection comes
 * from the caller's Context.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;

final class GiftListTask extends AsyncTask<Object, Object, VLiveRoomGiftResult> {

    final Context context;
    final String accessToken;
    final CallBack callback;

    GiftListTask(Context context
            , String accessToken
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.callback = callback;

    }

    @Override
    protected VLiveRoomGiftResult doInBackground(Object[] a) {
        VLiveRoomGiftResult result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // A single name/value pair follows the fixed argument 1.
        result = connectionUtil.post(VLiveRoomGiftResult.class,
                ApiUrls.ApiEndpoint.VLIVE_GIFT_LIST.getFullUrl(),
                1,
                "access_token",accessToken);
        return result;
    }

    @Override
    protected void onPostExecute(VLiveRoomGiftResult result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns. A null result is passed on
        // unchanged.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
