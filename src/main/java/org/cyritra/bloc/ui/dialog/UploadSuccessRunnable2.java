/*
 * Shows the upload-success string in the state text, wrapped in a font colour tag and parsed by
 * Html.fromHtml so the colour applies. It runs when UploadDialogCallback reports success.
 */
package org.cyritra.bloc.ui.dialog;

import android.text.Html;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

class UploadSuccessRunnable2 implements Runnable {
    final UploadDialogCallback callback;

    UploadSuccessRunnable2(UploadDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String detailString = "<font color='#6CDB49'>" + this.callback.dialog.activity.getString(ResUtils.id(this.callback.dialog.activity, R.string.bloc_record_upload_success)) + "</font>";
        this.callback.dialog.stateText.setText(Html.fromHtml(detailString));
    }
}
