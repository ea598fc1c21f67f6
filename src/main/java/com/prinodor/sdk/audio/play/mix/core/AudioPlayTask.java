/*
 * Plays mixed 16-bit mono PCM at 8000 Hz through an AudioTrack on its own thread, taking each
 * frame from a shared blocking queue. run first routes output to the wired headset, the speaker or
 * Bluetooth SCO, then creates the track. For each frame it can amplify it natively, writes it to
 * the track, feeds the original frame to the echo canceller and reports its volume. The track
 * starts only once a buffer's worth of samples has been written, and it is flushed and released
 * after stop clears the playing flag.
 */
package com.prinodor.sdk.audio.play.mix.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.YayaRTV;
import com.prinodor.sdk.audio.core.AudioWebrtcTool;
import com.prinodor.sdk.audio.core.Echo;
import com.prinodor.sdk.audio.play.PlayVolumeNotifyManager;
import com.yunva.jni.Native;

import java.util.concurrent.BlockingQueue;

/**
 * 混音播放的对象
 *
 */
public class AudioPlayTask implements UserStateListener, Runnable {

	private static final String TAG = "AudioPlayTask";
	
	/** 音频输出的音频文件格式 8000、16bit */
	private static final int SAMPLE_SIZE_IN_HZ = 8000;

	/** 声道配置 */
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

	/** 采样精度 */
	private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

	/** 数据模式：流 */
	private static final int MODE = AudioTrack.MODE_STREAM;

	/** 
	 * 音频播放类型
	 */
	public static  int STREAM_TYPE = AudioManager.STREAM_VOICE_CALL;

	private final PlayVolumeNotifyManager mVolumeNotify;
	
	private final BlockingQueue<short[]> mInputPcmQueue;

	/**
	 * Shared by all instances; records whether initAudioState last routed output to the speaker,
	 * and while true, run re-applies routing whenever the system reports the speaker off.
	 */
	public static boolean sIsSpeakerphoneOn = true;

	/** 是否在播放前放大音量 */
	public static boolean AUDIO_ISSIZE = false;

	private AudioTrack mAudioTrack;

	/**
	 * Counts samples written before the track starts; it matters only until playback begins and is
	 * then reset to 0.
	 */
	private int mBuffered = 0; 
	private final int mBufferSizeInBytes;

	/**
	 * Volatile because stop is called from another thread while run polls it; it is set true
	 * inside run, so isPlaying reports false until the thread has actually started.
	 */
	private volatile boolean mIsPlaying;
	
	private Echo mEcho;
	
	

	public AudioPlayTask(BlockingQueue<short[]> inputPcmQueue) {
		// The echo canceller may not exist yet; while it is null, run retries the lookup on every
		// frame.
		this.mEcho = AudioWebrtcTool.m_ec;
		// Example: a minimum of 500 bytes doubles to 1000, ceil(1000/320.0) is 4, giving 1280
		// bytes. If getMinBufferSize returns a negative error code such as -2, buffer is -4, the
		// ceiling is 0, and the check below falls back to 6400.
		int buffer = AudioTrack.getMinBufferSize(SAMPLE_SIZE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT)*2;
		// 向上取整为320字节的整数倍
		int temp = (int) Math.ceil(buffer/320.0);
		int bufferSizeInBytes = temp*320; 
		MLog.d(TAG, "bufferSizeInBytes:"+bufferSizeInBytes);
		// Rejects the zero produced by an error result; any positive multiple of 320 is even, so
		// the parity test never fails here.
		if (bufferSizeInBytes > 0 && bufferSizeInBytes % 2 == 0) {
			this.mBufferSizeInBytes = bufferSizeInBytes;
		} else {
			this.mBufferSizeInBytes = 6400;
		}
		this.mInputPcmQueue = inputPcmQueue;
		this.mVolumeNotify = new PlayVolumeNotifyManager();
	}

	public synchronized void stop() {
		MLog.d(TAG, "stop");
		this.mIsPlaying = false;
	}

	public synchronized boolean isPlaying() {
		return this.mIsPlaying;
	}

	private void initAudioTrack() {
		mAudioTrack = new AudioTrack(STREAM_TYPE, SAMPLE_SIZE_IN_HZ, CHANNEL_CONFIG,
				AUDIO_FORMAT, mBufferSizeInBytes, MODE);
	}

	/**
	 * 根据蓝牙和耳机状态设置音频输出
	 */
	private void initAudioState() {
		AudioManager audioManager = (AudioManager) ((YayaRTV) YayaRTV.getInstance()).getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		boolean bluetoothOn = audioManager.isBluetoothA2dpOn();
		// With A2DP active, output goes through Bluetooth SCO in call mode and the static flag is
		// left unchanged; otherwise the speaker is enabled exactly when no wired headset is
		// plugged in, and the flag mirrors that choice.
		if (!bluetoothOn) {
			boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
			MLog.d(TAG, "isWiredHeadsetOn = " + wiredHeadsetOn);
			
			audioManager.setSpeakerphoneOn(!wiredHeadsetOn);
			sIsSpeakerphoneOn = (!wiredHeadsetOn) ? true : false;
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			audioManager.setBluetoothScoOn(true);
			audioManager.startBluetoothSco();
		}
	}

	/**
	 * 主动获取扩音状态
	 * @return
	 */
	private boolean getSpeakerphoneOn()
	{
		AudioManager audioManager = (AudioManager) ((YayaRTV) YayaRTV.getInstance()).getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		boolean speakerOn = audioManager.isSpeakerphoneOn();
		return speakerOn;
	}
	
	
	@Override
	public void run() {
		MLog.d(TAG, "start tid=" + Thread.currentThread().getId());
		// Audio-urgent priority lowers the chance that this writer thread is starved and the track
		// underruns.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

		initAudioState();
		initAudioTrack();

		this.mBuffered = 0;
		boolean isAudioTrackStart = false;
		this.mIsPlaying = true;

		while (isPlaying()) {
			short[] pcmData = null;
			try {
				// Blocks until a frame arrives; an interrupt from stopListenAndPlay leaves pcmData
				// null, so the loop just rechecks isPlaying.
				pcmData = this.mInputPcmQueue.take();
			} catch (InterruptedException e) {
				MLog.w(TAG, "interrupt");
			}

			if (pcmData != null) {
				// On the gain path, out is written whatever audio_volume_up returns, and VAD runs
				// only when that call returns 0.
				if (AUDIO_ISSIZE) {
					short[] out = new short[pcmData.length]; 
					/*
					 * 放大1.5倍音量，成功后再做VAD处理
					 */
					int res =	Native.audio_volume_up(pcmData, out, 1.5F, pcmData.length);
					if(res==0)
					{
					Native.audio_process_vad(out, out.length);
					}
					this.mAudioTrack.write(out, 0, out.length);
				}else{
					this.mAudioTrack.write(pcmData, 0, pcmData.length);
				}
				
				//			扬声器被关闭时，按真实状态重新设置音频输出
					if(sIsSpeakerphoneOn)
					{
						if(!getSpeakerphoneOn())
						{
							initAudioState();
						}
					}
			
				if (this.mEcho == null) {
					this.mEcho = AudioWebrtcTool.m_ec;
				}
				if (this.mEcho != null) {
	                // The echo canceller gets the unamplified frame from the queue as its far-end
	                // reference.
	                this.mEcho.echoFarData(pcmData);
                } else {
                    MLog.d(TAG, "NULL AEC");
                }

				this.mVolumeNotify.notifyVolume(pcmData);
				// Pre-buffering: with 1280 bytes, play starts once 640 samples have been written,
				// so a full buffer is queued before output begins.
				if (!isAudioTrackStart) {
					this.mBuffered += pcmData.length;
					if (this.mBuffered >= mBufferSizeInBytes/2) {
						this.mAudioTrack.play(); 
						isAudioTrackStart = true;
						this.mBuffered = 0;
						MLog.i(TAG, "Enough data mBuffered. Starting audio.");
					} else {
						MLog.i(TAG, "Enough data mBuffered is < mBufferSizeInBytes.");
					}
				}
			}
		}

		// Runs once the loop ends; an exception from a track in a bad state is logged so the
		// thread still finishes.
		try {
			this.mAudioTrack.flush();
			this.mAudioTrack.stop();
			this.mAudioTrack.release();
		} catch (Exception e) {
			MLog.w(TAG, "AudioTrack:" + e.getMessage());
		}

		MLog.d(TAG, "end tid=" + Thread.currentThread().getId());
	}

	@Override
	public void onUserKicked(long yunvaId) {

	}

	@Override
	public void onUserActive(long yunvaId) {

	}

}
