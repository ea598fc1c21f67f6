/*
 * Receives Weibo share results and hands each one to ThirdSina. The static helpers keep the share
 * API in one static field shared by every instance: onCreate builds and registers it, onNewIntent
 * reuses it, and onDestroy clears it. Another activity may call these helpers from its own
 * lifecycle, but it must implement IWeiboHandler.Response, because the helpers cast it to that
 * type.
 */
package org.cyritra.bloc.third.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.cyritra.bloc.third.ThirdSina;
import org.cyritra.bloc.usercenter.log.Logger;
import org.cyritra.bloc.utils.NumberStringUtils;

public class BlocWBShareResponseActivity extends Activity implements IWeiboHandler.Response{

	private static Object api = null;

	public static void onBlocResponse(BaseResponse baseResp) {
		ThirdSina.onWeiboResponse(baseResp);
	}
	
	/**
	 * Does nothing when ThirdSina.appKey is empty, which leaves api unchanged. api is set before
	 * the intent is handled, so a failure during handling still leaves it usable; any Throwable,
	 * including a failed cast, is printed and logged.
	 */
	public static void onCreate(Activity activity){
		if(!NumberStringUtils.isEmpty(ThirdSina.appKey)){
			try{
				IWeiboShareAPI cur = WeiboShareSDK.createWeiboAPI(activity, ThirdSina.appKey);
				cur.registerApp();
				api = cur;
				cur.handleWeiboResponse(activity.getIntent(), (IWeiboHandler.Response)activity);
			}catch(Throwable e){
				e.printStackTrace();
				Logger.error(activity.getClass().getName()+" onCreate(...) err |"+e.toString());
			}
		}
	}
	
	public static void onDestroy(Activity activity){
		api = null;
	}
	
	public static void onNewIntent(Activity activity, Intent intents) {
		if(api!=null){
			try {
				((IWeiboShareAPI)api).handleWeiboResponse(intents, (IWeiboHandler.Response)activity);
			}  catch(Throwable e){
				e.printStackTrace();
				Logger.error(activity.getClass().getName()+" onNewIntent(...) err |"+e.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroy(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntent(this, intent);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		onBlocResponse(baseResp);
		
		// Closes this activity once the response has been forwarded.
		finish();
	}
}
