/*
 * Carries a video's share details (tId, share type and status) until an access token arrives, then
 * runs a ShareStateTask. The callback ends up with an integer code.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

class ShareStateCallBack implements CallBack {

    final VideoUploadManager owner;
    final CallBack callBack;
    final String videoId;
    final long tId;
    final int shType;
    final int status;

    ShareStateCallBack(VideoUploadManager manager, CallBack callBack, String videoId, long tId, int shType, int status) {
        this.owner = manager;
        this.callBack = callBack;
        this.videoId = videoId;
        this.tId = tId;
        this.shType = shType;
        this.status = status;
    }

    public void onTokenReady(String token) {
        // Without a token it reports -1, the same code ShareStateTask returns when no response or
        // no code comes back.
        if (NumberStringUtils.isBlank(token)) {
            if (callBack != null) {
                callBack.onCall(-1);
            }
            return;
        }
        ShareStateTask task = new ShareStateTask(this, token);
        owner.executeTask(task);
    }

    @Override
    public void onCall(Object param) {
        onTokenReady((String) param);
    }
}
