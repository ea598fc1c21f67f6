/*
 * Runnable that calls BlocManager.notifyCloseGameVoice(false); releaseEngines posts it to the
 * shared handler.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.BlocManager;

final class CloseVoiceTask implements Runnable {
    CloseVoiceTask() {
    }

    @Override
    public void run() {
        BlocManager.notifyCloseGameVoice(false);
    }
}
