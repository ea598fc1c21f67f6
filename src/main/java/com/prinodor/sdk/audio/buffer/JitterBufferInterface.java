package com.prinodor.sdk.audio.buffer;

import com.prinodor.sdk.tlv.protocol.message.VoiceMessageNotify;

/**
 * 抖动缓存接口
 * @ClassName: JitterBufferInterface 
 * @Description: 用于自定义抖动缓存处理
 */
public interface JitterBufferInterface {
	/**
	 * 检测是否已经初始化
	 * @return
	 */
	boolean checkInitialized();
	
	/**
	 * 初始化缓冲!
	 */
	void initJitter();
	/**
	 * 销毁JinterBuffer
	 */
	void destroyJitter();
	/**
	 * 把音频数据放入到缓存中去
	 * @param message
	 */
	void jitterPut(VoiceMessageNotify message);
	/**
	 * 调整抖动缓存中的情况!
	 */
	void jitterTick();
	/**
	 * 从缓存中取出数据，进行播放!
	 * @return
	 * @throws InterruptedException
	 */
	VoiceMessageNotify jitterTake()throws InterruptedException;
	/**
	 * 更新播放延时
	 */
	void jitterUpdateDelay();
	/**
	 * 返回当前缓存中的消息数量
	 * @return
	 */
	int jitterSize();
}
