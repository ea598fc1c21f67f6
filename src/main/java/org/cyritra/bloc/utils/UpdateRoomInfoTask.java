/*
 * Posts a room's new name and password, with its id and the access token, to
 * VLIVE_MF_UPDATA_ROOM_INFO on a background thread, then delivers the BaseResponse to the optional
 * callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class UpdateRoomInfoTask extends AsyncTask<Object, Void, BaseResponse> {

    final Context context;
    final String accessToken;
    final String roomId;
    final String name;
    final String password;

    final CallBack callBack;

    UpdateRoomInfoTask(Context context, String accessToken, String roomId, String name, String password, CallBack callBack) {
        this.context = context;
        this.accessToken = accessToken;
        this.roomId = roomId;
        this.name = name;
        this.password = password;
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
        // Name and password are sent exactly as given; nothing here changes or checks them before
        // the post.
        BaseResponse result = CommonUtils.getConnectionUtil(context).post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_MF_UPDATA_ROOM_INFO.getFullUrl(), 1,
                "access_token", accessToken,
                "roomid", roomId,
                "name", name,
                "password", password
        );
        return result != null ? result : null;
    }

    /**
     * The callback receives the result even when it is null; if no callback was supplied, the
     * result is dropped.
     */
    protected void deliverResult(BaseResponse result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
