/*
 * Sends a background POST that deletes the posts listed in pids, then reports the server's result
 * code to the caller. doInBackground sends the signed form fields through the owner's client
 * holder and turns the response into an integer. onPostExecute removes the task from
 * VideoUploadManager.tasks and passes that integer to the callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.RecordPostResult;
import org.cyritra.bloc.usercenter.log.Logger;

class DeletePostTask extends AsyncTask<Object, Void, Integer> {

    final String data;
    final String sign;
    final String timestamp;
    final int sdkGameId;
    final String pids;
    final CallBack callback;

    final VideoUploadManager owner;

    DeletePostTask(VideoUploadManager uploadManager, String data, String sign, String timestamp, int sdkGameId, String pids, CallBack callback) {
        this.owner = uploadManager;
        this.data = data;
        this.sign = sign;
        this.timestamp = timestamp;
        this.sdkGameId = sdkGameId;
        this.pids = pids;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        RecordPostResult postResult = VideoUploadManager.getClientHolder(owner.context)
                .post(RecordPostResult.class, ApiEndpoint.RECORD_BBS_DELETE_POST.getFullUrl(), 1, "data", data, "sign", sign, "timestamp", timestamp, "sdk_game", String.valueOf(sdkGameId), "pids", pids);
        // Success requires a response whose code is exactly 0; a missing response or a null code
        // goes to the failure log.
        if (postResult != null && postResult.code != null && postResult.code == 0) {
            Logger.log("AliCloudUtils", "Delete post success");
        } else {
            Logger.log("AliCloudUtils", "Delete post fail");
        }
        // Falls back to -1 when there is no response or no code, so the callback never receives
        // null.
        return postResult != null && postResult.getCode() != null ? postResult.getCode() : -1;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onDeleteFinished(integer);
    }

    private void onDeleteFinished(Integer code) {
        // The task leaves the shared list before the callback runs.
        VideoUploadManager.tasks.remove(this);
        if (callback != null) {
            callback.onCall(code);
        }
    }
}
