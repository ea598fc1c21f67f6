/*
 * Runs single-stream voice playback. startListenAndPlay opens the native codec library, resets the
 * shared jitter buffer, registers a ServerMixMsgDispatcher with YayaTcp to fill it, and starts a
 * thread running AudioPlayTask on the same buffer. stopListenAndPlay undoes these steps. pause and
 * resume only toggle whether the current dispatcher stores incoming packets.
 */
package com.prinodor.sdk.audio.play.nomix;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.buffer.BlockQueueBuffer;
import com.prinodor.sdk.audio.buffer.JitterBufferInterface;
import com.prinodor.sdk.audio.play.VoiceMsgDispatchCallback;
import com.prinodor.sdk.audio.play.YayaPlayManager;
import com.prinodor.sdk.tcp.core.YayaTcp;
import com.prinodor.sdk.tlv.protocol.message.VoiceMessageNotify;

public class SinglePlayManager extends YayaPlayManager{
    
    private static final String TAG = "PlayManager";
    /*
     * play task
     */
    private final AudioPlayTask mAudioPlayTask;
    /*
     * play thread
     */
    private Thread mAudioPlayThread;
    
    private final JitterBufferInterface mJitterBuffer;
    
    private ServerMixMsgDispatcher mLastVoiceDispatcher;
    
    private int mRateLevel;
    /**
     * Tracks whether the native library is open, so repeated openLib or closeLib calls do nothing.
     */
    private boolean mIsNativeOpen;

    public static YayaPlayManager create(int level) {
    	return new SinglePlayManager(level);
    }
    
    public SinglePlayManager(int level) {
        mRateLevel = level;
        mIsNativeOpen = false;
        mJitterBuffer = BlockQueueBuffer.newInstance();
        // The task is built once and shared by every play thread this object starts.
        mAudioPlayTask = new AudioPlayTask(mJitterBuffer, level);
    }
    

	@Override
	public void openLib() {
		if(!mIsNativeOpen) {
			Amr2Pcm.openLib();
			mIsNativeOpen = true;
		}
	}

	@Override
	public void closeLib() {
		if(mIsNativeOpen) {
			Amr2Pcm.closeLib();
			mIsNativeOpen = false;
		}
	}

	@Override
	public void destroy() {
		closeLib();
	}
    /*
     * start listen and play task
     */
    @Override
    public synchronized void startListenAndPlay(VoiceMsgDispatchCallback callback) {
        MLog.d(TAG, "startListenAndPlay");
        
        // A second start is ignored while the task runs and its thread is alive, which keeps one
        // dispatcher and one thread.
        if(isPlaying()) {
        	MLog.w(TAG, "current is playing, return");
        	return;
        }
        openLib();
        /*
         *  configure jitter buffer
         */
        mJitterBuffer.initJitter();
        // Each start creates a new, unpaused dispatcher, kept so that pause and resume can reach
        // it.
        mLastVoiceDispatcher = new ServerMixMsgDispatcher(mJitterBuffer, mRateLevel, callback);

        /*
         * listen tlv
         */
        YayaTcp.getInstance().registerSignalDispatcher(VoiceMessageNotify.class, mLastVoiceDispatcher);
        /*
         * start play task
         */
        mAudioPlayThread = new Thread(mAudioPlayTask, "AudioPlayThread");
        mAudioPlayThread.start();
        
        /*
         * 耳机监听
         */
        registerHeadsetReceiver();
    }

    @Override
    public synchronized void stopListenAndPlay() {
        /*
         * stop play task
         */
        YayaTcp yayaTcp = YayaTcp.getInstance();
        // Unregistering first stops new packets from reaching the dispatcher before the buffer it
        // fills is destroyed.
        yayaTcp.unregisterSignalDispatcher(VoiceMessageNotify.class);
        
        unregisterHeadsetReceiver();
        
        if(mAudioPlayTask.isPlaying()) {
            mAudioPlayTask.stop();
        }
        if (mAudioPlayThread != null && mAudioPlayThread.isAlive()) {
            mAudioPlayThread.interrupt();
        }
        mAudioPlayThread = null;
        /*
         * destroy jitter buffer
         */
        mJitterBuffer.destroyJitter();
    }

    @Override
    public synchronized void reset() {
        // Empties the buffer by destroying and re-initialising it, leaving the dispatcher and the
        // play thread in place.
        mJitterBuffer.destroyJitter();
        mJitterBuffer.initJitter();
    }

    @Override
    public synchronized boolean isPlaying() {
        // Both the task flag and the thread's liveness must hold, so a stopped task counts as not
        // playing even if its thread has not yet ended.
        return (mAudioPlayThread != null && mAudioPlayTask != null && 
        		mAudioPlayTask.isPlaying() && mAudioPlayThread.isAlive());
    }
    
	@Override
	public void pause() {
		// Before the first start there is no dispatcher, so pause does nothing.
		if(mLastVoiceDispatcher != null) {
			mLastVoiceDispatcher.pauseDispatch();
		}
	}
	
	@Override
	public void resume() {
		if(mLastVoiceDispatcher != null) {
			mLastVoiceDispatcher.resumeDispatch();
		}
	}
    

}
