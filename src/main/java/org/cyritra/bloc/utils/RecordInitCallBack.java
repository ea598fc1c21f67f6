/*
 * Waits for an access token, then runs a RecordInitTask through the manager. The task's result
 * goes to the wrapped callback.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class RecordInitCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;

    RecordInitCallBack(VideoUploadManager manager, CallBack callBack) {
        this.owner = manager;
        this.callBack = callBack;
    }

    public void onTokenReady(String token) {
        // A blank token skips the request and delivers null to the callback, the same value a
        // missing init result produces.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(null);
            }
            return;
        }
        RecordInitTask task = new RecordInitTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
