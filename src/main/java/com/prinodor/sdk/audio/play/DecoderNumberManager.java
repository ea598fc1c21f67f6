/*
 * Contract that maps user ids to decoder slot numbers between DECODER_MIN_NUMBER and
 * DECODER_MAX_NUMBER, which gives five slots.
 */
package com.prinodor.sdk.audio.play;

public interface DecoderNumberManager {

	int DECODER_MIN_NUMBER = 0;
	
	/**
	 * Amr2Pcm sends any number other than 0 to 3 to its fifth decoder, so 4 is the last distinct
	 * slot.
	 */
	int DECODER_MAX_NUMBER = 4;
	
	
	public void addNumber(Long yunvaId,int number);
	
	public int getNumber(Long yunvaId);
	
	/**
	 * 获取并添加不同YunvaId对应的解码器对象池的number
	 * 使用的方法：
	 * （1）addNumber(yunvaId,0); 用户上麦的时候
	 * （2）deleteNumber(yunvaId);用户下麦的时候
	 * @param yunvaId
	 * @return
	 */
	public int getAndaddNumber(Long yunvaId);
	
	public void deleteNumber(Long yunvaId);

	public void clear();
	
}
