/*
 * Opens the community comment page of one uploaded record once a login token arrives. With a
 * cached module id the URL is built at once. Without one, the record status is queried by game id,
 * and CommentResultCallBack builds the same URL from the answer.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.config.ApiUrls.ApiEndpoint;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

class CommentClickCallBack implements CallBack {
    final RecordVideoDialog dialog;
    final RecordData record;

    CommentClickCallBack(RecordVideoDialog dialog, RecordData record) {
        this.dialog = dialog;
        this.record = record;
    }

    @Override
    public void onCall(Object obj) {
        handleToken((String) obj);
    }

    public void handleToken(String token) {
        // A blank token ends the call with no page opened and no query sent.
        if (!NumberStringUtils.isBlank(token)) {
            int id = CommonUtils.getModuleId();
            if (id != -1) {
                String url = ((ApiEndpoint) null).RECORD_COMMUNITY_URL.getFullUrl() + id + "?sdk_token=" + token + "&call=/user/videopost/" + this.record.getVideoId();
                // Every occurrence of the token is replaced with "***" before logging, so the
                // logged URL does not hold it.
                Logger.log("RecordVideoDialog", "onCommentClick url:" + url.replace(token, "***"));
                BlocManager.showEntrance(this.dialog.activity, url);
                return;
            }
            VideoUploadManager.getInstance(this.dialog.activity).queryRecordStatus(CommonUtils.getGameId(), new CommentResultCallBack(this, token));
        }
    }
}
