/*
 * Fetches one page of recorded videos from the server in the background and passes the list, or
 * null, to the callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import java.util.LinkedList;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.usercenter.entry.RecordVideoListResult;
import org.cyritra.bloc.usercenter.log.Logger;

class VideoListTask extends AsyncTask<Object, Void, LinkedList<RecordData>> {

    final VideoListCallBack parent;
    final String accessToken;

    VideoListTask(VideoListCallBack parent, String accessToken) {
        this.parent = parent;
        this.accessToken = accessToken;
    }

    @Override
    protected LinkedList<RecordData> doInBackground(Object... params) {
        // Paging values are sent as strings; for example, pageNo 2 with pageSize 20 is sent as "2"
        // and "20".
        RecordVideoListResult result = VideoUploadManager.getClientHolder(parent.owner.context).post(
                RecordVideoListResult.class,
                ApiUrls.ApiEndpoint.RECORD_ALI_VIDEO_LIST.getFullUrl(),
                1,
                "access_token", accessToken,
                "pageNo", String.valueOf(parent.pageNo),
                "pageSize", String.valueOf(parent.pageSize),
                "type", String.valueOf(parent.type));
        LinkedList<RecordData> list = null;
        // The list is taken only from a successful response. A null or failed response leaves list
        // null, so callers must treat null as a failed fetch.
        if (result != null && result.isSuccess()) {
            Logger.log("AliCloudUtils", "GetRecordVideoList success");
            list = result.getVideoList();
        }
        return list;
    }

    @Override
    protected void onPostExecute(LinkedList<RecordData> list) {
        // The task leaves the shared task collection before the callback runs.
        VideoUploadManager.tasks.remove(this);
        if (parent.callBack != null) {
            parent.callBack.onCall(list);
        }
    }
}
