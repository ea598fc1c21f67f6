/*
 * Reports a video's share state to the server in the background and returns the response code to
 * the callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.Logger;

class ShareStateTask extends AsyncTask<Object, Void, Integer> {

    final ShareStateCallBack parent;
    final String accessToken;

    ShareStateTask(ShareStateCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // Numeric fields are sent as strings: tId 42, shType 1 and status 2 go out as "42", "1"
        // and "2".
        BaseResponse response = VideoUploadManager.getClientHolder(parent.owner.context).post(
                BaseResponse.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_VIDEO_SHARE.getFullUrl(),
                1,
                "access_token", accessToken,
                "videoId", parent.videoId,
                "tId", String.valueOf(parent.tId),
                "sh_type", String.valueOf(parent.shType),
                "status", String.valueOf(parent.status));
        // Success and failure are only logged here; the caller decides from the returned code.
        if (response == null || !response.isSuccess()) {
            Logger.log("AliCloudUtils", "Upload share state failed");
        } else {
            Logger.log("AliCloudUtils", "Upload share state success");
        }
        // A null response or a missing code becomes -1. Otherwise the server's code is returned,
        // whether or not isSuccess held.
        return response == null || response.getCode() == null ? -1 : response.getCode();
    }

    @Override
    protected void onPostExecute(Integer result) {
        VideoUploadManager.tasks.remove(this);
        if (parent.callBack != null) {
            parent.callBack.onCall(result);
        }
    }
}
