/*
 * Posts content and a screen picture for a game to the silent post endpoint in the background,
 * together with data the caller has already signed. It returns the parsed RecordPostResult, which
 * may be null, to the callback.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import java.net.URLEncoder;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.RecordPostResult;

class SilentPostTask extends AsyncTask<Object, Void, RecordPostResult> {

    final VideoUploadManager owner;
    final String accessToken;
    final int gameId;
    final String content;
    final String screenPic;
    final String data;
    final String sign;
    final String timestamp;
    final CallBack callBack;

    /**
     * All values are fixed at construction. This task computes neither sign nor timestamp; it
     * sends them exactly as the caller supplied them.
     */
    SilentPostTask(VideoUploadManager manager, String accessToken, int gameId, String content, String screenPic,
                          String data, String sign, String timestamp, CallBack callBack) {
        this.owner = manager;
        this.accessToken = accessToken;
        this.gameId = gameId;
        this.content = content;
        this.screenPic = screenPic;
        this.data = data;
        this.sign = sign;
        this.timestamp = timestamp;
        this.callBack = callBack;
    }

    @Override
    protected RecordPostResult doInBackground(Object... params) {
        // The accessToken field is sent under the screen_id key, not access_token. Only data is
        // URL-encoded here; content and screen_pic go as given.
        RecordPostResult result = VideoUploadManager.getClientHolder(owner.context).post(
                RecordPostResult.class,
                ApiUrls.ApiEndpoint.RECORD_BBS_SILENT_POST.getFullUrl(),
                1,
                "screen_id", accessToken,
                "sdk_game", String.valueOf(gameId),
                "content", content,
                "screen_pic", screenPic,
                "data", URLEncoder.encode(data),
                "sign", sign,
                "timestamp", timestamp);
        return result == null ? null : result;
    }

    @Override
    protected void onPostExecute(RecordPostResult result) {
        // The task is removed from the shared task collection before the callback runs.
        VideoUploadManager.tasks.remove(this);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
