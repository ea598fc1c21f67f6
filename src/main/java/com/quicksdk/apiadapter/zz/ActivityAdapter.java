/*
 * Lifecycle adapter through which the QuickSDK framework forwards activity and application
 * callbacks to this channel; most callbacks only log under the channel tag. One shared instance is
 * handed out by getInstance. The channel SDK's floating window follows the lifecycle: it is shown
 * on resume once a user is logged in, hidden on stop, and destroyed on destroy if it is still
 * showing.
 */
package com.quicksdk.apiadapter.zz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.zz.sdk.FloatSoundCallback;
import com.zz.sdk.SDKManager;

/**
 * 快接活动适配器
 */
public class ActivityAdapter implements IActivityAdapter{
	private final String channelName = "channel.zz";
	
	/**
	 * Holder idiom: the JVM creates the instance on the first getInstance call, which gives a lazy
	 * singleton without explicit locking.
	 */
	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * 活动返回时的回调
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.d(channelName, "onActivityResult");
	}
	
	/**
	 * 应用初始化时的回调
	 */
	public void onApplicationInit(Context context) {
		Log.d(channelName, "onApplicationInit");
	}

	public void onCreate(Activity activity) {
		Log.d(channelName, "onCreate");
	}

	/**
	 * activity生命周期的回调
	 */
	public void onDestroy(Activity activity) {
		Log.d(channelName, "onDestroy");
		
		//一般情况适当的地方需要destroy
		if(SDKManager.isShowFloat())
		{
			// Destroy runs only while the SDK reports the float as shown.
			com.zz.sdk.SDKManager.tryDestroyFloat(activity);
		}
	}

	public void onNewIntent(Intent intent) {
		Log.d(channelName, "onNewIntent");
	}

	public void onPause(Activity activity) {
		Log.d(channelName, "onPause");
		
		
	}

	public void onRestart(Activity activity) {
		Log.d(channelName, "onRestart");
	}

	/**
	 * activity生命周期的回调
	 */
	public void onResume(Activity activity) {
		Log.d(channelName, "onResume");
		// A non-null user info from UserAdapter counts as logged in, so no float appears before
		// login.
		if(UserAdapter.getInstance().getUserInfo(activity)!=null)
		{
			// Both sound callbacks only log.
			com.zz.sdk.SDKManager.tryShowFloat(activity,new FloatSoundCallback(){

				public void onExitFloat() {
					Log.d(channelName, "exit float, turn sound on");
				}

				public void onStartFloat() {
					Log.d(channelName, "start float, turn sound off");
				}});
		}
	}

	public void onStart(Activity activity) {
		Log.d(channelName, "onStart");
	}

	/**
	 * activity生命周期的回调
	 */
	public void onStop(Activity activity) {
		Log.d(channelName, "onStop");

		
		com.zz.sdk.SDKManager.tryHideFloat(activity);
		SDKManager.isShowFloat();
	}
}
