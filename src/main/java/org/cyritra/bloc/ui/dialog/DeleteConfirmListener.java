/*
 * Deletes the record at a confirmed list position from every place it is kept: the database or the
 * key's secondary ItemCache list, its video and cover files, and the dialog's adapter data.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.OnRecrodConfirmListener;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.VideoUploadManager;

class DeleteConfirmListener implements OnRecrodConfirmListener {
    final RecordVideoDialog dialog;
    final String key;

    DeleteConfirmListener(RecordVideoDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onConfirm(int position) {
        RecordData record = (RecordData) this.dialog.records.get(position);
        // Records in any state but 2 only have their database row deleted and are taken off the
        // primary list.
        if (record.getUploadState() != 2) {
            RecordDataHelper.getInstance(this.dialog.activity).deleteRecord(record);
            ItemCache.getInstance().removePrimaryItem(this.key, record);
        } else {
            VideoUploadManager.getInstance(this.dialog.activity).requestRecordState(record.getVideoId(), (CallBack) null);
            ItemCache.getInstance().removeSecondaryItem(this.key, record);
            // A state-2 entry may lack local paths, so they are copied from the database row with
            // the same video id and that row is deleted. The file deletions below then still find
            // the local files.
            if (NumberStringUtils.isBlank(record.getFilePath()) || NumberStringUtils.isBlank(record.getCoverPath())) {
                RecordData tempRecord = RecordDataHelper.getInstance(this.dialog.activity).queryRecordByVideoId(record.getVideoId());
                if (tempRecord != null) {
                    record.setFilePath(tempRecord.getFilePath());
                    record.setCoverPath(tempRecord.getCoverPath());
                    RecordDataHelper.getInstance(this.dialog.activity).deleteRecord(tempRecord);
                }
            }
        }
        FileUtils.deleteFile(record.getFilePath());
        FileUtils.deleteFile(record.getCoverPath());
        // The entry is taken off the list last, after the record fetched by this position has been
        // fully handled.
        this.dialog.records.remove(position);
        this.dialog.adapter.notifyDataSetChanged();
    }
}
