/*
 * Sets the dialog's state text to the upload-failed string. It runs either immediately or through
 * the dialog's handler, as UploadDialogCallback decides.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

class UploadFailRunnable implements Runnable {
    final UploadDialogCallback callback;

    UploadFailRunnable(UploadDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dialog.stateText.setText(ResUtils.id(this.callback.dialog.activity, R.string.bloc_record_upload_fail));
    }
}
