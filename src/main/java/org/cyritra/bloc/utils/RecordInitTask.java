/*
 * Posts the access token to the record init endpoint off the main thread. It returns the parsed
 * RecordInitResult, which may be null, to the callback held by its RecordInitCallBack.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.entry.RecordInitResult;

class RecordInitTask extends AsyncTask<Object, Void, RecordInitResult> {

    final RecordInitCallBack parent;
    final String accessToken;

    RecordInitTask(RecordInitCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected RecordInitResult doInBackground(Object... params) {
        RecordInitResult result = VideoUploadManager.getClientHolder(parent.owner.context).post(
                RecordInitResult.class, ApiUrls.ApiEndpoint.RECORD_ALI_INIT.getFullUrl(),
                1, "access_token", accessToken);
        return result;
    }

    @Override
    protected void onPostExecute(RecordInitResult result) {
        // The task drops itself from the manager's shared task collection before calling back, so
        // finished tasks are not kept there.
        VideoUploadManager.tasks.remove(this);
        if (parent.callBack != null) {
            parent.callBack.onCall(result);
        }
    }
}
