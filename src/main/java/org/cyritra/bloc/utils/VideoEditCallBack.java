/*
 * Holds a video id with its new title and tags. Once an access token arrives, it runs a
 * VideoEditTask through the manager, and the callback gets an integer code.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class VideoEditCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final String videoId;
    final String title;
    final String tags;

    VideoEditCallBack(VideoUploadManager manager, CallBack callBack, String videoId, String title, String tags) {
        this.owner = manager;
        this.callBack = callBack;
        this.videoId = videoId;
        this.title = title;
        this.tags = tags;
    }

    public void onTokenReady(String token) {
        // A blank token returns -1 at once and sends no edit request.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(-1);
            }
            return;
        }
        VideoEditTask task = new VideoEditTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
