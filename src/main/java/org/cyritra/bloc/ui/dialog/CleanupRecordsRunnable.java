/*
 * Deletes the current user's records returned by queryRecordsBeforeDays for the arguments 15 and
 * 2. For each one it removes the cover image and video file from disk before it drops the database
 * row, so no file is left without a row that points to it.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.db.RecordDataHelper;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.FileUtils;

class CleanupRecordsRunnable implements Runnable {
    final RecordVideoDialog dialog;

    CleanupRecordsRunnable(RecordVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        for (RecordData record : RecordDataHelper.getInstance(this.dialog.activity).queryRecordsBeforeDays(CommonUtils.getUserKey(this.dialog.activity), 15, 2)) {
            FileUtils.deleteFile(record.getCoverPath());
            FileUtils.deleteFile(record.getFilePath());
            RecordDataHelper.getInstance(this.dialog.activity).deleteRecord(record);
        }
    }
}
