/*
 * Shares text and an optional image to Weibo through the Weibo SDK. share stores the listener in a
 * static field and lazily builds the SDK API from the static appKey. When no key is set, it
 * fetches the "sina" share config first and continues in SinaConfigCallback. shareContent joins
 * text and URL into a text object and either sends it at once or decodes the image on a background
 * thread, which posts SinaRetryTask to the main handler. The SDK's reply arrives through the
 * static onWeiboResponse, which maps its error code onto the pending listener, so all instances
 * share that one listener.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.ImageUtils;

// 分享新浪
public class ThirdSina extends BaseThird {
    /**
     * Public and static. While it is empty, obtainApi returns null and share takes the
     * config-fetch path.
     */
    public static String appKey = "";
    /**
     * Static, so a newer share replaces the listener of one still waiting for onWeiboResponse.
     */
    private static OnShareListener pendingListener;
    /**
     * Set to 5 only in createShareItems. onWeiboResponse reports with this value, while the
     * failures in this class report with the instance's shareType.
     */
    private static int shareTypeCode;
    /**
     * Typed as Object and cast back in obtainApi; null means the API must be built again.
     */
    private Object shareApi;

    @Override
    public boolean isSessionValid() {
        return false;
    }

    class ImageShareThread extends Thread {
        final ThirdSina outer = ThirdSina.this;
        IWeiboShareAPI api;
        private ImageObject imageObject;
        private String imagePath;
        WeiboMultiMessage message;

        private ImageShareThread(String str, IWeiboShareAPI iWeiboShareAPI, WeiboMultiMessage weiboMultiMessage) {
            this.api = iWeiboShareAPI;
            this.imagePath = str;
            this.message = weiboMultiMessage;
            this.imageObject = new ImageObject();
        }

        @Override
        public void run() {
            // Runs off the main thread. The bitmap is recycled after it is handed to the image
            // object, and the message is completed before the send step is posted back to the UI
            // thread.
            Bitmap decodeSampledBitmap = ImageUtils.decodeSampledBitmap(ThirdSina.this.activity,
                    this.imagePath);
            this.imageObject.setImageObject(decodeSampledBitmap);
            if (decodeSampledBitmap != null && !decodeSampledBitmap.isRecycled()) {
                decodeSampledBitmap.recycle();
            }
            this.message.imageObject = this.imageObject;
            ThirdSina.this.mainHandler.post(new SinaRetryTask(this));
        }
    }

    public static void onWeiboResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 map to success, cancel and failure, and any other code is ignored. The
        // listener is not cleared here.
        switch (baseResponse.errCode) {
            case 0:
                if (pendingListener != null) {
                    pendingListener.onShareSucceed(shareTypeCode);
                }
                break;
            case 1:
                if (pendingListener != null) {
                    pendingListener.onShareCancel(shareTypeCode);
                }
                break;
            case 2:
                if (pendingListener != null) {
                    pendingListener.onShareFailed(shareTypeCode, "");
                }
                break;
            default:
                break;
        }
    }

    public ThirdSina(Activity activity) {
        super(activity);
        this.shareApi = null;
    }

    IWeiboShareAPI obtainApi(String str) {
        // The API is built once and cached. An empty key returns null without caching, and a
        // creation error is printed and leaves the cache null, so the next call tries again.
        if (this.shareApi == null) {
            try {
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                IWeiboShareAPI createWeiboAPI = WeiboShareSDK.createWeiboAPI(this.activity, str);
                createWeiboAPI.registerApp();
                this.shareApi = createWeiboAPI;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (IWeiboShareAPI) this.shareApi;
    }

    void sendMultiMessage(IWeiboShareAPI iWeiboShareAPI, WeiboMultiMessage weiboMultiMessage) {
        try {
            if (iWeiboShareAPI.isWeiboAppInstalled()) {
                SendMultiMessageToWeiboRequest sendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the request's transaction id.
                sendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
                sendMultiMessageToWeiboRequest.multiMessage = weiboMultiMessage;
                // A refused request fails at once and clears the pending listener. An accepted one
                // leaves the listener set for onWeiboResponse.
                if (!iWeiboShareAPI.sendRequest(this.activity,
                        sendMultiMessageToWeiboRequest)) {
                    if (pendingListener != null) {
                        pendingListener.onShareFailed(this.shareType, "");
                    }
                    pendingListener = null;
                    return;
                }
                return;
            }
            // Without the Weibo app, the cached API is dropped so the next share rebuilds it, and
            // the failure carries a not-installed message looked up by resource name.
            this.shareApi = null;
            if (pendingListener != null) {
                pendingListener.onShareFailed(this.shareType, this.activity.getString(this.activity.getResources().getIdentifier(
                        "bloc_share_sina_not_install",
                        "string",
                        this.activity.getPackageName())));
            }
            pendingListener = null;
        } catch (Exception e) {
            if (pendingListener != null) {
                pendingListener.onShareFailed(this.shareType, null);
            }
            pendingListener = null;
        }
    }


    void shareContent(IWeiboShareAPI iWeiboShareAPI, ShareContent shareContent) {
        try {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            // A null text counts as empty. With text "Hi" and URL "u" the message text is "Hi u";
            // with no text and URL "u" it is " u".
            String text = shareContent.getText() == null ? "" : shareContent.getText();
            if (!TextUtils.isEmpty(shareContent.getUrl())) {
                text = text + " " + shareContent.getUrl();
            }
            // The text object is attached only when some text exists.
            if (!TextUtils.isEmpty(text)) {
                weiboMultiMessage.textObject = buildTextObject(text);
            }
            // With no image path the message is sent now; otherwise the image thread sends it
            // later.
            if (TextUtils.isEmpty(shareContent.getImagePath())) {
                sendMultiMessage(iWeiboShareAPI, weiboMultiMessage);
            } else {
                new ImageShareThread(shareContent.getImagePath(), iWeiboShareAPI,
                        weiboMultiMessage).start();
            }
        } catch (Exception e) {
            if (pendingListener != null) {
                pendingListener.onShareFailed(this.shareType, null);
            }
        }
    }

    private TextObject buildTextObject(String str) {
        TextObject textObject = new TextObject();
        textObject.text = str;
        return textObject;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }


    @Override
    void applyConfig(Map<String, Object> map) {
    }

    @Override
    public void share(ShareContent shareContent, OnShareListener onShareListener) {
        try {
            pendingListener = onShareListener;
            IWeiboShareAPI obtainApi = obtainApi(appKey);
            // A null API means no usable key yet. The config is fetched, and SinaConfigCallback
            // continues the share with the same content.
            if (obtainApi == null) {
                fetchShareConfig("sina",
                        new SinaConfigCallback(this, shareContent));
                return;
            }
            shareContent(obtainApi, shareContent);
        } catch (Exception e) {
            if (pendingListener != null) {
                pendingListener.onShareFailed(this.shareType, null);
            }
        }
    }

    @Override
    public void shareWithOptions(ShareContent shareContent, OnShareListener onShareListener, Map<String, Object> map, String str, Map<String, String> map2, String str2, String str3, Map<String, String> map3, ArrayList<Integer> arrayList, ShareConfigResponse2 shareConfigResponse2) {

    }

    @Override
    public ArrayList<ShareContent2> createShareItems() {
        shareTypeCode = 5;
        ArrayList<ShareContent2> createShareItems = super.createShareItems();
        this.activity.getResources();
        return createShareItems;
    }


    @Override
    public void release() {
        super.release();
        // Clears the static listener, which also drops a listener set by any other instance.
        pendingListener = null;
    }

    @Override
    public List getShareItems() {
        return createShareItems();
    }
}
