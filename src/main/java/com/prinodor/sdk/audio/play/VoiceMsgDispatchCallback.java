/*
 * Callback for a blocked voice cache and for each voice message dispatched with its sender id,
 * server id and body.
 */
package com.prinodor.sdk.audio.play;

public interface VoiceMsgDispatchCallback {

	
	public void onVoiceCacheBlocked();

	public void onVoiceMsgDispatch(long yunvaId,String msgServerId,String msgBody);
}
