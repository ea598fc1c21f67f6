/*
 * Stores paging values (pageNo, pageSize, type) until an access token arrives, then runs a
 * VideoListTask through the manager. The callback receives a list of RecordData or null.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class VideoListCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final int pageNo;
    final int pageSize;
    final int type;

    VideoListCallBack(VideoUploadManager manager, CallBack callBack, int pageNo, int pageSize, int type) {
        this.owner = manager;
        this.callBack = callBack;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }

    public void onTokenReady(String token) {
        // A blank token yields null, the same value the task returns for a failed request.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(null);
            }
            return;
        }
        VideoListTask task = new VideoListTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
