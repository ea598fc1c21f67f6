/*
 * Posts a gift request with the access token, gift id, uid and room id to VLIVE_MF_SEND_GIFT on a
 * background thread, then delivers the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class SendGiftTask2 extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final int giftId;
    final String uid;
    final String roomId;

    final CallBack callBack;

    SendGiftTask2(Context context, String accessToken, int giftId, String uid, String roomId, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.giftId = giftId;
        this.uid = uid;
        this.roomId = roomId;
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
        // giftId is converted to a decimal string, so a gift id of 12 is sent as "12"; room id
        // goes out under the lowercase name "roomid".
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_SEND_GIFT.getFullUrl(), 1,
                "access_token", accessToken,
                "giftId", String.valueOf(giftId),
                "uid", uid,
                "roomid", roomId
        );
        return result != null ? result : null;
    }

    /**
     * The callback receives the response even when it is null; without a callback nothing is
     * delivered.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
