/*
 * Wraps saveRecord so that stop can run it on a new thread after a normal finish.
 */
package org.cyritra.bloc.utils;

class RecordFinishRunnable implements Runnable {
    final RecordUtil recorder;

    RecordFinishRunnable(RecordUtil recordUtil) {
        this.recorder = recordUtil;
    }

    @Override
    public void run() {
        this.recorder.saveRecord();
    }
}
