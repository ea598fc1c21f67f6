/*
 * Posts a request to VLIVE_ROOM_EXIT_MC with the access token, uid, liveRid and state on a
 * background thread, then delivers the BaseResponse to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class ExitRoomTask extends AsyncTask<Object, Void, BaseResponse> {

    final String accessToken;
    final String uid;
    final String liveRid;
    final String state;

    final CallBack callBack;

    ExitRoomTask(String accessToken, String uid, String liveRid, String state, CallBack callBack) {
        this.accessToken = accessToken;
        this.uid = uid;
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
        // This task holds no context of its own, so the connection is obtained through the shared
        // CommonUtils.appContext.
        BaseResponse result = CommonUtils.getConnectionUtil(CommonUtils.appContext).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_ROOM_EXIT_MC.getFullUrl(), 1,
                "access_token", accessToken,
                "uid", uid,
                "liveRid", liveRid,
                "state", state
        );
        return result != null ? result : null;
    }

    /**
     * A null response also reaches the callback; delivery is skipped only when no callback was
     * given.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
