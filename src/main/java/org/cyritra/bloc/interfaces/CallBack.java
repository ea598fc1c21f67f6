package org.cyritra.bloc.interfaces;

/**
 * Receives the result of an asynchronous call, on the main thread.
 */
public interface CallBack<T> {
    void onCall(T result);
}
