/*
 * Callbacks of one dictation session, from engine readiness through speech start and volume to the
 * recognized text, an error code or a raw event.
 */
package org.cyritra.bloc.interfaces;

import android.os.Bundle;

/**
 * Events of one voice dictation session.
 */
public interface OnVoiceDictateListener {
    void onInitSuccess();

    void onInitFailed(String errorMsg);

    void onBeginOfSpeech();

    /**
     * IflytekRecognizerListener passes the truncated RMS level as volume and always null as data.
     */
    void onVolumeChanged(int volume, byte[] data);

    void onResult(String result);

    void onEndOfSpeech();

    void onError(int errorCode, String errorMsg);

    void onEvent(int eventType, int arg1, int arg2, Bundle params);
}
