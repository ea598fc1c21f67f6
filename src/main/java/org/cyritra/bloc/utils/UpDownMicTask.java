/*
 * Posts a room's pox and state values, with its liveRid, to VLIVE_MF_UP_DOWN_MIC on a background
 * thread, then passes the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class UpDownMicTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String liveRid;
    final int pox;
    final int state;

    final CallBack callBack;

    UpDownMicTask(Context context, String accessToken, String roomId, String liveRid, int pox, int state, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.liveRid = liveRid;
        this.pox = pox;
        this.state = state;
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
        // Both int fields are sent as decimal strings, so a pox of 2 and a state of 1 go out as
        // "2" and "1"; the order of the pairs follows the constructor.
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_UP_DOWN_MIC.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "liveRid", liveRid,
                "pox", String.valueOf(pox),
                "state", String.valueOf(state)
        );
        return result != null ? result : null;
    }

    /**
     * A null response is delivered like any other; without a callback nothing happens after the
     * request.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
