/*
 * Posts an audit request to VLIVE_MC_AUDIT with the access token, uid, liveRid and state on a
 * background thread, then delivers the VLiveMcResult to the optional callback on the main thread.
 */
package org.cyritra.bloc.utils;

import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMcResult;

final class McAuditTask extends AsyncTask<Object, Void, VLiveMcResult> {

    final String accessToken;
    final String uid;
    final String liveRid;
    final String state;

    final CallBack callBack;

    McAuditTask(String accessToken, String uid, String liveRid, String state, CallBack callBack) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.liveRid = liveRid;
        this.state = state;
        this.callBack = callBack;
    }

    @Override
    protected VLiveMcResult doInBackground(Object... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(VLiveMcResult result) {
        deliverResult(result);
    }

    protected VLiveMcResult runRequest(Object... args) {
        // This task takes no context, so the connection comes from the shared
        // CommonUtils.appContext; state is sent as the String it was given.
        VLiveMcResult result = CommonUtils.getConnectionUtil(CommonUtils.appContext).post(VLiveMcResult.class,
                ApiUrls.ApiEndpoint.VLIVE_MC_AUDIT.getFullUrl(), 1,
                "access_token", accessToken,
                "uid", uid,
                "liveRid", liveRid,
                "state", state
        );
        return result != null ? result : null;
    }

    /**
     * Null results reach the callback too; delivery is skipped only when the callback is null.
     */
    protected void deliverResult(VLiveMcResult result) {
        super.onPostExecute(result);
        if (callBack != null) {
            callBack.onCall(result);
        }
    }
}
