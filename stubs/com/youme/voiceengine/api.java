// Stand-in for the YouMe real-time voice SDK (its cloud and native engine cannot be had here): it
// keeps the volume and mic state and answers each call with
// the engine's event, later on the main thread as the engine would: 0 started, 2 channel joined,
// 5 all channels left. No sound is carried.
package com.youme.voiceengine;

import android.os.Handler;
import android.os.Looper;

public class api {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static YouMeCallBackInterface callback;
    private static int volume = 100;
    private static boolean micMute;

    private static void event(final int type, final String channelId, final Object param) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEvent(type, 0, channelId, param);
                }
            }
        });
    }

    public static void init(String appKey, String secretKey, int region, String extServerRegion) {
        event(0, "", null);
    }

    public static void unInit() {
    }

    public static void SetCallback(YouMeCallBackInterface listener) {
        callback = listener;
    }

    public static void joinChannelSingleMode(String userId, String channelId, int role, boolean checkRoomExist) {
        event(2, channelId, userId);
    }

    public static void leaveChannelAll() {
        event(5, "", null);
    }

    public static void setReleaseMicWhenMute(boolean enabled) {
    }

    public static void setAutoSendStatus(boolean enabled) {
    }

    public static void setVadCallbackEnabled(boolean enabled) {
    }

    public static void setMicLevelCallback(int maxLevel) {
    }

    public static void setWhiteUserList(String channelId, String userIds) {
    }

    public static void setVolume(int value) {
        volume = value;
    }

    public static int getVolume() {
        return volume;
    }

    public static void setMicrophoneMute(boolean mute) {
        micMute = mute;
    }

    public static boolean getMicrophoneMute() {
        return micMute;
    }

    public static void setSpeakerMute(boolean mute) {
    }
}
