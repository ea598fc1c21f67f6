package com.prinodor.sdk.audio.play.mix.model;

/**
 * Holder for one user's PCM samples plus their yunva id.
 */
public class MixData {
	public short[] data;//pcm数据
	public long yunvaId;
}
