/*
 * Shares the inherited CurrentShareParameter to QQ Zone through the Tencent SDK and reports the
 * outcome to Unity through ShareService.SendUnityMessage. onCreate acts only while the shared
 * IsCanShare flag is set. It then creates the Tencent instance and calls doShare. doShare picks a
 * request type from which of image path and URL are set, fills a Bundle and posts the SDK call to
 * the main thread. The SDK answers through qqShareListener, reached via onActivityResult
 * forwarding, and each listener callback sends a result code and finishes the activity.
 */
package com.share.qqzone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.share.Constants;
import com.share.PackageName;
import com.share.ShareBaseActivity;
import com.share.ShareResultCode;
import com.share.ShareService;
import com.share.qq.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareQQZone extends ShareBaseActivity{

	protected Tencent mTencent;

    /**
     * Stays 0 when no supported content is found; doShare sets 3 or 1, and the posted runnable
     * reads it to choose between publishToQzone and shareToQzone.
     */
    int shareType = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ShareService.IsCanShare) {
            // Clearing the shared flag before doing any work means a later onCreate runs no share
            // while the flag stays false.
            ShareService.IsCanShare = false;
            if (!ShareService.IsInstalled(PackageName.QQ)) {
                ShareService.SendUnityMessage(ShareResultCode.UnInstalled);
            }
            ShareService.shareInstance = this;
            // The posted runnable checks mTencent for null, so it has to be created before doShare
            // runs.
            mTencent = Tencent.createInstance(Constants.APP_ID, this);
            doShare();
        }
    }
	
	@Override
    public void doShare(){
        Bundle params = new Bundle();
        Log.d("Unity","\ufffd\ufffd\ufffd\u01f7\ufffd\ufffd\ufffdQQ\ufffd\u057c\ufffd");
        // 只有圖片時用類型 3（publishToQzone），圖片加鏈接時用類型 1（shareToQzone）
        if(StringIsNotEmpty(CurrentShareParameter.getImagePath())&&!StringIsNotEmpty(CurrentShareParameter.getUrl())) {
            shareType = 3;
        }else if(StringIsNotEmpty(CurrentShareParameter.getImagePath())&&StringIsNotEmpty(CurrentShareParameter.getUrl())) {
            shareType = 1;
        }

        // Any case without an image leaves shareType at its initial 0, for example text plus URL
        // but no image path, and that case is reported as SendError.
        if(shareType == 0){
            ShareService.SendUnityMessage(ShareResultCode.SendError);
        }else {
            params.putInt("req_type", shareType);
            params.putString("title", CurrentShareParameter.getTitle());
            params.putString("summary", CurrentShareParameter.getText());
            // Only the type 1 case has a URL, so targetUrl is added only for shareToQzone.
            if(StringIsNotEmpty(CurrentShareParameter.getUrl())){
                params.putString("targetUrl", CurrentShareParameter.getUrl());
            }
            params.putInt("cflag", 2);
            ArrayList<String> imageUrls = new ArrayList<String>();
            // Both accepted cases passed StringIsNotEmpty on the image path, so the list carries
            // that one path.
            if(CurrentShareParameter.getImagePath()!=null) {
                imageUrls.add(CurrentShareParameter.getImagePath());
            }
            params.putStringArrayList("imageUrl", imageUrls);
            // The runnable captures params and reads shareType when it runs, not when it is
            // posted.
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != mTencent) {
                        if (shareType == 3) {
                            mTencent.publishToQzone(ShareQQZone.this, params, qqShareListener);
                        } else {
                            mTencent.shareToQzone(ShareQQZone.this, params, qqShareListener);
                        }
                    }
                }
            });
        }
    }
	
	/**
	 * Every callback reports one result code to Unity and then finishes the activity.
	 */
	public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Log.d("Unity","IUiListener   onCancel");
            ShareService.SendUnityMessage(ShareResultCode.SendCancel);
            Log.d("Unity","\ufffd\u047e\ufffd\u0221\ufffd\ufffd\ufffd\ufffd");
            finish();
        }
        @Override
        public void onComplete(Object response) {
            Log.d("Unity","IUiListener   onComplete");
            ShareService.SendUnityMessage(ShareResultCode.Success);
            finish();
        }
        @Override
        public void onError(UiError e) {
            Log.d("Unity","IUiListener   onError:" + e.errorMessage);
            ShareService.SendUnityMessage(ShareResultCode.SendError);
            finish();
        }
    };
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the returned activity result to the SDK together with qqShareListener, which is
        // how the callbacks above are reached.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

}
