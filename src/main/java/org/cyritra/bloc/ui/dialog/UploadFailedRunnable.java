/*
 * Applies a failed upload to the UI and storage. It toasts the message and, if the record has a
 * video id, asks VideoUploadManager for the record info and state. It then resets the record's
 * upload fields, refreshes the record's row if the list holds it, saves the record through
 * RecordDataHelper and deletes the pending upload by file path.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.Toast;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

class UploadFailedRunnable implements Runnable {
    final RecordVideoUploadListener parent;
    final String message;
    final RecordData record;

    UploadFailedRunnable(RecordVideoUploadListener parent, String message, RecordData record) {
        this.parent = parent;
        this.message = message;
        this.record = record;
    }

    @Override
    public void run() {
        Toast.makeText(parent.dialog.activity, message, Toast.LENGTH_SHORT).show();
        // These requests read the video id, so they must run before setVideoId("") clears it
        // further down.
        if (!NumberStringUtils.isBlank(record.getVideoId())) {
            VideoUploadManager.getInstance(parent.dialog.activity).requestRecordInfo(record.getVideoId(), 2, null);
            VideoUploadManager.getInstance(parent.dialog.activity).requestRecordState(record.getVideoId(), null);
        }
        record.setUploadState(0);
        record.setCommentCount(2);
        record.setUpdateTime(0L);
        record.setCoverUrl("");
        record.setVideoId("");
        int index = parent.dialog.records.indexOf(record);
        if (index != -1) {
            parent.dialog.adapter.notifyItemChanged(index);
        }
        RecordDataHelper.getInstance(parent.dialog.activity).updateRecord(record);
        VideoUploadManager.getInstance(parent.dialog.activity).deleteUpload(record.getFilePath());

    }
}
