/*
 * Sets the state text to the uploading string when an upload starts, using UploadDialogCallback's
 * thread dispatch.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

class UploadingStateRunnable implements Runnable {
    final UploadDialogCallback callback;

    UploadingStateRunnable(UploadDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dialog.stateText.setText(ResUtils.id(this.callback.dialog.activity, R.string.bloc_record_video_uploading));
    }
}
