/*
 * Completes a save on the timer handler's thread, using the id the database returned. A positive
 * id is set on the record, reported to the listener along with the duration, and the record is
 * cached under the user key; any other id cancels the recording. In both cases the recorder's
 * state is reset.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.db.RecordData;

class SaveRecordRunnable implements Runnable {
    final RecordUtil recorder;
    final long fileId;
    final RecordData data;
    final String path;

    SaveRecordRunnable(final RecordUtil recordUtil, final long fileId, final RecordData data, final String path) {
        recorder = recordUtil;
        this.fileId = fileId;
        this.data = data;
        this.path = path;
    }

    @Override
    public void run() {
        if (fileId > 0) {
            data.setRecordId(fileId);
            if (recorder.listener != null) {
                recorder.listener.onFileFinish(recorder.elapsedSeconds);
            }
            ItemCache.getInstance().addItem(path, data);
            recorder.resetState();
        } else {
            recorder.cancel();
            FileUtils.deleteFile(recorder.coverPath);
            FileUtils.deleteFile(recorder.outputPath);
            recorder.resetState();
        }
    }
}
