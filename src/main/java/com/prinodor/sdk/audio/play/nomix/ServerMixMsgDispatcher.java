/*
 * Feeds incoming voice signals into a jitter buffer. Only VoiceMessageNotify packets with a
 * 160-byte message are accepted, and nothing is stored while paused. When the buffer already holds
 * more than 10 entries, the packet is dropped and onVoiceCacheBlocked is reported instead.
 */
package com.prinodor.sdk.audio.play.nomix;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.account.TroopState;
import com.prinodor.sdk.audio.buffer.JitterBufferInterface;
import com.prinodor.sdk.audio.play.VoiceMsgDispatchCallback;
import com.prinodor.sdk.tcp.ResponseDispatcher;
import com.prinodor.sdk.tlv.protocol.message.VoiceMessageNotify;

import yaya.tlv.signal.TlvSignal;

public class ServerMixMsgDispatcher implements ResponseDispatcher {
    private static final String TAG = "VoiceMsgDispatcher";
    
    private final JitterBufferInterface mJitterBuffer;
    
    private VoiceMsgDispatchCallback mDispatchCallback;

    /**
     * Marked volatile so a pause set on another thread is seen by the next dispatch.
     */
    private volatile boolean mIsPaused;
    
    public ServerMixMsgDispatcher(JitterBufferInterface jitterBuffer, int level, VoiceMsgDispatchCallback callback) {
        mJitterBuffer = jitterBuffer;
        mDispatchCallback = callback;
    }
    
    public void pauseDispatch() {
        mIsPaused = true;
    }
    
    public void resumeDispatch() {
        mIsPaused = false;
    }
    
    @Override
    public void dispatch(TlvSignal o) {
        if(o instanceof VoiceMessageNotify) {
        	if(mIsPaused) {
        		return;
        	}
        	VoiceMessageNotify packet = (VoiceMessageNotify)o;
        	int length = packet.getMsg().length;
			if(length != 160) {
        		MLog.e(TAG, "!!!VoiceMessageNotify Err Data Length!!!---" + length);
            } else {
            	// The callback is read once into a local, so the null check and the call use the
            	// same reference.
            	VoiceMsgDispatchCallback callback = mDispatchCallback;
                
				if(mJitterBuffer.jitterSize() > 10) {
            		MLog.w(TAG, "jitter buffer may be blocked");
            		if(callback != null) {
            			callback.onVoiceCacheBlocked();
            		}
            	} else {
            		mJitterBuffer.jitterPut(packet);
            		if(callback != null) {
            			// After each stored packet, reports the sender's yunvaId, the current
            			// TroopState sequence and the packet's expand value.
            			callback.onVoiceMsgDispatch(packet.getYunvaId(), TroopState.getInstance().getSeq(), packet.getExpand());
            		}
            	}
            }
        }  
    }

}
