/*
 * Pulls 160-sample PCM frames from the native audio processor in a polling loop and passes each
 * successful frame, as bytes, to the listener and, as shorts, to a volume notifier. The AMR
 * encoder is opened before the loop and closed after it, with processStart and processFinish
 * around the run. The loop holds a lock on the class, so only one instance processes at a time,
 * and it ends when stopProcess clears the flag or the thread is interrupted.
 */
package com.prinodor.sdk.audio.core;

import android.os.SystemClock;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.RecordManager;
import com.yunva.jni.Native;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 音频处理实现线程
 *
 */
public class AudioProcessTask implements Runnable {
	private static final String TAG = "AudioProcessTask";
	/** 输出音量 */
	private final int					mRateLevel;
	/**
	 * 输出音频数据监听器
	 */
	private final RecordManager.LocalProcessListener	mProcessLstener;

	/** 运行状态, false-停止, true-运行 */
	private volatile boolean			mIsRunning;

	/** 音量处理：根据预设数据对数据进行存储、音量获取等 */
	private final RecordVolumeNotifyManager	mVolumeNotify;

	public AudioProcessTask(RecordManager.LocalProcessListener listenr, final int rateLevel) {
		this.mProcessLstener = listenr;
		this.mRateLevel = rateLevel;
		mVolumeNotify = new RecordVolumeNotifyManager();
	}

	@Override
	public void run() {
		MLog.d(TAG, "start tid=" + Thread.currentThread().getId());
		Native.codec_AmrEncoder_open();

		if (mProcessLstener != null) {
			mProcessLstener.processStart();
		}
		// The flag is set only after this task takes the class lock, so the running state begins
		// when this task actually owns the native output.
		synchronized (AudioProcessTask.class) {
			this.startProcess();
			
			while (this.isProcessing() && !Thread.interrupted()) {
				// A new array is needed for each frame because the volume notifier reads it later
				// on another thread, and a reused buffer would be overwritten by the next frame.
				short[] pcmData = new short[160];
				int result = Native.audio_process_out(pcmData, pcmData.length);
				// On any other result the frame is dropped, but the 10 ms pause still applies.
				if(result == Native.AUDIO_PROCESS_RESULT_SUCESS){
					if (mProcessLstener != null) {
						mProcessLstener.processing(Func.shortArray2ByteArray(pcmData));
					}

					mVolumeNotify.notifyVolume(pcmData);
				}
				
				SystemClock.sleep(10L);
				
			}
		}
		
		Native.codec_AmrEncoder_close();
		if (mProcessLstener != null) {
			mProcessLstener.processFinish();
		}
		
		MLog.d(TAG, "end tid=" + Thread.currentThread().getId());
	}

	/**
	 * 返回是否正处于处理状态
	 * @return
	 */
	public boolean isProcessing() {
		return this.mIsRunning;
	}

	/**
	 * 开启处理线程
	 */
	public void startProcess() {
		this.mIsRunning = true;
	}

	/**
	 * 停止处理线程
	 */
	public void stopProcess() {
		this.mIsRunning = false;
	}
	
	
	

	private FileOutputStream init(){
		FileOutputStream fos = null;
			try {
				 fos = new FileOutputStream("/mnt/sdcard/yaya/process_out.pcm");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

		return fos;
	}
	
	private void write(FileOutputStream fos,short[] buf){
		if(fos!=null){
			byte[] outByte = Func.shortArray2ByteArray(buf);
			try {
				fos.write(outByte);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void close(FileOutputStream fos ){
		if(fos!=null){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
}
