package org.cyritra.bloc.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so the upload progress bar cannot be dragged.
class SeekBarTouchBlocker implements View.OnTouchListener {
    final UploadRecordDialog dialog;

    SeekBarTouchBlocker(UploadRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event before the SeekBar can handle it.
        return true;
    }
}
