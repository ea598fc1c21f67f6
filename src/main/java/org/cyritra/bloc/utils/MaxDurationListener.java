/*
 * Ends a recording when MediaRecorder reports that the maximum duration was reached. It sets the
 * elapsed counter to the limit in whole seconds, replaces any pending timer tick with an immediate
 * one, then stops as a normal finish (type 0).
 */
package org.cyritra.bloc.utils;

import android.media.MediaRecorder;

class MaxDurationListener implements MediaRecorder.OnInfoListener {
    final RecordUtil owner;

    MaxDurationListener(RecordUtil recordUtil) {
        this.owner = recordUtil;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                owner.elapsedSeconds = owner.maxDuration / 1000;
                if (owner.timerHandler.hasMessages(0)) {
                    owner.timerHandler.removeMessages(0);
                }
                owner.timerHandler.sendEmptyMessage(0);
                owner.stop(0);
                break;
        }
    }
}
