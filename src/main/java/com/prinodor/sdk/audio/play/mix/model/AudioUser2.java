/*
 * Buffers one speaker's PCM audio for a mixer in two ways. 800-sample payloads are split into five
 * 160-sample frames that hasFrame pulls. Whole PcmData packets are queued and released by
 * hasPacket after a 400 ms start-up buffer. Each add notifies the PacketReadyHandler with this
 * object, and the consumer reads the taken item through getLastFrame or getLastPacket, so the
 * matching has call must come first.
 */
package com.prinodor.sdk.audio.play.mix.model;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.play.mix.core.PacketReadyHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioUser2 {
    
    private static final String TAG = "AudioUser";
    /*
     * buffering deadline in ms
     */
    private long mTimeout;
    /*
     * data to mix
     */
    private final BlockingQueue<short[]> mFrameQueue;
    private final BlockingQueue<PcmData> mPacketQueue;
    /*
     * for timeout buffering control
     */
    private int mCount;
    /*
     * last frame to mix
     */
    private short[] mLastFrame;
    
    private PcmData mLastPacket;
    /*
     * yunva identity for this user
     */
    private final long mYunvaId;
    /*
     * missed frame number to mix this user
     */
    private int mMissedFrames = 0;
    /**
     * Uses number 0 when none is given.
     */
    public AudioUser2(long yunvaId) {
    	this(yunvaId, 0);
    }
    
    private final int mFrameSize = 160;
    private int mNumber;
    
    public AudioUser2(long yunvaId, int number) {
        mYunvaId = yunvaId;
        // The frame queue holds 100 frames, which is 20 payloads, and the packet queue holds only
        // 20 packets; offer drops items once a queue is full.
        mFrameQueue = new LinkedBlockingQueue<short[]>(100);
        mPacketQueue = new LinkedBlockingQueue<PcmData>(20);
        
        // Clamps number into 0..4, so 9 becomes 4 and -1 becomes 0; setNumber keeps the same
        // range.
        if(number > 4){
        	number = 4;
        }
        else if(number < 0){
        	number = 0;
        }
        mNumber = number;
    }

	private boolean isNotFirst = false;
    public boolean addFrameToBuffer(PcmData pcmData, PacketReadyHandler handler) {
        boolean success = false;
        	// Any length other than 800 is rejected with false, and the handler is not notified.
        	if(pcmData.data.length == 800) {
                short[] source = pcmData.data;
                for(int i = 0; i < 5; i++) {
                    short[] data = new short[mFrameSize];
                    // Slice i covers samples i*160 to i*160+159, so i = 3 copies samples 480..639.
                    System.arraycopy(source, i * mFrameSize, data, 0, mFrameSize);
                    mFrameQueue.offer(data);
                }
                handler.onPacketReady(this);
                success = true;
            }
        return success;
    }
    
    
    public boolean addPacketToBuffer(PcmData data, PacketReadyHandler handler) {
        final boolean success = mPacketQueue.offer(data);
        if (!success) {
            MLog.d(TAG, "data from " + data.yunvaId + " may blocked");
        }
        handler.onPacketReady(this);
        // mCount grows even if offer failed. Only the first packet after a reset (mCount 1) sets
        // the deadline, so a packet at t=2000 gives hasPacket until 2400 to see a second packet.
        mCount++;
        /*
         * wait for two packets enter buffer when start buffering
         */
        if (mCount < 2) {
            mTimeout = System.currentTimeMillis() + 400;
        }
        return success;
    }

	public boolean hasFrame() {
		boolean hasFrame = false;
        final short[] frame = mFrameQueue.poll();
        if (frame != null) {
            mLastFrame = frame;
            mMissedFrames = 0;
            hasFrame = true;
        }
        return hasFrame;
	}
    /**
     * @return true if a packet was taken after buffering two packets or timing out
     */
    public boolean hasPacket() {
        boolean hasPacket = false;
        // A packet is released when two are queued or the deadline has passed. mTimeout is then
        // pinned to now, so later calls do not wait again.
        if (mPacketQueue.size() >= 2 || System.currentTimeMillis() >= mTimeout) {
            mTimeout = System.currentTimeMillis();
            
            final PcmData packet = mPacketQueue.poll();
            if (packet != null) {
                mLastPacket = packet;
                mMissedFrames = 0;
                hasPacket = true;
            } else {
                // A dry queue resets mCount, so the next packet starts another 400 ms wait.
                mCount = 0;
            }
        }
        return hasPacket;
    }
    
    public PcmData getLastPacket() {
        return mLastPacket;
    }
    
    public short[] getLastFrame() {
        return mLastFrame;
    }
    

    public long getYunvaId() {
        return mYunvaId;
    }

	public void setNumber(int number) {
		if(number > 4){
        	number = 4;
        }
        else if(number < 0){
        	number = 0;
        }
		mNumber = number;
	}

    public int getNumber() {
    	return mNumber;
    }
}
