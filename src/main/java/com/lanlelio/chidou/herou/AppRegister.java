/*
 * On each broadcast it receives, creates an IWXAPI through WXAPIFactory and registers
 * Constants.APP_ID with it, unless the id is null or still the initial empty value from Constants.
 */
package com.lanlelio.chidou.herou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.share.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constants.APP_ID != null&&Constants.APP_ID!="") {
  			IWXAPI api = null;
  			api = WXAPIFactory.createWXAPI(context, null);
  			api.registerApp(Constants.APP_ID);
		}

	}

}
