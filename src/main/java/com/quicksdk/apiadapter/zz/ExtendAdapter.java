/*
 * Exposes extra channel functions by numeric code: 103 shows the channel SDK's floating window and
 * 104 hides it. isFunctionSupported reports true for exactly these two codes, and callFunction
 * returns an empty string whatever the code.
 */
package com.quicksdk.apiadapter.zz;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;
import com.zz.sdk.FloatSoundCallback;
import com.zz.sdk.SDKManager;

/**
 * 快接扩展适配器
 */
public class ExtendAdapter implements IExtendAdapter {
	private final String channelName = "channel.zz";
	
	
	/**
	 * Lazily created shared instance, initialized by the JVM on the first getInstance call.
	 */
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IExtendAdapter#callFunction(android.app.Activity
	 * , int)
	 */
	public String callFunction(Activity activity, int funcCode) {
		Log.d(channelName, "callFunction");
		// Unknown codes match no case and do nothing; e.g. callFunction(activity, 105) only logs
		// and returns an empty string.
		switch (funcCode) {
			case 103: // 显示悬浮窗
					SDKManager.tryShowFloat(activity, new FloatSoundCallback(){

						public void onExitFloat() {
							Log.d(channelName, "exit float, turn sound on");
						}

						public void onStartFloat() {
							Log.d(channelName, "start float, turn sound off");
						}});
				break;
			case 104: // 隐藏悬浮窗
					SDKManager.tryHideFloat(activity);
				break;
		}
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.quicksdk.apiadapter.IExtendAdapter#isFunctionSupported(int)
	 */
	public boolean isFunctionSupported(int funcCode) {
		Log.d(channelName, "isSupportedFunc");
		switch (funcCode){
			case 103:
			case 104:
				return true;
		}
		return false;
	}
}
