/*
 * Logs every recorder error. Only the unknown-error code stops the recording as a failure (type
 * 1), which deletes the output file and reports an error; any other code is only logged.
 */
package org.cyritra.bloc.utils;

import android.media.MediaRecorder;

import org.cyritra.bloc.usercenter.log.Logger;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
    final RecordUtil owner;

    RecordErrorListener(RecordUtil recordUtil) {
        this.owner = recordUtil;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        Logger.log("RecordUtil", "MediaRecorder onError what=" + what + ", extra=" + extra);
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                owner.stop(1);
                break;
        }
    }
}
