/*
 * Reads and sets Android stream volumes through AudioManager, fetched afresh from the given
 * context on every call. Most methods act directly on the voice-call or music stream.
 * setVolumeByLevel instead clamps a 0 to 10 level, maps it through a fixed percentage table, and
 * scales it by the maximum of whichever stream STREAM_TYPE holds. setBluetoothVolume changes no
 * volume; it puts audio into call mode and starts Bluetooth SCO.
 */
package com.prinodor.sdk.util;

import android.content.Context;
import android.media.AudioManager;

import com.prinodor.sdk.MLog;

import java.util.HashMap;
import java.util.Map;

public class VolumeHelper {
    public static int STREAM_TYPE_VOICE_CALL = AudioManager.STREAM_VOICE_CALL;
    public static int STREAM_TYPE_MUSIC = AudioManager.STREAM_MUSIC;
    /**
     * Stream used by setVolumeByLevel, defaulting to voice call; it is public and non-final, so
     * assigning it elsewhere redirects that method to another stream.
     */
    public static int STREAM_TYPE = STREAM_TYPE_VOICE_CALL;

    /**
     * These bounds match the keys 0 to 10 of LEVEL_VOLUME_MAP, so every clamped level has an
     * entry.
     */
    public static final int MAX_LEVEL = 10;
    public static final int DEFAULT_LEVEL = 6;
    public static final int MIN_LEVEL = 0;
    /**
     * 音量等级对应百分比的表
     */
    private static final Map<Integer, Float> LEVEL_VOLUME_MAP = new HashMap<Integer, Float>();

    static {
        LEVEL_VOLUME_MAP.put(0, 0.0F);
        LEVEL_VOLUME_MAP.put(1, 0.33F);
        LEVEL_VOLUME_MAP.put(2, 0.43F);
        LEVEL_VOLUME_MAP.put(3, 0.53F);
        LEVEL_VOLUME_MAP.put(4, 0.63F);
        LEVEL_VOLUME_MAP.put(5, 0.73F);
        LEVEL_VOLUME_MAP.put(6, 0.8F);
        LEVEL_VOLUME_MAP.put(7, 0.85F);
        LEVEL_VOLUME_MAP.put(8, 0.9F);
        LEVEL_VOLUME_MAP.put(9, 0.95F);
        LEVEL_VOLUME_MAP.put(10, 1.0F);
    }

    public static int getVoiceCallMaxVolume(Context context) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(STREAM_TYPE_VOICE_CALL);
        return max;
    }

    public static int getMusicMaxVolume(Context context) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(STREAM_TYPE_MUSIC);
        return max;
    }

    public static int getCurrentVoiceCallVolume(Context context) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(STREAM_TYPE_VOICE_CALL);
    }

    public static int getCurrentMusicVolume(Context context) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(STREAM_TYPE_MUSIC);
    }

    /**
     * Volume is an absolute index on the stream's own scale, from 0 up to what
     * getVoiceCallMaxVolume returns.
     */
    public static void setVoiceCallVolume(Context context, int volume) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(STREAM_TYPE_VOICE_CALL, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    public static void setMusicVolume(Context context, int volume) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(STREAM_TYPE_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    public static void setBluetoothVolume(Context context) {
        AudioManager mAm = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Call mode is set first; then SCO is enabled and started.
        mAm.setMode(AudioManager.MODE_IN_CALL);
        mAm.setBluetoothScoOn(true);
        mAm.startBluetoothSco();
    }

    /**
     * 设置音量
     */
    public static void setVolumeByLevel(Context context, int level) {
        // A null context makes the whole call do nothing.
        if (context != null) {
            // Clamping keeps the map lookup below from returning null, which would throw when
            // unboxed to float.
            if (level > MAX_LEVEL) {
                level = MAX_LEVEL;
            } else if (level < MIN_LEVEL) {
                level = MIN_LEVEL;
            }

            float volumeRate = LEVEL_VOLUME_MAP.get(level);

            // 根据音量转换百分比
            MLog.d("VolumeHelper", "level:" + level + "  volumeRate:" + volumeRate);
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = am.getStreamMaxVolume(STREAM_TYPE);
            // The cast truncates toward zero. With a maximum of 5 and level 6 (0.8), 5 * 0.8 = 4.0
            // gives index 4. With level 1 (0.33), 1.65 gives index 1.
            int target = (int) (max * volumeRate);
            am.setStreamVolume(STREAM_TYPE, target, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }
}
