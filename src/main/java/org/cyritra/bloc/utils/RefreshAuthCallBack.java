/*
 * Holds the video id whose upload authorization is to be refreshed. Once a token arrives, it runs
 * a RefreshAuthTask through the manager.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class RefreshAuthCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final String videoId;

    RefreshAuthCallBack(VideoUploadManager manager, CallBack callBack, String videoId) {
        this.owner = manager;
        this.callBack = callBack;
        this.videoId = videoId;
    }

    public void onTokenReady(String token) {
        // No token means no request: the callback receives null, just as it would for a failed
        // refresh.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(null);
            }
            return;
        }
        RefreshAuthTask task = new RefreshAuthTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
