/*
 * Sends a video's upload status to the server off the main thread and passes the resulting integer
 * code to the callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.Logger;

class UploadStateTask extends AsyncTask<Object, Void, Integer> {

    final UploadStateCallBack parent;
    final String accessToken;

    UploadStateTask(UploadStateCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // status travels as its decimal string; for example, 3 is sent as "3".
        BaseResponse response = VideoUploadManager.getClientHolder(parent.owner.context).post(
                BaseResponse.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_UPLOAD_STATE.getFullUrl(),
                1,
                "access_token", accessToken,
                "videoId", parent.videoId,
                "status", String.valueOf(parent.status));
        // The outcome is only logged. A failed response that carries a code still returns that
        // code.
        if (response == null || !response.isSuccess()) {
            Logger.log("AliCloudUtils", "Upload video state failed");
        } else {
            Logger.log("AliCloudUtils", "Upload video state success");
        }
        // -1 stands for no response or no code. It is also what UploadStateCallBack sends when no
        // token was available.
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
