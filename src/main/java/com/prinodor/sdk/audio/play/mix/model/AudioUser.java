/*
 * Buffers one speaker's audio for a mixer in two ways. 160-byte AMR payloads are cut into five
 * 32-byte frames that hasFrame pulls. Whole AmrData packets go to a second queue that hasPacket
 * pulls after a short start-up buffer. Each add notifies the PacketReadyHandler with this object,
 * and the item a has call takes is read back through getLastFrame or getLastPacket, so the has
 * call must come first.
 */
package com.prinodor.sdk.audio.play.mix.model;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.audio.play.mix.core.PacketReadyHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class AudioUser {
    
    private static final String TAG = "AudioUser";
    /*
     * buffering deadline in ms
     */
    private long mTimeout;
    /*
     * data to mix
     */
    private final BlockingQueue<byte[]> mFrameQueue;
    private final BlockingQueue<AmrData> mPacketQueue;
    /*
     * for timeout buffering control
     */
    private int mCount;
    /*
     * last frame to mix
     */
    private byte[] mLastFrame;
    
    private AmrData mLastPacket;
    /*
     * yunva identity for this user
     */
    private final long mYunvaId;
    /*
     * missed frame number to mix this user
     */
    private int mMissedFrames = 0;

    private int mNumber;
    
    public AudioUser(long yunvaId, int number) {
        mYunvaId = yunvaId;
        // The frame queue holds 100 frames, which is 20 payloads, and the packet queue holds 200
        // packets; offer on a full queue drops the item instead of blocking.
        mFrameQueue = new LinkedBlockingQueue<byte[]>(100);
        mPacketQueue = new LinkedBlockingQueue<AmrData>(200);
        
        // Clamps number into 0..4, so 7 becomes 4 and -3 becomes 0; setNumber applies the same
        // rule.
        if(number > 4){
        	number = 4;
        }
        else if(number < 0){
        	number = 0;
        }
        mNumber = number;
    }


    public boolean addFrameToBuffer(AmrData amrData,
            PacketReadyHandler handler) {
        boolean success = false;
        // Payloads of any other length are left untouched and false is returned, without notifying
        // the handler.
        if(amrData.data.length == 160) {
            byte[] source = amrData.data;
            for(int i = 0; i < 5; i++) {
                byte[] data = new byte[32];
                // Slice i covers bytes i*32 to i*32+31, so i = 2 copies bytes 64..95.
                System.arraycopy(source, i * 32, data, 0, 32);
                mFrameQueue.offer(data);
            }
            handler.onPacketReady(this);
            success = true;
        }
        return success;
    }
    
    
    public boolean addPacketToBuffer(AmrData amrData, PacketReadyHandler handler) {
        final boolean success = mPacketQueue.offer(amrData);
        if (!success) {
            MLog.d(TAG, "data from " + amrData.yunvaId + " may blocked");
        }
        handler.onPacketReady(this);
        // mCount grows even when offer failed. While it is below 2 (the first packet after a
        // reset), the deadline moves 300 ms ahead, so a packet at t=1000 lets hasPacket wait until
        // 1300 for a second one.
        mCount++;
        /*
         * wait for two packets enter buffer when start buffering
         */
        if (mCount < 2) {
            mTimeout = System.currentTimeMillis() + 300;
            MLog.d(TAG, "start buffering count=" + mCount);
        }
        return success;
    }

	public boolean hasFrame() {
		boolean hasFrame = false;
        final byte[] frame = mFrameQueue.poll();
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
        // A packet is released once two are queued or the deadline has passed. Setting mTimeout to
        // now lets later calls pass at once until buffering restarts.
        if (mPacketQueue.size() >= 2 || System.currentTimeMillis() >= mTimeout) {
            mTimeout = System.currentTimeMillis();
            MLog.d(TAG, "end buffering");
            final AmrData packet = mPacketQueue.poll();
            if (packet != null) {
                mLastPacket = packet;
                mMissedFrames = 0;
                hasPacket = true;
            } else {
                // An empty queue resets mCount, so the next added packet opens a new 300 ms
                // buffering window.
                mCount = 0;
            }
        }
        return hasPacket;
    }
    
    public AmrData getLastPacket() {
        return mLastPacket;
    }
    
    public byte[] getLastFrame() {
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
