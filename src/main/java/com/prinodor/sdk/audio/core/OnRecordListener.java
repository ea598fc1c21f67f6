package com.prinodor.sdk.audio.core;

/**
 * Error codes are negative so they cannot clash with normal values passed to recordUnavailable.
 */
public interface OnRecordListener {
	
	/**录音服务初始化异常*/
	public static final int AUDIO_RECORD_INIT_EXCEPTION = -111;
	
	/**录音读取异常*/
	public static final int AUDIO_RECORD_READ_EXCEPTION = -112;
	
	/**
	 * 录音开始回调 
	 */
	void recordStart();
	/**
	 * 录音结束回调
	 */
	void recordFinish();
	
	/**
	 * 录音二进制数据，pcm格式
	 * @param shorts 录音二进制数据，pcm格式
	 */
	void record(short[] shorts);
	
	/**
	 * Byte-array form of record for PCM data delivered as bytes.
	 */
	void record(byte[] bytes);

	/**
	 * 当前录音服务不可用
	 * @param exceptionType	错误类型;一般不可用都由这两方面引起：只允许一个录音设备同时被使用；没有获取录音权限;
	 * @param message
	 */
	void recordUnavailable(int exceptionType, String message);
			
}
