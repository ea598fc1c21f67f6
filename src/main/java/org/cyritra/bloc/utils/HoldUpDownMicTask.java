/*
 * Posts a room's state value, together with its liveRid, to VLIVE_MF_HOLD_UP_DOWN_MIC on a
 * background thread, then passes the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class HoldUpDownMicTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String liveRid;
    final int state;

    final CallBack callBack;

    HoldUpDownMicTask(Context context, String accessToken, String roomId, String liveRid, int state, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.liveRid = liveRid;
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
        // The state int is sent as a decimal string, so a state of 0 goes out as "0"; the other
        // values are Strings already.
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_HOLD_UP_DOWN_MIC.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "liveRid", liveRid,
                "state", String.valueOf(state)
        );
        return result != null ? result : null;
    }

    /**
     * Null responses are passed to the callback as well, so it must check for them; without a
     * callback nothing is delivered.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
