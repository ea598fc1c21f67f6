/*
 * Share channel for QQ and Qzone through the Tencent SDK. applyConfig resolves the static app id,
 * share lazily creates the SDK instance from it, and when no id is known share fetches the
 * platform config instead of sharing. With an instance present, share type 3 sends to QQ and type
 * 4 to Qzone, matching the two items createShareItems offers. Activity results carrying the share
 * request code go back to the SDK.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.callback.ShareConfigResponse2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareContent2;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.utils.NumberStringUtils;

/**
 * 腾讯QQ。
 */
public class ThirdTencent extends BaseThird {

	/**
	 * Shared by every instance; filled by applyConfig from the cfg map, then share.properties,
	 * then prefs, in that order.
	 */
	static String appId = "";

    /**
     * 相应分享操作
     * **/
	OnShareListener listener;
	/**
	 * Created once per channel and reused afterwards; stays null until an app id is known.
	 */
	private Tencent tencent;
	private IUiListener uiListener = new TencentUiListener(this);

	public ThirdTencent(Activity activity) {
		super(activity);
	}

	/**
	 * Returns the cached instance, or null when none exists and appId is empty; otherwise creates
	 * one from the static appId, which is the same value share passes in.
	 */
	private Tencent getTencent(String appId) {
		Tencent tencent;
		if (this.tencent != null) {
			tencent = this.tencent;
		} else if (TextUtils.isEmpty(appId)) {
			tencent = null;
		} else {
			this.tencent = Tencent.createInstance(ThirdTencent.appId, activity.getApplicationContext());
			tencent = this.tencent;
		}
		return tencent;
	}

	private void shareToQQ(ShareContent shareContent, OnShareListener listener) {
		// 分享类型
		final Bundle params = new Bundle();
		try {
			// 缺少标题或链接时使用类型5，否则类型1
            if (NumberStringUtils.isBlank(shareContent.getTitle()) || NumberStringUtils.isBlank(shareContent.getUrl())) {
                params.putInt("req_type", 5);
            } else {
                params.putInt("req_type", 1);
            }
			// All four fields are set whatever the request type, even when blank.
			params.putString("targetUrl", shareContent.getUrl());
			params.putString("title", shareContent.getTitle());
			params.putString("summary", shareContent.getText());
			params.putString("imageLocalUrl", shareContent.getImagePath());
			// The caller's listener is wrapped anew on each call; any failure here is printed, and
			// the listener is not told.
			tencent.shareToQQ(activity, params, new TencentListenerWrapper(this, listener));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void shareToQzone(ShareContent shareContent, OnShareListener listener) {
		// Unlike QQ sharing, the listener is kept on the instance, and the SDK receives the shared
		// uiListener.
		this.listener = listener;
		final Bundle params = new Bundle();
		try {
			// Title, summary, target url and remote image are set only when both url and title are
			// present; the local image path is set in every case.
			if (NumberStringUtils.isBlank(shareContent.getUrl()) || NumberStringUtils.isBlank(shareContent.getTitle())) {
				params.putInt("req_type", 5);
			} else {
				params.putInt("req_type", 1);
				params.putString("title", shareContent.getTitle());
				params.putString("summary", shareContent.getText());
				params.putString("targetUrl", shareContent.getUrl());
				params.putString("imageUrl", shareContent.getImagePath());
			}
			params.putString("imageLocalUrl", shareContent.getImagePath());
			params.putInt("cflag", 1);
			tencent.shareToQQ(activity, params, uiListener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ 分享的请求码
		if (requestCode == 10103) {
			// The SDK gets a null listener here; the base class still sees every result
			// afterwards.
			Tencent.onActivityResultData(requestCode, resultCode, data, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	void applyConfig(Map<String, Object> cfg) {
		// A non-null cfg always overwrites the id, with null if the key is absent, which then
		// falls through to the other sources. Example: a cfg without QQ_APP_ID and a properties
		// file without it leave the prefs value, or an empty string.
		if (cfg != null) {
			Object appId = cfg.get("QQ_APP_ID");
			ThirdTencent.appId = appId == null ? null : "" + appId;
		}
		if (TextUtils.isEmpty(ThirdTencent.appId)) {
			ThirdTencent.appId = ShareProperties.getValue(activity, "QQ_APP_ID");
            if (TextUtils.isEmpty(ThirdTencent.appId)) {
                ThirdTencent.appId = prefs.getString("QQ_APP_ID", "");
            }
		}
	}

	/**
	 * 用户分享
	 *
	 * @param shareContent
	 *            正文
	 * @param listener
	 */
	@Override
	public void share(final ShareContent shareContent, final OnShareListener listener) {
		// An instance made by an earlier call is reused even if appId has changed since.
		tencent = getTencent(appId);
		if (null == tencent) {
            // Nothing is shared now; the callback is given the listener and content together with
            // the fetched config.
            fetchShareConfig("qq", new TencentConfigCallback(this, listener, shareContent));
		} else {
			// 操作 分享 空间
			switch (shareType) {
			// Types other than 3 and 4, or a null listener, do nothing and report nothing.
			case 3:
				if (listener != null) {
					shareToQQ(shareContent, listener);
				}
				break;
			case 4:
				if (listener != null) {
					shareToQzone(shareContent, listener);
				}
				break;
			default:
				break;
			}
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
            ShareConfigResponse2 callBack) {
	}

	@Override
	public boolean isSessionValid() {
		return false;
	}

	@Override
	public ArrayList<ShareContent2> createShareItems() {
		// Appends to whatever the base class returns; each call builds new item objects with
		// freshly loaded icons.
		ArrayList<ShareContent2> items = super.createShareItems();
		Resources res = activity.getResources();

		// Type 3 is the QQ item, matched by the switch in share.
		ShareContent2 item = new ShareContent2(3, this);
		item.setIcon(activity.getResources().getDrawable(
				res.getIdentifier("bloc_share_logo_qq", "drawable", activity.getPackageName())));
		item.setTitle(activity.getString(res.getIdentifier("share_qq", "string", activity.getPackageName())));
		items.add(item);

		// Type 4 is the Qzone item.
		item = new ShareContent2(4, this);
		item.setIcon(activity.getResources().getDrawable(
				res.getIdentifier("bloc_share_logo_qzone", "drawable", activity.getPackageName())));
		item.setTitle(activity.getString(res.getIdentifier("share_qzone", "string", activity.getPackageName())));
		items.add(item);

		return items;
	}

	@Override
	public List<ShareContent2> getShareItems() {
		// Builds a new list on every call rather than caching one.
		return createShareItems();
	}

}
