// Stand-in for the old Weibo share SDK's factory. Weibo is another app: it counts as installed when
// the package manager knows "com.sina.weibo", its support level is that package's version code, a
// request goes to it as an Intent, and its answer comes back in an Intent with "_weibo_resp_errcode".
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            // Registering here only checks the key and that Weibo is installed, and sends nothing;
            // the Weibo SDK's registerApp also sends the app key to the Weibo app in a broadcast.
            public boolean registerApp() {
                return appKey != null && appKey.length() > 0 && isWeiboAppInstalled();
            }

            public boolean isWeiboAppInstalled() {
                return getWeiboAppSupportAPI() >= 0;
            }

            public boolean isWeiboAppSupportAPI() {
                return getWeiboAppSupportAPI() > 0;
            }

            public int getWeiboAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return -1;
                }
            }

            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!isWeiboAppInstalled()) return false;
                Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                        .putExtra("appKey", appKey).putExtra("transaction", request.transaction);
                if (request instanceof SendMultiMessageToWeiboRequest) {
                    WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                    if (message.textObject != null) intent.putExtra("text", message.textObject.text);
                    intent.putExtra("hasImage", message.imageObject != null);
                    put(intent, message.mediaObject);
                } else if (request instanceof SendMessageToWeiboRequest) {
                    put(intent, ((SendMessageToWeiboRequest) request).message.mediaObject);
                }
                activity.startActivity(intent);
                return true;
            }

            private void put(Intent intent, BaseMediaObject media) {
                if (media instanceof TextObject) intent.putExtra("text", ((TextObject) media).text);
                else if (media != null) intent.putExtra("title", media.title).putExtra("actionUrl", media.actionUrl);
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) return false;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 2);
                response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
                response.transaction = intent.getStringExtra("transaction");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
