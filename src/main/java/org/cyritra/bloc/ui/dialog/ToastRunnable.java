/*
 * Packages a short toast with a fixed message for the dialog's activity as a Runnable, so it can
 * be handed to a handler or run later.
 */
package org.cyritra.bloc.ui.dialog;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final RecordVideoDialog dialog;
    final String message;

    ToastRunnable(RecordVideoDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.dialog.activity, this.message, 0).show();
    }
}
