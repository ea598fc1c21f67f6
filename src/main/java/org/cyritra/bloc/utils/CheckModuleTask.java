/*
 * Fetches module control settings on a background thread, saves the first successful result, and
 * passes it to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.app.Activity;
import android.os.AsyncTask;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;

final class CheckModuleTask extends AsyncTask<Object, Void, ModuleControlResult> {

    final Activity activity;

    final CallBack callBack;

    CheckModuleTask(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    protected ModuleControlResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(ModuleControlResult result) {
        deliverResult(result);
    }

    protected ModuleControlResult runRequest(Object... args) {
        ModuleControlResult ret = null;
        // At most three attempts. A null or unsuccessful result sleeps 30 seconds before the next
        // try, including after the third, so three failures block for about 90 seconds and return
        // null. An exception skips the sleep and goes straight to the next attempt.
        for (int i = 0; i < 3; i++) {
            try {
                ModuleControlResult result = CommonUtils.getConnectionUtil(activity).queryModuleControl();
                if (result != null && result.isSuccess()) {
                    CommonUtils.saveModuleControl(activity, result, false);
                    ret = result;
                    break;
                } else {
                    Thread.sleep(30000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    protected void deliverResult(ModuleControlResult result) {
        try {
            // The task leaves the shared running-task set whether or not a result arrived; the
            // callback fires only for a non-null result, and any exception here is printed rather
            // than thrown.
            CommonUtils.runningTasks.remove(this);
            if (result != null) {
                if (callBack != null) {
                    callBack.onCall(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
