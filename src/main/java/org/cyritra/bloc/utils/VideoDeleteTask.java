/*
 * Asks the server to delete the given videos in the background and returns the response code, or
 * -1, to the callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.Logger;

class VideoDeleteTask extends AsyncTask<Object, Void, Integer> {

    final VideoDeleteCallBack parent;
    final String accessToken;

    VideoDeleteTask(VideoDeleteCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // The ids string goes out as given under the videoIds key; this task does no splitting or
        // joining.
        BaseResponse response = VideoUploadManager.getClientHolder(parent.owner.context).post(
                BaseResponse.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_VIDEO_DEL.getFullUrl(),
                1,
                "access_token", accessToken,
                "videoIds", parent.videoIds);
        if (response == null || !response.isSuccess()) {
            Logger.log("AliCloudUtils", "Delete video failed");
        } else {
            Logger.log("AliCloudUtils", "Delete video success");
        }
        // -1 covers both a null response and a response without a code. A failed deletion that has
        // a code returns that code.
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
