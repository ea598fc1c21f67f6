/*
 * Shares the inherited CurrentShareParameter to Weibo and relays the outcome to Unity. onCreate
 * creates and registers the Weibo share API. It checks that the client is installed, then doShare
 * builds a multi-part or single-part message, chosen by the API level the client reports. The
 * client's answer reaches handleWeiboResponse from onNewIntent, or from onCreate on a restored
 * instance. Those calls lead to onResponse, which maps the error code to a result code and
 * finishes the activity. The static message fields hold the last built message between building
 * and SendRequest.
 */
package com.share.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;

import com.share.Constants;
import com.share.ShareBaseActivity;
import com.share.ShareResultCode;
import com.share.ShareService;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class ShareSina extends ShareBaseActivity implements IWeiboHandler.Response{
	
	 /** 微博微博分享接口實例 */
    private IWeiboShareAPI  mWeiboShareAPI = null;

    /**
     * 分享的類型
     */
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;

    @SuppressWarnings("unused")
    private static final String ShortUrlApi = "https://api.weibo.com/2/short_url/shorten.json?";
    
    /**
     * 保存微博消息實例
     */
    private static WeiboMultiMessage weiboMultiMessage;
    private static WeiboMessage weiboSingleMessage;
    public static final String KEY_SHARE_TYPE = "key_share_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The message fields are static and outlive an activity instance, so they are cleared
        // here; otherwise SendRequest could resend a message built by an earlier instance.
        weiboMultiMessage = null;
        weiboSingleMessage = null;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constants.APP_ID);
        // 註冊到新浪
        mWeiboShareAPI.registerApp();
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        // Without the client the activity reports UnInstalled and finishes without building any
        // message.
        if(isInstalledWeibo){
            doShare();
        } else{
        	Log.d("Unity","没有安装新浪客户端");
        	ShareService.SendUnityMessage(ShareResultCode.UnInstalled);
        	finish();
        }

        // A non-null saved state marks a recreated activity, so the launching intent is also
        // checked for a Weibo response. This happens after doShare has already run above.
        if(savedInstanceState!=null){
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }
    
    @Override
	 protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Because this class is the IWeiboHandler.Response, parsing the delivered intent here ends
		// in onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

    @Override
	public void onResponse(BaseResponse baseResp) {

    	// A null response, or a code other than 0, 1 or 2, sends no message, but the activity
    	// still finishes below.
    	if(baseResp!=null){
    		// 0：成功，1：取消，2：失敗
    		switch (baseResp.errCode) {
    		case 0:
    			 ShareService.SendUnityMessage(ShareResultCode.Success);
    			break;
    		case 1:
    			 ShareService.SendUnityMessage(ShareResultCode.SendCancel);
    			break;
    		case 2:
    			 ShareService.SendUnityMessage(ShareResultCode.SendError);
    			break;
    		}
    	}
    	finish();
	}

	/**
     * 根據微博客戶端支持的 API 版本選擇多消息或單消息分享
     */
    @Override
    public void doShare() {
    	super.doShare();
        // 檢查微博客戶端是否支持 API
        if ( mWeiboShareAPI.isWeiboAppSupportAPI() ){
            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
            // The reported level picks the message form; for example 10351 or above takes the
            // multi-message path, and 10350 takes the single-message path.
            if (supportApi >= 10351) {
                sendMultiMessage();
            } else {
                sendSingleMessage();
            }
        }
    }
    
    /**
     * 第三方應用發送數據到微博，包含文本/圖片/網頁
     */
    private void sendMultiMessage() {

        // 1. 初始化微博的分享消息
        weiboMultiMessage = new WeiboMultiMessage();

        // Each slot is filled independently and only when its field is non-empty, so text, image
        // and webpage can all go in one message.
        if(StringIsNotEmpty(CurrentShareParameter.getText())){
            weiboMultiMessage.textObject = getTextObj(CurrentShareParameter.getText());
        }
        if(StringIsNotEmpty(CurrentShareParameter.getImagePath())){
            weiboMultiMessage.imageObject = getImageObj(CurrentShareParameter.getImagePath());
        }

        if(StringIsNotEmpty(CurrentShareParameter.getUrl())){
            // The webpage object reuses the title, the text and the image path, the last one for
            // its thumbnail.
            weiboMultiMessage.mediaObject = getWebpageObj(CurrentShareParameter.getTitle(),CurrentShareParameter.getText(),CurrentShareParameter.getImagePath(),CurrentShareParameter.getUrl());
        }
        // SendRequest reads the static field just assigned above.
        SendRequest();
    }
    
    private void SendRequest(){
    	// The multi message takes priority, and the single branch runs only when no multi message
    	// was built.
    	if(weiboMultiMessage!=null){
    		  // 2. 初始化從第三方到微博的消息請求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一標識一個請求
            request.multiMessage = weiboMultiMessage;
            // Millisecond timestamps give each request its own transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            mWeiboShareAPI.sendRequest(ShareSina.this, request);
    	}else if(weiboSingleMessage!=null){
    		
    		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // 用transaction唯一標識一個請求
    		request.message = weiboSingleMessage;
    		request.transaction = String.valueOf(System.currentTimeMillis());
    		mWeiboShareAPI.sendRequest(this, request);
    	}
    }

    /**
     * 建立一個單消息分享請求。
     */
    private void sendSingleMessage() {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // A single message has only one mediaObject slot, so later assignments overwrite earlier
        // ones. A URL wins over an image, and an image over text; for example text plus image with
        // no URL sends only the image.
        if(StringIsNotEmpty(CurrentShareParameter.getText())){
            weiboMessage.mediaObject = getTextObj(CurrentShareParameter.getText());
        }
        if(StringIsNotEmpty(CurrentShareParameter.getImagePath())){
            weiboMessage.mediaObject = getImageObj(CurrentShareParameter.getImagePath());
        }

        if(StringIsNotEmpty(CurrentShareParameter.getUrl())){
            weiboMessage.mediaObject = getWebpageObj(CurrentShareParameter.getTitle(),CurrentShareParameter.getText(),CurrentShareParameter.getImagePath(),CurrentShareParameter.getUrl());

        }
        // With text, image and URL all empty, nothing is sent and SendError is reported.
        if(weiboMessage.mediaObject == null) {
            ShareService.SendUnityMessage(ShareResultCode.SendError);
        }else {
            // 2. 初始化從第三方到微博的消息請求
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // 用transaction唯一標識一個請求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            // 3. 發送請求消息到微博
            mWeiboShareAPI.sendRequest(this, request);
        }
    }

    /**
     * 建立文本對象。
     */
    private TextObject getTextObj(String shareText) {
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        return textObject;
    }

    /**
     * 建立圖片對象。
     */
    private ImageObject getImageObj(String imgPath) {
        ImageObject imageObject = new ImageObject();
        // The file is decoded into a full Bitmap, and the image object is built from that Bitmap
        // rather than from the path.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 建立網頁對象。
     */
    private WebpageObject getWebpageObj(String title, String text,String imgPath, String url) {
        WebpageObject mediaObject = new WebpageObject();
        // Each webpage object gets a freshly generated GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = text;

        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // The thumbnail is cut to 100 by 100 pixels from the decoded image.
        Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
        mediaObject.setThumbImage(thumbBmp);

        mediaObject.actionUrl = url;
        return mediaObject;
    }

}
