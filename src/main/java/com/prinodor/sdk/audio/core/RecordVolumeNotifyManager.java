/*
 * Turns a PCM frame into a loudness level from 0 to 1 and reports it to the response listener,
 * doing the math on the shared TCP thread's looper instead of the caller's thread.
 */
package com.prinodor.sdk.audio.core;

import android.os.Handler;

import com.prinodor.sdk.VideoTroopsRespondListener;
import com.prinodor.sdk.YayaRTV;
import com.prinodor.sdk.audio.play.VolumeNotifyManager;
import com.prinodor.sdk.tcp.core.YayaTcp;

/**
 * 音量音量管理器
 *
 */
public class RecordVolumeNotifyManager implements VolumeNotifyManager {
	private Handler mYayaThreadHandler = new Handler(YayaTcp.getInstance().getYayaThreadLooper());
    
    @Override
	public void notifyVolume(final short[] data) {
    	if (data != null) {
    		//本地音量回调
    		mYayaThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					long v = 0;
					long maxVolume = 0;
					for (int i = 0; i < data.length; i++) {
						v += data[i] * data[i];
						if(v > maxVolume){
							maxVolume = v;
						}
					}
					// This is the mean square in decibels, divided by 100 and clamped to 1.
					// Samples all at 1000 give 1e6, which is 60 dB and a level of 0.6. An all-zero
					// frame gives log10(0), negative infinity, which the >0 check turns into 0.
					double volume = 10 * Math.log10(v / (double) data.length);
					double max_volume_db = 10 * Math.log10(maxVolume);
					final float dbRate = (float) (volume > 0 ? volume : 0) / 100f;
					final float max_dbRate = (float) (max_volume_db > 0 ? max_volume_db : 0) / 100f;
					final VideoTroopsRespondListener l = ((YayaRTV) YayaRTV.getInstance()).getResponseListener();
					if(l != null){
						l.onRecordVolumeNotify(dbRate>1?1f:dbRate, max_dbRate>1?1f:max_dbRate);
					}
				}

			});
		}

	}

}
