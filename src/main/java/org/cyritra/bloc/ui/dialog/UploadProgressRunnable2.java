/*
 * Carries one progress event's uploaded and total byte counts to the dialog's updateProgress,
 * which sets the size text and the bar. UploadDialogCallback builds one of these for each event.
 */
package org.cyritra.bloc.ui.dialog;

class UploadProgressRunnable2 implements Runnable {
    final UploadDialogCallback callback;
    final long uploadedBytes;
    final long totalBytes;

    UploadProgressRunnable2(UploadDialogCallback callback, final long uploadedBytes, final long totalBytes) {
        this.callback = callback;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        this.callback.dialog.updateProgress(this.uploadedBytes, this.totalBytes);
    }
}
