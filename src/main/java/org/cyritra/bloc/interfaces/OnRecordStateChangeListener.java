/*
 * Callbacks a recorder uses to report one screen recording, from being prepared through
 * elapsed-time ticks to finish, cancel or error.
 */
package org.cyritra.bloc.interfaces;

/**
 * States of a screen recording.
 */
public interface OnRecordStateChangeListener {
    void onPrepared();

    void onTimeUpdate(int seconds);

    void onFinish(String videoPath);

    void onFileFinish(int recordStatus);

    void onCancle();

    void onError(String errorMsg);
}
