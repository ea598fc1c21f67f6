/*
 * Posts a room's pox and shieldState values to VLIVE_MF_FORBID_RELIEVE_MICPOX on a background
 * thread, then passes the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ForbidMicPoxTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final int pox;
    final int shieldState;

    final CallBack callBack;

    ForbidMicPoxTask(Context context, String accessToken, String roomId, int pox, int shieldState, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.pox = pox;
        this.shieldState = shieldState;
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
        // The int fields are sent as decimal strings, so a pox of 3 goes out as "3"; every other
        // value is already a String.
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_FORBID_RELIEVE_MICPOX.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "pox", String.valueOf(pox),
                "shieldState", String.valueOf(shieldState)
        );
        return result != null ? result : null;
    }

    /**
     * Null responses are delivered too, so the callback must handle them; with no callback the
     * response is discarded.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
