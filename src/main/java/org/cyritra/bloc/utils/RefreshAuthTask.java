/*
 * Requests fresh upload authorization for one video in the background. Only the auth string, or
 * null, is delivered to the callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.RecordUpAuthResult;

class RefreshAuthTask extends AsyncTask<Object, Void, String> {

    final RefreshAuthCallBack parent;
    final String accessToken;

    RefreshAuthTask(RefreshAuthCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected String doInBackground(Object... params) {
        RecordUpAuthResult result = VideoUploadManager.getClientHolder(parent.owner.context).post(
                RecordUpAuthResult.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_REFRESH_AUTH.getFullUrl(),
                1,
                "access_token", accessToken,
                "videoId", parent.videoId);
        String authResponse = null;
        // A null response and an unsuccessful one both reduce to null, so the caller cannot tell
        // them apart.
        if (result != null && result.isSuccess()) {
            authResponse = result.getUploadAuth();
        }
        return authResponse;
    }

    @Override
    protected void onPostExecute(String authResponse) {
        // Runs on the main thread after doInBackground and passes the auth string on unchanged.
        if (parent.callBack != null) {
            parent.callBack.onCall(authResponse);
        }
    }
}
