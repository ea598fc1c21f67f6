/*
 * Bridges a Unity game to the share screens. InitActivity must run first: it stores the host
 * activity and snapshots the installed packages into pinfoDict for IsInstalled and
 * IsInstallClient. doShareRequest fills a ShareParameter, stores the app id in Constants and arms
 * IsCanShare, and Share then starts the matching share activity with the parameter as an extra.
 * Results flow back through SendUnityMessage, and onActiveResult forwards activity results to the
 * current share activity's listener.
 */
package com.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.share.qq.ShareQQ;
import com.share.qqzone.ShareQQZone;
import com.share.sina.ShareSina;
import com.share.wx.ShareWXScene;
import com.unity3d.player.UnityPlayer;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.List;

/**
* 分享管理类
*/
public class ShareService {
	
	
	/**
	 * Set by InitActivity; every package query and startActivity call here uses it, so it must be
	 * set before any of them.
	 */
	public static Activity activity;
	/**
	 * Set by ShareQQ when it starts a share; onActiveResult uses it to pick the listener.
	 */
	public static ShareBaseActivity shareInstance;
	/**
	 * One-shot flag that doShareRequest sets and ShareQQ clears on entry, so a recreated ShareQQ
	 * does not share a second time.
	 */
	public static boolean IsCanShare;

	Tencent tencent;
	
	/**
	 * Maps package name to PackageInfo, built per InitAllPackageInfo call, so apps installed
	 * afterwards stay unseen until it runs again.
	 */
	static HashMap<String, PackageInfo> pinfoDict;
	
	boolean isInstalled;
	
	// 发消息给unity
	static String gameObject ;
	static String callbackFunc ;
	
	//初始化
	public static void InitActivity(Activity act) {
		
		activity = act;
		InitAllPackageInfo();
	}
	
	//获得所有安装程序列表
	public static void InitAllPackageInfo() {   
		String pn = "";
		
		PackageManager packageManager = activity.getPackageManager();   
		// 获取手机内所有应用   
		List<PackageInfo> pinfoList = packageManager.getInstalledPackages(0);
		// If the list is null, the map stays null and IsInstalled reports false for every package.
		if (pinfoList != null) {
			pinfoDict = new HashMap<String, PackageInfo>();
			
			for (int i = 0; i < pinfoList.size(); i++) {
				pn = pinfoList.get(i).packageName;
						
				pinfoDict.put(pn, pinfoList.get(i));				
			}
		}	
	}   
	
	//检查某分享客户端是否已经安装
	public static boolean IsInstallClient(int platform) {
		String packageName = "";
		boolean ret = false;
		
		// An index outside the SharePlatform ordinals throws ArrayIndexOutOfBoundsException; for
		// example, 3 maps to WXSceneSession and checks PackageName.WX.
		SharePlatform m_sharePlatform = SharePlatform.values()[platform];
		switch(m_sharePlatform){
		case QQ:
		case QQZone:
			packageName  = PackageName.QQ;
			break;
			
		case WXSceneSession:
		case WXSceneTimeline:
			packageName  = PackageName.WX;
			break;
			
		case SinaWb:
			packageName  = PackageName.WB;
			break;
			
		case NONE:
		case Alipay:	
		default:
			break;
		}
		
		ret = IsInstalled(packageName );
		return ret;
	}	
	
	//检查某包是否已经安装
	public static boolean IsInstalled(String packageName) {
		boolean isInstall = false;
		
		if( StringIsNotEmpty(packageName) &&
			pinfoDict != null &&
			pinfoDict.containsKey(packageName))
			isInstall = true;
		
		return isInstall;
	}
	
	/**
	 * Unlike IsInstalled, this queries the package manager on each call and compares the names one
	 * by one.
	 */
	public static boolean IsInstalledApp(String appName){
		PackageManager packageManager = activity.getPackageManager();   
		// 获取手机内所有应用   
		List<PackageInfo> pinfoList = packageManager.getInstalledPackages(0);
		if (pinfoList != null) {
			String pn = "";
			
			for (int i = 0; i < pinfoList.size(); i++) {
				pn = pinfoList.get(i).packageName;
		        if(pn.equals(appName)){
		        	return true;
		        }
			}
		}
		
        return false;  
	}
	
	public static boolean StringIsNotEmpty(String s){    	
		return s != null && !"".equals(s);
    }
	
	public static String buildTransaction(final String type){
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public void SetSendUnity(String gameobject, String callback){
		gameObject = gameobject;
		callbackFunc = callback;
	}
	
	/**
	 * Messages are dropped until SetSendUnity has supplied a non-empty object name and a non-empty
	 * method name.
	 */
	public static void SendUnityMessage(String message) {
		if(gameObject != null && !"".equals(gameObject) && callbackFunc != null && !"".equals(callbackFunc )) {			
			UnityPlayer.UnitySendMessage(gameObject, callbackFunc, message);
		}
	}
	
	/**
	 * sharePlatform is a SharePlatform ordinal. For example, 1 selects QQ and launches ShareQQ,
	 * while 0 or 6 start nothing but still arm IsCanShare and overwrite Constants.APP_ID.
	 */
	public void doShareRequest(int sharePlatform, String app_id, String title, String text, String imagePath, String webUrl) {
		
		IsCanShare = true;
		Constants.APP_ID = app_id;
		
		ShareParameter shareParam = new ShareParameter();
		shareParam.setApp_id(app_id);
		shareParam.setTitle(title);
		shareParam.setText(text);
		shareParam.setImagePath(imagePath);
		shareParam.setUrl(webUrl);
		
		SharePlatform platForm=SharePlatform.values()[sharePlatform];
		shareParam.setSharePlatform(platForm);
		Share(shareParam);
	}
	
	private void Share(ShareParameter parameter) {
		Intent intent = null;
		if(parameter !=null) {
			switch(parameter.getSharePlatform()){
			case QQ:
				intent = new Intent(activity,com.share.qq.ShareQQ.class);
				break;
				
			case QQZone:
				intent = new Intent(activity,com.share.qqzone.ShareQQZone.class);
				break;
				
			case WXSceneSession:
			case WXSceneTimeline:
				intent = new Intent(activity,com.share.wx.ShareWXScene.class);
				break;
			
			case SinaWb:
				intent = new Intent(activity,com.share.sina.ShareSina.class);
				break;
				
			case NONE:
			case Alipay:
			default:
				break;
			}
			
			if(intent != null) {
				Bundle bundle = new Bundle();
				// The key must match the "shareParam" extra that ShareBaseActivity.onCreate reads.
				bundle.putSerializable("shareParam", parameter);
				
				intent.putExtras(bundle);
				
				activity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Only the exact ShareQQ or ShareQQZone class matches, so subclasses and other platforms are
	 * not handled here.
	 */
	public static void onActiveResult(int requestCode, int resultCode,
			Intent data) {
		if(shareInstance!=null)
		{
			if(shareInstance.getClass()==ShareQQ.class){
				ShareQQ shareIns=(ShareQQ)shareInstance;
				Tencent.onActivityResultData(requestCode, resultCode, data, shareIns.qqShareListener);
			}else if(shareInstance.getClass()==ShareQQZone.class){
				ShareQQZone shareIns=(ShareQQZone)shareInstance;
				Tencent.onActivityResultData(requestCode, resultCode, data, shareIns.qqShareListener);
			}
		}
	}
}
