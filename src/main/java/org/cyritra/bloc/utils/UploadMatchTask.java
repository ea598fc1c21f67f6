/*
 * Records a match on a background thread, retrying until a response reports success or the
 * attempts run out. The match id comes from the first execute argument. On the main thread the
 * outcome is logged, the task is removed from CommonUtils.runningTasks, and the successful
 * response, or null, goes to the callback.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.log.Logger;

final class UploadMatchTask extends AsyncTask<Object, Object, BaseResponse> {

    final Context context;
    final CallBack callback;

    UploadMatchTask(Context context
            , CallBack callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected BaseResponse doInBackground(Object[] params) {
        // params[0] must be a String. This cast is outside the loop's try, so a bad argument is
        // not caught there.
        String matchId =(String) params[0];
        int tryCount = 0;
        BaseResponse match = null;
        // Up to three attempts, waiting 30 seconds after each unsuccessful one.
        while (tryCount < 3){
            try {
                ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
                BaseResponse taskRoleMatch = connectionUtil.recordRoleMatch(matchId);
                // Only a non-null response with isSuccess ends the loop early.
                if (taskRoleMatch!=null && taskRoleMatch.isSuccess()){
                    match = taskRoleMatch;
                    break;
                }
                // An exception skips this sleep but still counts as an attempt. Three failed
                // responses in a row take about 90 seconds, because the wait also follows the
                // third try.
                Thread.sleep(30000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tryCount ++;
        }

        return match;
    }

    @Override
    protected void onPostExecute(BaseResponse match) {
        try {
            // Logs true only for a non-null successful response.
            Logger.info("uploadMatch| "+(match != null && match.isSuccess()));
            CommonUtils.runningTasks.remove(UploadMatchTask.this);
            if (callback != null) {
                // Receives null when all three attempts failed.
                callback.onCall(match);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
