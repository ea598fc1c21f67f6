/*
 * Receives upload events from the Alibaba Cloud VOD upload SDK and passes them to the
 * VideoUploadManager it was built with. Each event carries an UploadFileInfo. Its file path is the
 * key into the manager's pendingRecords and upVideoResults maps, so both maps must hold entries
 * under that path before the upload starts. Start events attach the upload credentials. Progress,
 * success and failure go through the manager's notify methods, and an expired token leads to a
 * request for a new one.
 */
package org.cyritra.bloc.utils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

import org.cyritra.bloc.R;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.usercenter.entry.RecordUpVideoResult;
import org.cyritra.bloc.usercenter.log.Logger;

class AliCloudUploadCallback implements VODUploadCallback {

    private static final String TAG = "AliCloudUtils";

    /**
     * Shared with the manager: the callback reads its context, maps and upload client through this
     * reference and never replaces it.
     */
    final VideoUploadManager uploader;

    AliCloudUploadCallback(VideoUploadManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadFailed(UploadFileInfo info, String code, String message) {
        Logger.log(TAG, "onUploadFailed:code=" + code + ", msg=" + message);
        // The user sees a localized string resource; the SDK's code and message go only to the
        // log.
        String error = uploader.context.getResources().getString(ResUtils.id(uploader.context, R.string.bloc_record_upload_fail));
        uploader.notifyFailed(info.getFilePath(), uploader.pendingRecords.get(info.getFilePath()), error);
    }

    @Override
    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
        uploader.notifyProgress(info.getFilePath(), uploader.pendingRecords.get(info.getFilePath()), uploadedSize, totalSize);
    }

    @Override
    public void onUploadRetry(String code, String message) {
        Logger.log(TAG, "onUploadRetry:code=" + code + ", msg=" + message);
    }

    @Override
    public void onUploadRetryResume() {
        Logger.log(TAG, "onUploadRetryResume");
    }

    @Override
    public void onUploadStarted(UploadFileInfo info) {
        Logger.log(TAG, "onUploadStarted:" + info.getFilePath());
        // Credentials stored under this file path are given to the client for this file; with none
        // stored, nothing is set here.
        RecordUpVideoResult result = uploader.upVideoResults.get(info.getFilePath());
        if (result != null) {
            uploader.uploadClient.setUploadAuthAndAddress(info, result.getUploadAuth(), result.getUploadAddress());
        }
    }

    @Override
    public void onUploadSucceed(UploadFileInfo info) {
        Logger.log(TAG, "onUploadSucceed:" + info.getFilePath());
        uploader.notifySuccess(info.getFilePath(), uploader.pendingRecords.get(info.getFilePath()));
    }

    @Override
    public void onUploadTokenExpired() {
        Logger.log(TAG, "onUploadTokenExpired");
        // A new token is requested for whichever record's key the key set yields first, and the
        // UploadFailCallBack wraps both this callback and that record; with nothing pending, the
        // expiry is only logged.
        if (uploader.pendingRecords.size() != 0) {
            RecordData record = uploader.pendingRecords.get(
                    uploader.pendingRecords.keySet().toArray()[0]);
            uploader.requestUploadToken(record.getVideoId(), new UploadFailCallBack(this, record));
        }
    }
}
