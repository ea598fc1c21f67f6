/*
 * Keeps the id string of the videos to delete and, once an access token arrives, runs a
 * VideoDeleteTask through the manager.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class VideoDeleteCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final String videoIds;

    /**
     * The single videoId argument is stored as videoIds and sent under that key.
     */
    VideoDeleteCallBack(VideoUploadManager manager, CallBack callBack, String videoId) {
        this.owner = manager;
        this.callBack = callBack;
        this.videoIds = videoId;
    }

    public void onTokenReady(String token) {
        // With a blank token the callback gets -1 and no request is made.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(-1);
            }
            return;
        }
        VideoDeleteTask task = new VideoDeleteTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
