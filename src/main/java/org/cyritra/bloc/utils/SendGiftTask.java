/*
 * Sends a gift, identified by giftId, to the user uid on a background thread. The returned
 * BaseResponse is passed to the callback on the main thread. The connection comes from the
 * caller's Context, and the token, gift id and uid are fixed at construction.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class SendGiftTask extends AsyncTask<Object, Object, BaseResponse> {

    final Context context;
    final String accessToken;
    final String giftId;
    final String uid;
    final CallBack callback;

    SendGiftTask(Context context
            , String accessToken
            , String giftId
            , String uid
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.giftId = giftId;
        this.uid = uid;
        this.callback = callback;

    }

    @Override
    protected BaseResponse doInBackground(Object[] a) {
        BaseResponse result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // Pair order is access_token, giftId, uid, with each name directly followed by its value.
        result = connectionUtil.post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_SEND_GIFT.getFullUrl(),
                1,
                "access_token",accessToken,"giftId",giftId,"uid",uid);
        return result;
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        super.onPostExecute(result);
        // With no callback the response is dropped. A null response still reaches an existing
        // callback.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
