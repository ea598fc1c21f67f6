/*
 * Holds a video id and status to report once an access token arrives, then runs an UploadStateTask
 * through the manager.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class UploadStateCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final String videoId;
    final int status;

    UploadStateCallBack(VideoUploadManager manager, CallBack callBack, String videoId, int status) {
        this.owner = manager;
        this.callBack = callBack;
        this.videoId = videoId;
        this.status = status;
    }

    public void onTokenReady(String token) {
        // A blank token short-circuits with -1, the same code UploadStateTask uses for a missing
        // response.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(-1);
            }
            return;
        }
        UploadStateTask task = new UploadStateTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
