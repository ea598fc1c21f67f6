/*
 * Wraps one platform SpeechRecognizer: the constructor creates it and hands its events to an
 * IflytekRecognizerListener, start builds a free-form recognize intent from a parameter map, and
 * stop, cancel and destroy pass straight through.
 */
package org.cyritra.bloc.third.iflytek;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.Map;

/**
 * The speech engine of voice dictation, over the platform's speech recognizer.
 */
public class IflytekRecognizer {
    private final SpeechRecognizer recognizer;

    public IflytekRecognizer(Context context, IflytekRecognizerListener listener) {
        // The platform requires this to be created on the main thread.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(listener);
    }

    /**
     * "vad.endpoint-timeout" is the silence in ms that ends the speech.
     */
    public void start(Map<String, Object> params) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        Object timeout = params.get("vad.endpoint-timeout");
        // Only an Integer is applied, e.g. 1500 becomes 1500L ms; a Long, a String or a missing
        // key leaves the recognizer's default silence length.
        if (timeout instanceof Integer) {
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, ((Integer) timeout).longValue());
        }
        recognizer.startListening(intent);
    }

    public void stop() {
        recognizer.stopListening();
    }

    public void cancel() {
        recognizer.cancel();
    }

    public void destroy() {
        // After destroy the wrapped recognizer can't be started again; a new object is needed.
        recognizer.destroy();
    }
}
