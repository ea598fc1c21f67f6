/*
 * Takes an access token through onCall and starts the cover-and-video upload for one record. A
 * blank token reports failure to the manager at once; otherwise a VideoUploadTask is queued under
 * the record's file path.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;

class CoverUploadCallBack implements CallBack {

    final VideoUploadManager owner;
    final RecordData record;

    CoverUploadCallBack(VideoUploadManager manager, RecordData record) {
        this.owner = manager;
        this.record = record;
    }

    /**
     * A blank token ends here with the generic upload-failure string, so no task ever runs without
     * a token.
     */
    public void startUpload(String accessToken) {
        if (NumberStringUtils.isBlank(accessToken)) {
            owner.notifyFailed(
                    record.getFilePath(),
                    record,
                    owner.context.getResources().getString(
                            ResUtils.id(owner.context, R.string.bloc_record_upload_fail)));
            return;
        }
        VideoUploadTask task = new VideoUploadTask(this, accessToken);
        owner.executeNamedTask(record.getFilePath(), task);
    }

    @Override
    public void onCall(Object param) {
        startUpload((String) param);
    }
}
