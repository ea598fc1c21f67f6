/*
 * Buffers decoded PCM frames for one yunvaId in a single 20-slot queue. hasFrame releases frames
 * only after five are queued or a 500 ms start-up deadline has passed. The frame it takes is then
 * read back with getLastFrame.
 */
package com.prinodor.sdk.audio.play.mix.model;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.play.mix.core.PacketReadyHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class DecodePcmData {
    
    private static final String TAG = "AudioPlayTAG";
    /*
     * buffering deadline in ms
     */
    private long mTimeout;
    /*
     * data to mix
     */
    private final BlockingQueue<short[]> mDataQueue;
    /*
     * for timeout buffering control
     */
    private int mCount;
    /*
     * last frame to mix
     */
    private short[] mLastFrame;
    
    /*
     * yunva identity for this user
     */
    private final long mYunvaId;
    /*
     * missed frame number to mix this user
     */
    private int mMissedFrames = 0;
    
    
    private boolean mIsGet;
    
    private long mTime;
    
    public DecodePcmData(long yunvaId) {
        mYunvaId = yunvaId;
        mDataQueue = new LinkedBlockingQueue<short[]>(20);
    }

    private boolean mB = false;
    
    public boolean addFrameToBuffer(short[] data,
            PacketReadyHandler handler) {
        boolean success = false;
        // offer drops the frame when 20 are already queued, yet the handler is still notified and
        // mCount still grows.
        success = mDataQueue.offer(data);
        if (!success) {
            MLog.d(TAG, "data from may blocked");
        }
        handler.onPacketReady(this);
        mCount++;
        /*
         * wait for five frames enter buffer when start buffering
         */
        if (mCount < 5) {
        	mTimeout = System.currentTimeMillis() + 500;
            MLog.d(TAG, "start buffering count=" + mCount);
        }
        return success;
    }

	public boolean hasFrame() {
		boolean hasFrame = false;
		// After the first release mTimeout stays at or before now, so frames flow one per call
		// until the queue empties and mCount returns to 0.
		if (mDataQueue.size() >= 5 || System.currentTimeMillis() >= mTimeout) {
			mTimeout = System.currentTimeMillis();
            MLog.d(TAG, "end buffering");
            final short[] frame = mDataQueue.poll();
            if (frame != null) {
                mLastFrame = frame;
                mMissedFrames = 0;
                hasFrame = true;
            } else {
                mCount = 0;
            }
        }
        return hasFrame;
	}
    
    public short[] getLastFrame() {
        return mLastFrame;
    }
    

    public long getYunvaId() {
        return mYunvaId;
    }
}
