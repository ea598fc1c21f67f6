/*
 * Share screen for the QQ platform. onCreate acts once per armed request: it clears
 * ShareService.IsCanShare and reports UnInstalled if the QQ package is absent. Otherwise it
 * registers itself as ShareService.shareInstance, creates a Tencent instance from Constants.APP_ID
 * and calls doShare. doShare builds the share bundle and posts shareToQQ, and qqShareListener
 * reports the outcome code to Unity and finishes the activity.
 */
package com.share.qq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.share.Constants;
import com.share.PackageName;
import com.share.ShareBaseActivity;
import com.share.ShareResultCode;
import com.share.ShareService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareQQ extends ShareBaseActivity {
	protected Tencent mTencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(ShareService.IsCanShare)
		{
			ShareService.IsCanShare=false;

			// Relies on the snapshot from ShareService.InitAllPackageInfo, so InitActivity must
			// have run before this point.
			if(!ShareService.IsInstalled(PackageName.QQ)){
				ShareService.SendUnityMessage(ShareResultCode.UnInstalled);
				return;
			}	
			ShareService.shareInstance=this;
			mTencent = Tencent.createInstance(Constants.APP_ID, this); 
			
			doShare();
		}
	}

	@Override
	public void doShare(){
		Log.d(LOG_TAG, "\ufffd\ufffd\u02bcQQ\ufffd\ufffd\ufffd\ufffd");
		// Falls back to the image URL when no local path is set.
		String imagePath=GetImagePath();
		
		final Bundle params=new Bundle();
		
		params.putInt("req_type", GetShareKeyType());		
		params.putString("summary", CurrentShareParameter.getText());
		params.putString("title", CurrentShareParameter.getTitle());
		params.putString("imageLocalUrl", imagePath);
		params.putString("targetUrl", CurrentShareParameter.getUrl());
		
		// The check comes after the bundle is built, so a failing request returns before anything
		// is posted.
		if(!IsValidUrl()) {
			ShareService.SendUnityMessage(ShareResultCode.UrlError);
			return;
		}
		
		params.putString("appName", "\ufffd\u0536\ufffd\ufffd\ufffd\ufffd\ufffd\u057d");

		// The share call runs later on the handler returned by ThreadManager.getMainHandler().
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQQ(ShareQQ.this,params, qqShareListener);
				}
			}
		});
	}
	
	// 只有图片没有文字时按纯图片分享(5)，否则按图文分享(1)
	private int GetShareKeyType(){
		
		// For example, empty text with image path "a.png" gives 5, while any non-empty text gives
		// 1, as does empty text with no image.
		return (!ShareService.StringIsNotEmpty(CurrentShareParameter.getText())) 
				&& (ShareService.StringIsNotEmpty(CurrentShareParameter.getImagePath()) 
						|| ShareService.StringIsNotEmpty(CurrentShareParameter.getImageUrl())) ? 5 : 1;
	}
	
	private String GetImagePath(){
		
		// Only a null path falls back; an empty path is kept as it is.
		return CurrentShareParameter.getImagePath() == null ? CurrentShareParameter.getImageUrl() : CurrentShareParameter.getImagePath();
	}
	
	private boolean IsValidUrl(){
		boolean ret = true;
		
		String text = CurrentShareParameter.getText();
		String imagePath = GetImagePath();
		String url = CurrentShareParameter.getUrl();
		
		// For example, text "hi" and image "a.png" with no URL fail, which doShare reports as
		// UrlError, while a request missing text or image passes.
		if( ShareService.StringIsNotEmpty(text) 
				&& ShareService.StringIsNotEmpty(imagePath) 
				&& !ShareService.StringIsNotEmpty(url)) {
			
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Routes this activity's results to the same listener that ShareService.onActiveResult uses.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
	}
	
	public IUiListener qqShareListener = new IUiListener() {  
		private int shareType;

        @Override  
        public void onCancel() { 
        	Log.d(LOG_TAG, "IUiListener   onCancel");
        	ShareService.SendUnityMessage(ShareResultCode.SendCancel);
        	Log.d(LOG_TAG, "\ufffd\u047e\ufffd\u0221\ufffd\ufffd\ufffd\ufffd");
        	finish();
        }  
        @Override  
        public void onComplete(Object response) {  
        	Log.d(LOG_TAG, "IUiListener   onComplete");
        	ShareService.SendUnityMessage(ShareResultCode.Success);
            finish();
        }  
        @Override  
        public void onError(UiError e) { 
            Log.d(LOG_TAG, "IUiListener   onError:"+e.errorMessage);  
            ShareService.SendUnityMessage(ShareResultCode.SendError);
            finish();
        }  
	};
}
