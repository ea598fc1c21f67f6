/*
 * Applies a finished upload. It sets the record's upload state and comment count, refreshes the
 * record's row, demotes the record in ItemCache under the user key and saves it. It then asks
 * VideoUploadManager to update the title if it differs from the cached default name, requests the
 * record info and deletes the pending upload by file path.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.usercenter.log.CacheStore;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.VideoUploadManager;

class UploadSuccessRunnable implements Runnable {
    final RecordVideoUploadListener parent;
    final RecordData record;
    final String recordName;

    UploadSuccessRunnable(RecordVideoUploadListener parent, RecordData record, String recordName) {
        this.parent = parent;
        this.record = record;
        this.recordName = recordName;
    }

    @Override
    public void run() {
        record.setUploadState(2);
        record.setCommentCount(1);
        int index = parent.dialog.records.indexOf(record);
        if (index != -1) {
            parent.dialog.adapter.notifyItemChanged(index);
        }
        ItemCache.getInstance().demoteItem(recordName, record);
        RecordDataHelper.getInstance(parent.dialog.activity).updateRecord(record);
        String title = CacheStore.getString(parent.dialog.activity, "record_default_name", null);
        // A null cached default never equals the record's title string, so the update request is
        // sent in that case too.
        if (!record.getTitle().equals(title)) {
            VideoUploadManager.getInstance(parent.dialog.activity).requestRecordUpdate(record.getVideoId(), record.getTitle(), "", null);
        }

        VideoUploadManager.getInstance(parent.dialog.activity).requestRecordInfo(record.getVideoId(), 1, null);
        VideoUploadManager.getInstance(parent.dialog.activity).deleteUpload(record.getFilePath());
    }
}
