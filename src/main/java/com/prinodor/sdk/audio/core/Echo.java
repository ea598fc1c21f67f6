package com.prinodor.sdk.audio.core;

/**
 * 
 * 回音消除接口  
 */
public interface Echo {
	/**
	 * Far-end (played) samples are passed here so that echoCancel can remove them from the
	 * near-end input.
	 */
	void echoFarData(short[] farData);
	/**
	 * 回音消除!
	 * @param nearData 当个线程中产生要发送的数据
	 * @param play_cnt 播放的数据的个数。创建音频处理对象后，第一次回音消除时传false   其它时候传true 
	 * @return
	 */
	Boolean echoCancel(short[] nearData,short[] out_data, boolean play_cnt);

	void echoReset();
}
