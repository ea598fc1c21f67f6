// Stand-in for the old WeChat SDK's factory. WeChat is another app: it counts as installed when the
// package manager knows "com.tencent.mm", and a request goes to it as an Intent with the message's
// fields as extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND = "com.tencent.mm.sdk.action.SEND";
    public static final String ACTION_REGISTER = "com.tencent.mm.sdk.action.REGISTER";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored in this stub, while the WeChat SDK, when it is true, checks the
     * signing certificate of the installed WeChat before dealing with it.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            public boolean registerApp(String id) {
                if (id == null || id.length() == 0 || !isWXAppInstalled()) return false;
                registered = id;
                context.sendBroadcast(new Intent(ACTION_REGISTER).setPackage(WECHAT_PACKAGE).putExtra("appid", id));
                return true;
            }

            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            // Only installation counts in this stub, while the WeChat SDK compares the API level
            // that the installed WeChat supports with the level it needs.
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled() || req.message == null) return false;
                Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appid", registered).putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene).putExtra("title", req.message.title)
                        .putExtra("description", req.message.description)
                        .putExtra("thumbData", req.message.thumbData);
                Object media = req.message.mediaObject;
                if (media instanceof WXTextObject) intent.putExtra("text", ((WXTextObject) media).text);
                if (media instanceof WXImageObject) intent.putExtra("imagePath", ((WXImageObject) media).imagePath);
                if (media instanceof WXWebpageObject) intent.putExtra("webpageUrl", ((WXWebpageObject) media).webpageUrl);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
