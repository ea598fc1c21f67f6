/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast, using
 * ThirdWeChat.appId; if that id is empty, the broadcast is ignored and nothing is registered.
 */
package org.cyritra.bloc.third.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cyritra.bloc.third.ThirdWeChat;

public class AppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!TextUtils.isEmpty(ThirdWeChat.appId)) {
			// 将该app注册到微信
			IWXAPI weixinapi = WXAPIFactory.createWXAPI(context, ThirdWeChat.appId);
			weixinapi.registerApp(ThirdWeChat.appId);
		}
	}
}
