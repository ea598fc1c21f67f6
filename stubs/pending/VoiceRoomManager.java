// Temporary stand-in for org.cyritra.bloc.utils.VoiceRoomManager (issue 8), only until issue 8
// brings the real src/main/java/org/cyritra/bloc/utils/VoiceRoomManager.java into the build: delete
// this file then. It holds the static members the live float calls; no room, so nothing to mute.
package org.cyritra.bloc.utils;

public class VoiceRoomManager {
    public static boolean isMicMuted() {
        return true;
    }

    public static boolean isSpeakerOn() {
        return false;
    }

    public static void setVolumeEnabled(boolean enabled) {
    }

    public static void setMicMute(boolean mute) {
    }
}
