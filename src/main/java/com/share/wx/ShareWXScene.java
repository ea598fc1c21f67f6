/*
 * Shares the inherited CurrentShareParameter to WeChat, either into a chat or onto the timeline,
 * and reports setup or request failures to Unity. onCreate creates the WeChat API, checks that the
 * app is installed and calls doShare. doShare builds a text, image or webpage request from which
 * fields are set. ShareWX then sets the target scene, runs sendReq on the UI thread and finishes
 * the activity. bmpToByteArray turns the webpage thumbnail into JPEG bytes for the message.
 */
package com.share.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.share.Constants;
import com.share.ShareBaseActivity;
import com.share.SharePlatform;
import com.share.ShareResultCode;
import com.share.ShareService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public class ShareWXScene extends ShareBaseActivity{
	
	protected IWXAPI api;
	/**
	 * Edge length in pixels of the square webpage thumbnail.
	 */
	private final int THUMB_SIZE = 150;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
		if(!api.isWXAppInstalled()){
			ShareService.SendUnityMessage(ShareResultCode.UnInstalled);
			finish();
		 }
		doShare();
	}
	
	
	@Override
	public void doShare() {
		SendMessageToWX.Req req = null;
		// Text alone gives a text share, and an image without a URL gives an image share. Any URL
		// gives a webpage share. For example, text plus image with no URL shares the image, with
		// the text only as its description. Nothing set leaves req null, and ShareWX reports that.
		if(StringIsNotEmpty(CurrentShareParameter.getText())&&!StringIsNotEmpty(CurrentShareParameter.getImagePath())&&!StringIsNotEmpty(CurrentShareParameter.getUrl())){
			req = getWXTextShare();
		}else if(!StringIsNotEmpty(CurrentShareParameter.getUrl())&& StringIsNotEmpty(CurrentShareParameter.getImagePath())){
			req = getWXImageShare();
		}else if(StringIsNotEmpty(CurrentShareParameter.getUrl())){
			req = getWXWebShare();
		}
		ShareWX(req);
	}
	
	 /**
     * 創建文本消息分享对象
     *
     * @return 文本消息对象。
     */
    private SendMessageToWX.Req getWXTextShare() {
        // 初始化一個WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = CurrentShareParameter.getText();

        // 用WXTextObject对象初始化一個WXMediaMessage对象
        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = textObj;
        mediaMsg.title = CurrentShareParameter.getTitle();
        mediaMsg.description = CurrentShareParameter.getText();

        // 构造一個Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");// transaction字段用于唯一标识一個请求
        req.message = mediaMsg;
        return req;
    }
    
    /**
     * 創建圖片消息分享对象
     *
     * @return 图片消息对象。
     */
    private SendMessageToWX.Req getWXImageShare() {
        WXImageObject imageObject = new WXImageObject();
        // The image is passed by path and is not decoded here.
        imageObject.setImagePath(CurrentShareParameter.getImagePath());

        // 初始化一個WXMediaMessage對象
        WXMediaMessage mediaMsg= new WXMediaMessage();
        mediaMsg.mediaObject = imageObject;
        mediaMsg.title = CurrentShareParameter.getTitle();
        mediaMsg.description = CurrentShareParameter.getText();


        // 构造一個Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("Image");// transaction字段用于唯一标识一個请求
        req.message = mediaMsg;

        return req;
    }
    
    /**
     * 創建網頁消息分享对象
     *
     * @return 網頁消息对象。
     */
    private SendMessageToWX.Req getWXWebShare(){
    	WXWebpageObject webPageObject = new WXWebpageObject();
    	webPageObject.webpageUrl = CurrentShareParameter.getUrl();

		// The constructor that takes the webpage object sets it as the message's media object.
		WXMediaMessage mediaMsg = new WXMediaMessage(webPageObject);
		mediaMsg.title = CurrentShareParameter.getTitle();
        mediaMsg.description = CurrentShareParameter.getText();

		String imagePath  = CurrentShareParameter.getImagePath();
		if(StringIsNotEmpty(imagePath)){
			Bitmap bitMap = BitmapFactory.decodeFile(imagePath);
			// Scaling to 150 by 150 ignores the aspect ratio. The full-size decode is recycled
			// right after, since only the scaled copy is used.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitMap, THUMB_SIZE, THUMB_SIZE, true);
			bitMap.recycle();
			// Passing true recycles the scaled thumbnail once its bytes are taken.
			mediaMsg.thumbData = bmpToByteArray(thumbBmp, true);
		}
    	
    	// 構造一個Req
    	SendMessageToWX.Req req = new SendMessageToWX.Req();
    	req.transaction = buildTransaction("webpage");//transaction字段用于唯一标识一個请求
    	req.message = mediaMsg;
    	
    	return req;
    }
    
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compresses the whole bitmap as JPEG at quality 100 into memory.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
            bmp.recycle();
        }
		
		// The bytes are copied out before closing, so a close failure can't lose the result.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    protected void ShareWX(final SendMessageToWX.Req req){
    	// A null req comes from doShare when no content combination matched.
    	if(req == null || req.message == null){
    		 ShareService.SendUnityMessage(ShareResultCode.SendError);
    	}else{
    		SharePlatform platform = CurrentShareParameter.getSharePlatform();
    		// 1：朋友圈，0：會話
    		switch (platform) {
			// Only WXSceneTimeline maps to 1; every other platform value falls to 0, a chat.
			case WXSceneTimeline:
				req.scene = 1;
				break;
			default:
				req.scene = 0;
				break;
			}
    		
    		if (api != null && api.isWXAppSupportAPI() && api.isWXAppSupportAPI()) {
    			 // Exceptions from sendReq are printed and swallowed, so no result code is sent
    			 // for them.
    			 runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
		    		    		api.sendReq(req);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
    		}
    	}
    	// finish runs on every path, including after SendError. When called from onCreate on the
    	// UI thread, runOnUiThread runs sendReq immediately, before this line.
    	finish();
    }
    
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
    
}
