/*
 * Drives the recording clock. Each message 0 adds one second to elapsedSeconds, reports the new
 * count to the listener and schedules the next tick a second later, until stop removes the pending
 * ticks.
 */
package org.cyritra.bloc.utils;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {
    final RecordUtil owner;

    RecordTimerHandler(RecordUtil recordUtil) {
        this.owner = recordUtil;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.elapsedSeconds++;
            if (owner.listener != null) {
                owner.listener.onTimeUpdate(owner.elapsedSeconds);
            }
            owner.timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
