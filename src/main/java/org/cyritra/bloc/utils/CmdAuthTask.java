/*
 * Sends the access token and a command string to the command-auth endpoint off the main thread.
 * The returned BaseResponse is then delivered to the callback on the main thread. Unlike the tasks
 * built on CommonUtils.appContext, it gets its connection from the Context given to the
 * constructor.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.cyritra.bloc.config.ApiUrls;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

final class CmdAuthTask extends AsyncTask <Object, Object, BaseResponse> {

    final Context context;
    final String accessToken;
    final String cmd;
    final CallBack callback;

    CmdAuthTask(Context context
            , String accessToken
            , String cmd
            , CallBack callback){
        this.context = context;
        this.accessToken = accessToken;
        this.cmd = cmd;
        this.callback = callback;
    }

    @Override
    protected BaseResponse doInBackground(Object[] a) {
        BaseResponse result = null;
        ConnectionUtil connectionUtil = CommonUtils.getConnectionUtil(context);
        // Names and values alternate, so access_token and cmd must each stay directly before their
        // own value.
        result = connectionUtil.post(BaseResponse.class,
                ApiUrls.ApiEndpoint.VLIVE_CMD_AUTH.getFullUrl(),
                1,
                "access_token",accessToken,"cmd",cmd);
        return result;
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        super.onPostExecute(result);
        // Whatever post returned, including null, reaches the callback. The callback itself may be
        // null.
        if (callback != null) {
            callback.onCall(result);
        }
    }
}
