/*
 * Countdown that drives the voice dictation float: each tick shows the whole seconds left,
 * advances the progress bar, and stops listening once under one second remains or the timer
 * finishes.
 */
package org.cyritra.bloc.service.floatview;

import android.os.CountDownTimer;

import org.cyritra.bloc.BlocManager;

/**
 * 录制进度计数器
 */
class ProgressCountDownTimer extends CountDownTimer {

    final VoiceDictateFloatView view;

    ProgressCountDownTimer(VoiceDictateFloatView source, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        view = source;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value: 5500 ms left shows 5s, and 999 ms left shows 0s and
        // triggers the stop below.
        int second = (int) (millisUntilFinished / 1000);
        view.timeText.setText(String.valueOf(second) + "s");
        if (view.progressCount <= 100) {
            view.recordingProgress.setProgress(++view.progressCount);
        }
        if (second < 1) {
            BlocManager.stopListening();
        }
    }

    @Override
    public void onFinish() {
        view.progressCount = 0;
        BlocManager.stopListening();
    }

}
