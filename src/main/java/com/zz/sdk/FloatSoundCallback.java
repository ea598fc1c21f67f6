package com.zz.sdk;

/**
 * Told when the float button shows, and when it goes, so that the game can turn its sound down and up.
 */
public interface FloatSoundCallback {
    void onStartFloat();

    void onExitFloat();
}
