package org.cyritra.bloc.utils;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.CallBack;

/**
 * Receives the upload auth refreshed after the old one expired: the upload client goes on with it.
 * Without one, the record's upload fails and is taken off the client.
 */
class UploadFailCallBack implements CallBack<String> {
    final AliCloudUploadCallback owner;
    final RecordData record;

    UploadFailCallBack(AliCloudUploadCallback owner, RecordData record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onCall(String uploadAuth) {
        if (NumberStringUtils.isBlank(uploadAuth)) {
            owner.uploader.notifyFailed(record.getFilePath(), record, owner.uploader.context.getResources()
                    .getString(ResUtils.id(owner.uploader.context, R.string.bloc_record_upload_fail)));
            owner.uploader.cancelUpload(record.getFilePath());
        } else {
            VideoUploadManager.uploadClient.resumeWithAuth(uploadAuth);
        }
    }
}
