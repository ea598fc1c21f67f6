/*
 * Adapter from the platform RecognitionListener to OnVoiceDictateListener: readiness becomes
 * onInitSuccess, speech start and end pass through, RMS levels become integer volumes and the
 * first recognition result is sent as text. Partial results and audio buffers are dropped.
 */
package org.cyritra.bloc.third.iflytek;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import org.cyritra.bloc.interfaces.OnVoiceDictateListener;

/**
 * Passes the recognizer's events on, with the engine's error codes: 7001 nothing heard, 2001
 * network, 3001 microphone.
 */
public class IflytekRecognizerListener implements RecognitionListener {
    private final OnVoiceDictateListener listener;

    public IflytekRecognizerListener(OnVoiceDictateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        listener.onInitSuccess();
    }

    @Override
    public void onBeginningOfSpeech() {
        listener.onBeginOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The dB level is truncated toward zero, e.g. 3.7 gives 3 and -2.5 gives -2.
        listener.onVolumeChanged((int) rmsdB, null);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        // Platform codes outside the three groups pass through unchanged, e.g. ERROR_CLIENT keeps
        // its platform value.
        int code;
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                code = 7001;
                break;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER:
                code = 2001;
                break;
            case SpeechRecognizer.ERROR_AUDIO:
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                code = 3001;
                break;
            default:
                code = error;
        }
        // The message keeps the original platform code while the first argument may be remapped,
        // e.g. ERROR_NETWORK arrives as 2001 with its own number in the text.
        listener.onError(code, "speech error " + error);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing or empty list yields an empty string rather than null; only the best-ranked
        // candidate is used.
        listener.onResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // The platform event has no integer arguments, so both are always 0.
        listener.onEvent(eventType, 0, 0, params);
    }
}
