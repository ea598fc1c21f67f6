/*
 * Background task that asks the server for the community fid of one game id and hands the integer
 * to a callback. doInBackground delegates to fetchFid, which makes the request through
 * ConnectionUtil, parses the JSON reply and returns -1 on any failure. onPostExecute, which
 * AsyncTask runs on the main thread, passes that value to onFidFetched. onFidFetched removes the
 * task from VideoUploadManager.tasks before it invokes the callback, so a finished task does not
 * stay in that shared collection.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;
import android.util.Log;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.usercenter.log.Logger;
import org.json.JSONObject;

class FetchFidTask extends AsyncTask {
    final CallBack callback;
    final int gameId;
    final VideoUploadManager owner;

    FetchFidTask(VideoUploadManager owner, int gameId, CallBack callback) {
        this.owner = owner;
        this.gameId = gameId;
        this.callback = callback;
    }

    /**
     * Returns data.fid only when code is 0 and a data object exists. A non-zero code, a missing
     * data object or a thrown exception all fall through to -1. For example,
     * {"code":0,"data":{"fid":12}} yields 12, while {"code":0} yields -1.
     */
    protected Integer fetchFid(Object... params) {
        try {
            VideoUploadManager.getClientHolder(this.owner.context);
            String resultStr = ConnectionUtil.buildUrlWithLog(this.owner.context, ApiUrls.ApiEndpoint.RECORD_BBS_GET_FID.getFullUrl(), "sdk_game_id", Integer.valueOf(this.gameId));
            JSONObject data = new JSONObject(resultStr);
            // A reply without "code" defaults to -1, so it takes the error branch and is logged.
            int code = data.optInt("code", -1);
            String msg = data.optString("msg");
            Logger.info("getCommunityFid code=" + code + ", msg=" + msg);
            if (code == 0) {
                JSONObject fidObj = data.optJSONObject("data");
                if (fidObj != null) {
                    return Integer.valueOf(fidObj.optInt("fid", -1));
                }
            } else {
                Log.e("bloc", "getCommunityFid error=" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    protected void onFidFetched(Integer fid) {
        VideoUploadManager.tasks.remove(this);
        // With no callback the fid is dropped after the task is removed.
        if (this.callback != null) {
            this.callback.onCall(fid);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchFid(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFidFetched((Integer) result);
    }
}
