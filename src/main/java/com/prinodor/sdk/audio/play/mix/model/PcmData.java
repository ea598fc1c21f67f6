package com.prinodor.sdk.audio.play.mix.model;

/**
 * Decoded PCM samples for one user with the timestamp and position that came with them.
 */
public class PcmData {
	public short[] data;//pcm数据
	public long yunvaId;
	public long timestamp;
	public byte position;
}
