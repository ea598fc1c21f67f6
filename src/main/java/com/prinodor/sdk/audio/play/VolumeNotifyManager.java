/*
 * Receives PCM sample buffers so that playback loudness can be reported.
 */
package com.prinodor.sdk.audio.play;

public interface VolumeNotifyManager {

	void notifyVolume(short[] data);
}
