/*
 * Turns upload events for one record into view updates on UploadRecordDialog. Progress redraws the
 * size text and bar, while start, failure and success set the state text. The record and error
 * message passed in are not used. The dialog registers this object under its file path and removes
 * it on dismiss.
 */
package org.cyritra.bloc.ui.dialog;

import android.os.Looper;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.RecordVideoUploadCallback;

// Runs each update directly on the main thread, otherwise posts it to the dialog's handler.
class UploadDialogCallback implements RecordVideoUploadCallback {
    final UploadRecordDialog dialog;

    UploadDialogCallback(UploadRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUploadProgress(RecordData record, long uploadedBytes, long totalBytes) {
        Runnable uploadRunnable = new UploadProgressRunnable2(this, uploadedBytes, totalBytes);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            uploadRunnable.run();
        } else {
            // The dialog's Handler is built with no looper argument, so it runs posted work on the
            // thread that created the dialog. That is where the view changes from other threads
            // end up.
            this.dialog.handler.post(uploadRunnable);
        }
    }

    @Override
    public void onUploadFailed(RecordData record, String errorMsg) {
        Runnable failRunnable = new UploadFailRunnable(this);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            failRunnable.run();
        } else {
            this.dialog.handler.post(failRunnable);
        }
    }

    @Override
    public void onUploadSuccess(RecordData record) {
        Runnable uploadRunnable = new UploadSuccessRunnable2(this);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            uploadRunnable.run();
        } else {
            this.dialog.handler.post(uploadRunnable);
        }
    }

    @Override
    public void onUploadStart(RecordData record) {
        Runnable uploadRunnable = new UploadingStateRunnable(this);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            uploadRunnable.run();
        } else {
            this.dialog.handler.post(uploadRunnable);
        }
    }
}
