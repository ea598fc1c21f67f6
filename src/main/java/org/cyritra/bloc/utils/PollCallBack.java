/*
 * Handles the share-config response requested by StartCheckRunnable. When refreshing is open with
 * a nonzero interval, it fetches a token and reposts CommonUtils.delayedTask on
 * CommonUtils.handler. Otherwise it does nothing, and no further poll is scheduled here.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.interfaces.CallBack;

class PollCallBack implements CallBack {

    final StartCheckRunnable runnable;

    PollCallBack(StartCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCall(Object shareConfigResponse) {
        handleResponse((ShareConfigResponse2) shareConfigResponse);
    }

    // Fetches again and schedules the next poll when refreshing is enabled.
    public void handleResponse(ShareConfigResponse2 response) {
        if (response.getRefreshTime() != 0
                && response.getRefreshOpen() == 1){

            CommonUtils.fetchTokenQuick(CommonUtils.appContext, CommonUtils.newMessageCallBack);
            // getRefreshTime is treated as seconds. For example, 60 gives a 60000 ms delay.
            CommonUtils.handler.postDelayed(CommonUtils.delayedTask, response.getRefreshTime() * 1000);
        }
    }


}
