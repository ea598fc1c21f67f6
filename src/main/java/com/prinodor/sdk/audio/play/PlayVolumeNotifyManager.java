/*
 * Turns a buffer of 16-bit PCM samples into two loudness levels between 0 and 1 and reports them
 * to the SDK's response listener. The work is posted to a Handler on the looper supplied by
 * YayaTcp, so both the math and the callback run on that thread, not the caller's. Because the
 * array is read later, the caller must not refill it before the task runs.
 */
package com.prinodor.sdk.audio.play;

import android.os.Handler;

import com.prinodor.sdk.VideoTroopsRespondListener;
import com.prinodor.sdk.YayaRTV;
import com.prinodor.sdk.tcp.core.YayaTcp;

public class PlayVolumeNotifyManager implements VolumeNotifyManager{

	private Handler mYayaThreadHandler = new Handler(YayaTcp.getInstance().getYayaThreadLooper());
	
	@Override
	public void notifyVolume(final short[] data) {
		 
		if(data!=null){
			mYayaThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					 long sum = 0l ;
					 long maxSum = 0l;
					    for(int i = 0; i < data.length; i++) {
					        // Squares are never negative, so this running sum of squares only
					        // grows.
					        sum += data[i] * data[i];
					        if(sum > maxSum){
					        	maxSum = sum;
					        }
					    }
					    //10*log10（sum/data.length）
					    double v = 10 * Math.log10((double) sum / (double)data.length);
					    double vMax = 10 * Math.log10((double)maxSum);
					    v = v > 0 ? v : 0;
					    float out = (float) v / 100;
					    
					    
					    vMax = vMax > 0 ? vMax : 0;
					    float outMax = (float) vMax / 100;
					    
					    VideoTroopsRespondListener res = ((YayaRTV) YayaRTV.getInstance()).getResponseListener();
				    	if(res!=null){
				    		// Clamps both levels to at most 1, since loud input can exceed 100 dB
				    		// on this scale.
				    		out = out >1f?1f:out;
				    		outMax = outMax >1f?1f:outMax;
				    		res.onPlayVolumeNotify(out, outMax);
				    	}
				}
			});
		}
	}

}
