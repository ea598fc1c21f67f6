/*
 * Runnable that VoiceCallback posts on voice event 2 to set up the joined room. It turns off auto
 * status sending, enables VAD and mic level callbacks, unmutes the speaker and mic at volume 100,
 * calls BlocManager.notifyCloseGameVoice(true) and marks voiceJoined, and then tells the room
 * callback.
 */
package org.cyritra.bloc.utils;

import com.youme.voiceengine.api;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.log.Logger;

class JoinRoomTask implements Runnable {
    final VoiceCallback voiceCallback;

    JoinRoomTask(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    @Override
    public void run() {
        Logger.info("YMSDKUtils", "语音房间加入成功!");
        api.setAutoSendStatus(false);
        BlocManager.notifyCloseGameVoice(true);
        // Setting voiceJoined before onJoinedRoom means the mic, volume and whitelist methods
        // already work inside that callback.
        VoiceRoomManager.voiceJoined = true;
        api.setVadCallbackEnabled(true);
        api.setMicLevelCallback(100);
        api.setSpeakerMute(false);
        api.setMicrophoneMute(false);
        api.setVolume(100);
        if (VoiceRoomManager.callback != null) {
            VoiceRoomManager.callback.onJoinedRoom();
        }
    }
}
