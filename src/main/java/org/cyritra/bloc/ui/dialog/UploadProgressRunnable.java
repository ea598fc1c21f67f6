/*
 * Stores upload progress on the record through setUpdateTime and redraws that record's row while
 * the record is still in the dialog's list.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.db.RecordData;

class UploadProgressRunnable implements Runnable {
    final RecordVideoUploadListener parent;
    final RecordData record;
    final long progress;

    UploadProgressRunnable(RecordVideoUploadListener parent, RecordData record, long progress) {
        this.parent = parent;
        this.record = record;
        this.progress = progress;
    }

    @Override
    public void run() {
        record.setUpdateTime(progress);
        // indexOf returns -1 when the record is not in the list, and then no row is notified.
        int index = parent.dialog.records.indexOf(record);
        if (index != -1) {
            parent.dialog.adapter.notifyItemChanged(index);
        }
    }
}
