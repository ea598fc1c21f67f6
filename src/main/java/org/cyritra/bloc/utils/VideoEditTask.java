/*
 * Posts a video's new title and tags in the background and hands the response code to the callback
 * on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.Logger;

class VideoEditTask extends AsyncTask<Object, Void, Integer> {

    final VideoEditCallBack parent;
    final String accessToken;

    VideoEditTask(VideoEditCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // title and tags are sent exactly as stored in VideoEditCallBack; nothing here checks them
        // for null or blank values.
        BaseResponse response = VideoUploadManager.getClientHolder(parent.owner.context).post(
                BaseResponse.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_VIDEO_EDIT.getFullUrl(),
                1,
                "access_token", accessToken,
                "videoId", parent.videoId,
                "title", parent.title,
                "tags", parent.tags);
        // Logging is the only effect of success or failure at this point.
        if (response == null || !response.isSuccess()) {
            Logger.log("AliCloudUtils", "Edit video failed");
        } else {
            Logger.log("AliCloudUtils", "Edit video success");
        }
        // A null response or null code gives -1. Otherwise the server's code is returned, even for
        // an unsuccessful response.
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
