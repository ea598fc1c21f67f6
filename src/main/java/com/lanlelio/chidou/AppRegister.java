/*
 * Broadcast receiver that, whenever it fires, creates a WeChat API handle and registers the app ID
 * from Constants with it, but only when that ID is set.
 */
package com.lanlelio.chidou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.share.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constants.APP_ID != null && Constants.APP_ID != "") {
			IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(Constants.APP_ID);
          }
	}

}
