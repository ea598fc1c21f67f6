/*
 * Base class for playback managers. Subclasses supply the library, listen-and-play and
 * pause/resume control, while this class owns a broadcast receiver that switches the speakerphone
 * when a wired or Bluetooth headset changes state. registerHeadsetReceiver and
 * unregisterHeadsetReceiver share the mIsRegister flag, so repeated calls register or unregister
 * once. Both return without acting when the SDK has no context. The receiver writes its chosen
 * speaker state both to AudioManager and to AudioPlayTask.sIsSpeakerphoneOn.
 */
package com.prinodor.sdk.audio.play;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.prinodor.sdk.MLog;
import com.prinodor.sdk.YayaRTV;
import com.prinodor.sdk.audio.play.mix.core.AudioPlayTask;

public abstract class YayaPlayManager {
	protected final static String TAG = "YayaPlayManager";
	
	/**
	 * 打开音频库
	 */
	abstract public void openLib();

	/**
	 * 释放库资源
	 */
	abstract public void closeLib();
	
	abstract public  void startListenAndPlay(VoiceMsgDispatchCallback listener);
	
	abstract public  void stopListenAndPlay();
	

	abstract public void pause();
	
	abstract public void resume();
	
	abstract public void reset();
	
	/**
	 * 是否正在播放
	 * @return
	 */
	abstract public boolean isPlaying();
	
	abstract public void destroy();
	
	/**
	 * Records whether mHeadsetReceiver is currently registered, which keeps register and
	 * unregister calls paired.
	 */
	private volatile boolean mIsRegister = false;
	
	protected void registerHeadsetReceiver(){
		MLog.d(TAG, "registerHeadsetReceiver");
		Context context = ((YayaRTV) YayaRTV.getInstance()).getContext();
		if (context == null) {
			MLog.w(TAG, "null context");
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		// The Bluetooth action is added to the filter from API 11, but the receiver only handles
		// it from API 14.
		if (Build.VERSION.SDK_INT >= 11) {
			filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		}
		if(mIsRegister == false){
			context.registerReceiver(mHeadsetReceiver, filter);
			mIsRegister = true;
		}
	}
	
	private BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			MLog.d(TAG, "onReceive:" + action);
			boolean isOn = false;

			if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				// A state of -1 means the extra is missing, so the event is ignored. A state of 1
				// turns the speaker off; any other value, such as 0, turns it on.
				int state = intent.getIntExtra("state", -1);
				MLog.d(TAG, "isOn="+state);
				if (state == -1){
					return;//不是HEADSET变化的时候就返回吧
				}else if(state !=1){
					isOn = true;
				}else{
					isOn = false;
				}
			} else if (Build.VERSION.SDK_INT >= 14
					&& BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
							.equals(action)) {
				BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
				int state = ba
						.getProfileConnectionState(BluetoothProfile.HEADSET);
				// A connected Bluetooth headset turns the speaker off and a disconnected one turns
				// it on. Other states, and any other action, leave isOn false and so turn the
				// speaker off.
				if (state == BluetoothProfile.STATE_CONNECTED) {
					isOn = false;
				} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
					isOn = true;
				}
			}

			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setSpeakerphoneOn(isOn);
			
			// Mirrors the choice into a static flag that the playback task reads.
			AudioPlayTask.sIsSpeakerphoneOn = isOn;
			
		}
	};
	
	protected void unregisterHeadsetReceiver(){
		MLog.d(TAG, "unregisterHeadsetReceiver");
		Context context = ((YayaRTV) YayaRTV.getInstance()).getContext();
		if (context == null) {
			MLog.w(TAG, "null context");
			return;
		}
		if(mIsRegister == true){
			context.unregisterReceiver(mHeadsetReceiver);
			mIsRegister = false;
		}
	}
	
}
