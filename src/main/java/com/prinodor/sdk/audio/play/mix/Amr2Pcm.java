/*
 * Decodes AMR audio into 16-bit PCM through five native decoder instances, chosen by a slot number
 * from 0 to 4, so that each stream keeps its own decoder state. openLib must run before any
 * decoding, and closeLib releases all five decoders. Each AMR frame decodes to 160 samples.
 * decodePacket walks frames by their header sizes, decodeOnePacket cuts fixed-size frames, and
 * decodeOneFrame decodes a single frame. Instances reuse scratch fields, so one object should not
 * be used for concurrent decodes.
 */
package com.prinodor.sdk.audio.play.mix;

import com.prinodor.sdk.util.PCM2AMR_RATE_LEVEL;
import com.yunva.jni.Native;

public class Amr2Pcm {

	private static final String TAG = "Amr2Pcm";
	private final int mRateLevel;//编码等级
	private final int mAmrFrameSize;
	private final int mPcmFrameSize = 160;
	/**
	 * Indexed by the 4-bit field in a frame's first byte; the frame's full length is the entry
	 * plus one header byte.
	 */
	private static int[] lenArray = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
	private int[] mConsumeAndOut = new int[2];
	private short[] mTempPcm;
	private byte[] mTempAmr;
	/**
	 * Five frames per packet, so the packet methods return 800 samples.
	 */
	private int mFrameCount = 5;
	
	
	public Amr2Pcm(int rateLevel){
		this.mRateLevel = rateLevel;
		// The fixed frame size that decodeOnePacket uses to slice its input.
		this.mAmrFrameSize = PCM2AMR_RATE_LEVEL.getBytesPer100Ms(this.mRateLevel);
	}

	public static void openLib(){
		Native.codec_AmrDecoder_open();
		Native.codec_AmrDecoder1_open();
		Native.codec_AmrDecoder2_open();
		Native.codec_AmrDecoder3_open();
		Native.codec_AmrDecoder4_open();
	}

	public static void closeLib(){
		Native.codec_AmrDecoder_close();
		Native.codec_AmrDecoder1_close();
		Native.codec_AmrDecoder2_close();
		Native.codec_AmrDecoder3_close();
		Native.codec_AmrDecoder4_close();
	}
	public static byte[] getEncodeAudio(byte[] audioBuffer, int pos) {
		
		if (audioBuffer == null || pos < 0 || pos >= audioBuffer.length) {
			return null;
		}
		// Bits 3 to 6 of the header byte pick the length. For example, 0x3C shifts to 7,
		// lenArray[7] is 31, and the frame is 32 bytes. The mask keeps the sign extension of a
		// negative byte out of the index.
		int len = lenArray[(0x0F & (audioBuffer[pos] >> 3))] + 1;
		byte[] audio = null;
		// A frame cut short by the end of the buffer returns null, which ends decodePacket.
		if (len > audioBuffer.length - pos) {
			return null;
		}
		if (len > 0) {
			audio = new byte[len];
			System.arraycopy(audioBuffer, pos, audio, 0, audio.length);
		}
		return audio;
	}
	
	public short[] decodePacket(byte[] amr,int number) {
		
		short[] tmpDecodeData = new short[this.mFrameCount*mPcmFrameSize];

		int mDecodeDataPos = 0;
		int pos = 0;
		byte[] tmpEncodeData;
		// Stops at the end of the input, at a truncated frame, or after five frames. The output is
		// always 800 samples, so with three frames, samples 480 to 799 stay zero.
		while (pos < amr.length && mDecodeDataPos + mPcmFrameSize <= tmpDecodeData.length) {
			tmpEncodeData = getEncodeAudio(amr,pos);
			if (tmpEncodeData == null) {
				break;
			}
			pos = pos + tmpEncodeData.length;
			mTempPcm = new short[mPcmFrameSize];
			// Any number other than 0 to 3, including negative values, uses the fifth decoder.
			if (number == 0) {
				Native.codec_AmrDecoder_amr2pcm(tmpEncodeData, mTempPcm, mConsumeAndOut);
			} else if (number == 1) {
				Native.codec_AmrDecoder1_amr2pcm(tmpEncodeData, mTempPcm, mConsumeAndOut);
			} else if (number == 2) {
				Native.codec_AmrDecoder2_amr2pcm(tmpEncodeData, mTempPcm, mConsumeAndOut);
			} else if (number == 3) {
				Native.codec_AmrDecoder3_amr2pcm(tmpEncodeData, mTempPcm, mConsumeAndOut);
			} else {
				Native.codec_AmrDecoder4_amr2pcm(tmpEncodeData, mTempPcm, mConsumeAndOut);
			}
			System.arraycopy(mTempPcm, 0, tmpDecodeData, mDecodeDataPos, mPcmFrameSize);
			mDecodeDataPos += mTempPcm.length;//一次解码得到的数据的长度PCM
		}
		return tmpDecodeData;
	}
	
	/**
	 * 解码一个包 5帧
	 * @param amr
	 * @param number
	 * @return
	 */
	public short[] decodeOnePacket(byte[] amr,int number){
		short[] result = new short[mFrameCount*mPcmFrameSize];
		for(int i=0;i<mFrameCount;i++){ 
			mTempAmr = new byte[mAmrFrameSize];
			mTempPcm = new short[mPcmFrameSize];
			// Requires amr to hold at least five frames of mAmrFrameSize bytes; a shorter array
			// makes arraycopy throw IndexOutOfBoundsException.
			System.arraycopy(amr, mAmrFrameSize*i, mTempAmr, 0, mAmrFrameSize);
			if (number == 0) {
				Native.codec_AmrDecoder_amr2pcm(mTempAmr, mTempPcm, mConsumeAndOut);
			} else if (number == 1) {
				Native.codec_AmrDecoder1_amr2pcm(mTempAmr, mTempPcm, mConsumeAndOut);
			} else if (number == 2) {
				Native.codec_AmrDecoder2_amr2pcm(mTempAmr, mTempPcm, mConsumeAndOut);
			} else if (number == 3) {
				Native.codec_AmrDecoder3_amr2pcm(mTempAmr, mTempPcm, mConsumeAndOut);
			} else {
				Native.codec_AmrDecoder4_amr2pcm(mTempAmr, mTempPcm, mConsumeAndOut);
			}
			System.arraycopy(mTempPcm, 0, result, i*mPcmFrameSize, mPcmFrameSize);
		}
		return result;
	}
	/**
	 * 解码一帧
	 * @param amr
	 * @param number
	 * @return
	 */
	public short[] decodeOneFrame(byte[] amr,int number){
		short[] result = new short[mPcmFrameSize];
		
		mTempPcm = new short[mPcmFrameSize];
		if (number == 0) {
			// The whole array is passed in as one frame.
			Native.codec_AmrDecoder_amr2pcm(amr, mTempPcm, mConsumeAndOut);
		} else if (number == 1) {
			Native.codec_AmrDecoder1_amr2pcm(amr, mTempPcm, mConsumeAndOut);
		} else if (number == 2) {
			Native.codec_AmrDecoder2_amr2pcm(amr, mTempPcm, mConsumeAndOut);
		} else if (number == 3) {
			Native.codec_AmrDecoder3_amr2pcm(amr, mTempPcm, mConsumeAndOut);
		} else {
			Native.codec_AmrDecoder4_amr2pcm(amr, mTempPcm, mConsumeAndOut);
		}
		System.arraycopy(mTempPcm, 0, result, 0, mPcmFrameSize);
		
		return result;
	}
}
