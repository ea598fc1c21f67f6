/*
 * Finishes the comment-page path that CommentClickCallBack starts when no module id is cached. It
 * stores the id returned by the status query and opens the same URL the caller would have built,
 * using the caller's record and the token it passed along.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;

class CommentResultCallBack implements CallBack {
    final CommentClickCallBack owner;
    final String token;

    CommentResultCallBack(CommentClickCallBack owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onCall(Object obj) {
        handleResult((Integer) obj);
    }

    public void handleResult(Integer id) {
        // A null or -1 id opens nothing and leaves the cached module id unchanged.
        if (id != null && id.intValue() != -1) {
            int moduleId = id.intValue();
            CommonUtils.setModuleId(moduleId);
            String url = ((ApiEndpoint) null).RECORD_COMMUNITY_URL.getFullUrl() + moduleId + "?sdk_token=" + this.token + "&call=/user/videopost/" + owner.record.getVideoId();
            Logger.log("RecordVideoDialog", "onCommentClick url:" + url.replace(this.token, "***"));
            BlocManager.showEntrance(owner.dialog.activity, url);
        }
    }
}
