/*
 * Application class that, after QuickSDK's own startup, reads the YvImSdkAppId meta-data entry
 * from the manifest and initializes YvLoginInit with it. getAppID returns null when the
 * application info or that entry cannot be read.
 */
package com.teltenex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quicksdk.QuickSdkApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class GameApplication extends QuickSdkApplication{
	public void onCreate() {
		super.onCreate();
	      //云娃注册
	      String mAppID=getAppID(this);
		  YvLoginInit.initApplicationOnCreate(this,mAppID);
	 }
	
	 public String getAppID(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing entry makes mAppID null; its toString then throws, so the catch block
			// returns null.
			Object mAppID=appInfo.metaData.get("YvImSdkAppId");
			return mAppID.toString();
		  } catch (Exception e) {
				e.printStackTrace();
		  }
		  return null;
	}

}
