/*
 * Runs the mixed-playback pipeline. A dispatcher registered for VoiceMessageNotify signals feeds
 * the shared speaker map. PacketProcessTask2 runs on the speaker thread with that map and the PCM
 * queue, and AudioPlayTask plays the queue on the audio thread. The queues, the map and both tasks
 * are created once in the constructor and reused by every start/stop cycle. The dispatcher and
 * threads are built anew on each start. openLib and closeLib keep the Amr2Pcm native library
 * opened at most once.
 */
package com.prinodor.sdk.audio.play.mix.core;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.play.AudioUserDecoderNumber;
import com.prinodor.sdk.audio.play.VoiceMsgDispatchCallback;
import com.prinodor.sdk.audio.play.YayaPlayManager;
import com.prinodor.sdk.audio.play.mix.Amr2Pcm;
import com.prinodor.sdk.audio.play.mix.model.AudioUser2;
import com.prinodor.sdk.audio.play.mix.model.PcmData;
import com.prinodor.sdk.tcp.core.YayaTcp;
import com.prinodor.sdk.tlv.protocol.message.VoiceMessageNotify;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 混音播放模块，和不混音播放是完全切换的两套业务逻辑处理
 * 
 *
 */
public class MixPlayManager extends YayaPlayManager {

	/**
	 * kbps is passed on as the rate level.
	 */
	public static YayaPlayManager create(int kbps) {
		return new MixPlayManager(kbps);
	}
	
	private boolean mIsNativeOpen;

	private PacketProcessTask2 mProcessTask;

	private PacketDispatcher2 mPacketDispatcher;

	private final Map<Long, AudioUser2> mSpeakers;

	private final BlockingQueue<PcmData[]> mAmrQueue;

	private final BlockingQueue<short[]> mPcmQueue;

	private int mRateLevel;

	private AudioPlayTask mAudioPlayTask;

	private Thread mAudioPlayThread;

	private Thread mPacketProcessThread;

	public MixPlayManager(int rateLevel) {
		super();
		this.mRateLevel = rateLevel;
		this.mSpeakers = new HashMap<Long, AudioUser2>();
		this.mAmrQueue = new LinkedBlockingQueue<PcmData[]>();
		this.mPcmQueue = new LinkedBlockingQueue<short[]>();
		// Both tasks share mPcmQueue: the process task is given it, and the play task reads from
		// it.
		this.mAudioPlayTask = new AudioPlayTask(this.mPcmQueue);
		this.mProcessTask = new PacketProcessTask2(this.mAudioPlayTask, this.mSpeakers, this.mPcmQueue, rateLevel);
	}

	@Override
	public void openLib() {
		// Guards against a double open; closeLib clears the flag so a later openLib loads the
		// library again.
		if (!this.mIsNativeOpen) {
			Amr2Pcm.openLib();
			this.mIsNativeOpen = true;
		}

	}

	@Override
	public void closeLib() {
		if (this.mIsNativeOpen) {
			Amr2Pcm.closeLib();
			this.mIsNativeOpen = false;
		}

	}

	@Override
	public void destroy() {
		closeLib();
	}

	@Override
	public void startListenAndPlay(VoiceMsgDispatchCallback callback) {
		MLog.d("YayaPlayManager", "startListenAndPlay");
		
		// Start is refused while either thread still runs; each check needs the task's own flag,
		// which its run method sets.
		if (isPlaying()) {
			MLog.w("YayaPlayManager", "current is playing, return 0");
			return;
		}
		if (isProcessTaskRunning()) {
			MLog.w("YayaPlayManager", "current is playing, return 1");
			return;
		}
		openLib();
		// A fresh dispatcher on each start, bound to the existing speaker map and to the handler
		// from the reused process task.
		this.mPacketDispatcher = new PacketDispatcher2(this.mSpeakers, mProcessTask.getPaceketReadyHandler(), this.mRateLevel, callback);
		// New Thread objects are needed on each start because a finished Thread cannot be
		// restarted; the Runnable tasks are reused.
		this.mAudioPlayThread = new Thread(this.mAudioPlayTask, "AudioPlayThread");
		this.mPacketProcessThread = new Thread(this.mProcessTask, "SpeakerThread");
		this.mPacketProcessThread.start();
		this.mAudioPlayThread.start();

		// Registration comes after both threads are started, so voice signals reach the pipeline
		// only once it is running.
		YayaTcp.getInstance().registerSignalDispatcher(VoiceMessageNotify.class, this.mPacketDispatcher);
		
		registerHeadsetReceiver();
	}

	@Override
	public void stopListenAndPlay() {
		MLog.d("YayaPlayManager", "stopListenAndPlay");
		// Unregistering first stops new packets from arriving while the tasks shut down.
		YayaTcp.getInstance().unregisterSignalDispatcher(VoiceMessageNotify.class);
		
		try {
			unregisterHeadsetReceiver();
		} catch (Exception e) {
			MLog.w("YayaPlayManager", ""+e.getMessage());
		}

		// Clearing the task flags ends their loops, and the interrupts below wake threads blocked
		// on a queue take or a wait.
		if (isPlaying()) {
			this.mAudioPlayTask.stop();
		}
		if (isProcessTaskRunning()) {
			this.mProcessTask.stop();
		}
		if (mAudioPlayThread != null) {
			mAudioPlayThread.interrupt();
		}
		if (mPacketProcessThread != null) {
			mPacketProcessThread.interrupt();
		}
		
		// Drains leftover data so the next start begins empty, and resets decoder numbering too.
		this.mAmrQueue.clear();
		this.mPcmQueue.clear();
		this.mSpeakers.clear();
		AudioUserDecoderNumber.getInstance().clear();
	}

	@Override
	public void reset() {
		this.mAmrQueue.clear();
		this.mPcmQueue.clear();
		this.mSpeakers.clear();
	}

	@Override
	public boolean isPlaying() {
		// Every condition must hold; an interrupted thread counts as stopped even while it is
		// still alive.
		return this.mAudioPlayThread != null && this.mAudioPlayTask != null && this.mAudioPlayTask.isPlaying() && this.mAudioPlayThread.isAlive() && !mAudioPlayThread.isInterrupted();
	}

	private boolean isProcessTaskRunning() {
		return this.mPacketProcessThread != null && this.mProcessTask != null && this.mProcessTask.isRunning() && this.mPacketProcessThread.isAlive() && !mPacketProcessThread.isInterrupted();
	}
	
	@Override
	public void pause() {
		if(this.mPacketDispatcher != null) {
			this.mPacketDispatcher.pauseDispatch();
		}
	}
	
	@Override
	public void resume() {
		if(this.mPacketDispatcher != null) {
			this.mPacketDispatcher.resumeDispatch();
		}
	}
}
