/*
 * Share channel for WeChat chats and Moments through the WeChat SDK. share records the listener in
 * a static field, obtains or creates the registered API from the static app id, and either fetches
 * config when no id is known or posts a share task to the handler. sendMessage builds the request
 * from the content and picks the scene from the share type. The SDK reports the outcome later to
 * the static handleResponse, which is why the listener and the type it reports are static; each
 * reporting path clears the listener afterwards.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.ImageUtils;

/**
 * 微信。
 */
public class ThirdWeChat extends BaseThird {

	/**
	 * Static, so it outlives instances; applyConfig resolves it in the order cfg,
	 * share.properties, prefs.
	 */
	public static String appId;

    /**
     * 分享操作
     * **/
	private static int shareType2;
	/**
	 * Static because handleResponse is static and runs apart from any instance; a new share
	 * replaces any listener still waiting.
	 */
	private static OnShareListener shareListener;

	/**
	 * Holds the IWXAPI typed as Object; getApi creates it once per channel and release unregisters
	 * it.
	 */
	private Object api;

	/**
	 * Created on the thread that constructs the channel, so posted share tasks run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();

	public ThirdWeChat(Activity activity) {
		super(activity);
	}

	/**
	 * Returns the cached API, null when none exists and appId is empty, or else creates and
	 * registers a new one for appId.
	 */
	IWXAPI getApi(String appId) {
		IWXAPI api;
		if (this.api != null) {
			api = (IWXAPI) this.api;
		} else if (TextUtils.isEmpty(appId)) {
			api = null;
		} else {
			api = WXAPIFactory.createWXAPI(activity, appId);
			api.registerApp(appId);
			this.api = api;
		}
		return api;
	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	/**
	 * Maps the SDK response code to one listener call tagged with shareType2: denied and unknown
	 * codes report failure without a message, user cancel reports cancel and OK reports success,
	 * while an exception reports failure with its text.
	 */
	public static void handleResponse(Context context, BaseResp resp) {
		try {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if (shareListener != null) {
					shareListener.onShareFailed(shareType2, null);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (shareListener != null) {
					shareListener.onShareCancel(shareType2);
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (shareListener != null) {
					shareListener.onShareSucceed(shareType2);
				}
				break;
			default:
				if (shareListener != null) {
					shareListener.onShareFailed(shareType2, null);
				}
				break;
			}
		} catch (Throwable e) {
			if (shareListener != null) {
				shareListener.onShareFailed(shareType2, e.toString());
			}
		}
		// Cleared afterwards so that a later response finds no listener.
		shareListener = null;
	}

	void sendMessage(ShareContent shareContent, IWXAPI api) {
		try {
			// This failure reports the instance's shareType, since shareType2 is only updated
			// below.
			if (!api.isWXAppInstalled()) {
				if (ThirdWeChat.shareListener != null) {
					ThirdWeChat.shareListener.onShareFailed(shareType, activity.getString(activity.getResources().getIdentifier("bloc_share_wechat_not_install",
							"string", activity.getPackageName())));
				}
				ThirdWeChat.shareListener = null;
				return;
			}
			// Recorded statically so that handleResponse reports the type of the share actually
			// sent.
			ThirdWeChat.shareType2 = shareType;
			final String imagePath = shareContent.getImagePath();

			SendMessageToWX.Req req;
			// With an image, a webpage object carries the url and the image becomes a thumbnail;
			// if the url is empty, the media object is swapped for the image itself.
			if (!TextUtils.isEmpty(imagePath)) {
				WXWebpageObject imgObj = new WXWebpageObject();
				imgObj.webpageUrl=shareContent.getUrl();
				WXMediaMessage msg = new WXMediaMessage(imgObj);
				Bitmap thumbBmp = BitmapFactory.decodeFile(imagePath);
				if (thumbBmp != null) {
					// The decoded image is scaled to 150 by 150, and both bitmaps are recycled
					// once the thumbnail bytes exist.
					Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
					thumbBmp.recycle();
					msg.thumbData = ImageUtils.compressToSize(bmp, 31);
					bmp.recycle();
				}
				msg.title = shareContent.getTitle();
				if (TextUtils.isEmpty(imgObj.webpageUrl)) {
					WXImageObject webpage = new WXImageObject();
					webpage.setImagePath(imagePath);
					msg.mediaObject = webpage;
				}
				msg.description = shareContent.getText();

				req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
			} else {
				WXMediaMessage msg = new WXMediaMessage();
				// Without an image, an empty url gives a text message of title, a CRLF and text,
				// and a url gives a webpage message.
				if (TextUtils.isEmpty(shareContent.getUrl())) {
					WXTextObject textObject = new WXTextObject();
					textObject.text = shareContent.getTitle() + "\r\n" + shareContent.getText();
					msg.mediaObject = textObject;
				} else {
					WXWebpageObject webpage = new WXWebpageObject(shareContent.getUrl());
					msg.mediaObject = webpage;

					// The caller's bitmap is recycled after scaling, so it cannot be drawn again;
					// a null extra map throws here and is reported by the catch below.
					Bitmap thumbBmp = (Bitmap) shareContent.getExtra().get("thumbBmp");
					if (thumbBmp != null) {
						Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
						thumbBmp.recycle();
						msg.thumbData = ImageUtils.compressToSize(bmp, 31);
						bmp.recycle();
					}
					msg.title = shareContent.getTitle();
					msg.description = shareContent.getText();
				}
				req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("text");
				req.message = msg;
			}
			// Type 1 goes to a chat and type 2 to Moments; any other type leaves the request's
			// default scene.
			switch (shareType) {
			case 1:
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case 2:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				// For Moments, an empty title is replaced by the description.
				if (TextUtils.isEmpty(req.message.title)) {
					req.message.title = req.message.description;
				}
				break;
			default:
				break;
			}
			// A false return is reported at once with a fixed message; a sent request is reported
			// later through handleResponse.
			if (!api.sendReq(req)) {
				if (ThirdWeChat.shareListener != null) {
					ThirdWeChat.shareListener.onShareFailed(shareType2, "sendReq checkArgs fail");
				}
				ThirdWeChat.shareListener = null;
			}
		} catch (Throwable e) {
			if (shareListener != null) {
				shareListener.onShareFailed(shareType2, e.toString());
			}
			ThirdWeChat.shareListener = null;
		}
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond clock to the type, so "img" becomes "img" followed by
		// that number; a null type gives the number alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	void applyConfig(Map<String, Object> cfg) {
		// Same order as the QQ channel: a non-null cfg overwrites the id, even with null, and then
		// properties and prefs fill it in if it is empty.
		if (cfg != null) {
			Object appId = cfg.get("WE_CHAT_APP_ID");
			ThirdWeChat.appId = appId == null ? null : "" + appId;
		}
		if (TextUtils.isEmpty(ThirdWeChat.appId)) {
			ThirdWeChat.appId = ShareProperties.getValue(activity, "WE_CHAT_APP_ID");
			if (TextUtils.isEmpty(ThirdWeChat.appId)) {
				ThirdWeChat.appId = prefs.getString("WE_CHAT_APP_ID", "");
			}
		}
	}

	@Override
	public void share(final ShareContent shareContent, final OnShareListener listener) {
		// Stored first, so whichever path runs next finds the listener in the static field.
		ThirdWeChat.shareListener = listener;

		IWXAPI api = getApi(ThirdWeChat.appId);
		if (api == null) {
            fetchShareConfig("wx", new WeChatConfigCallback(this, shareContent));
		} else {
			// Posted rather than run inline, so the share happens on the handler's thread after
			// share returns.
			handler.post(new WeChatShareTask(this, shareContent, api));
		}
	}

	@Override
	public void shareWithOptions(ShareContent shareContent,
			OnShareListener listener,
			Map<String, Object> cfg,
			String customContactUrl,
			Map<String, String> customHeaders,
            String mobNumber,
            String docType,
			Map<String, String> extras,
            ArrayList<Integer> catIds,
            ShareConfigResponse2 callback) {
	}

	@Override
	public ArrayList<ShareContent2> createShareItems() {
		ArrayList<ShareContent2> items = super.createShareItems();

		Resources res = activity.getResources();

		// Type 1 is the chat item and type 2 the Moments item, matching the scene switch in
		// sendMessage.
		ShareContent2 item = new ShareContent2(1, this);
		item.setIcon(activity.getResources().getDrawable(
				res.getIdentifier("bloc_share_logo_wechat", "drawable", activity.getPackageName())));
		item.setTitle(activity.getString(res.getIdentifier("bloc_share_weichat_friend", "string", activity.getPackageName())));
		items.add(item);

		item = new ShareContent2(2, this);
		item.setIcon(activity.getResources().getDrawable(
				res.getIdentifier("bloc_share_logo_wechat_moments", "drawable", activity.getPackageName())));
		item.setTitle(activity.getString(res.getIdentifier("bloc_share_weichat_friend_circle", "string", activity.getPackageName())));
		items.add(item);

		return items;
	}

	@Override
	public void release() {
		// Unregisters only an API that was created; clearing the static listener drops any pending
		// callback.
		super.release();
		if (api != null) {
			((IWXAPI) api).unregisterApp();
		}
		shareListener = null;
	}

	@Override
	public List<ShareContent2> getShareItems() {
		return createShareItems();
	}

}
