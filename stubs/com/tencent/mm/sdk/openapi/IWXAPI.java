// Stand-in for the old WeChat SDK's API (com.tencent.mm.sdk; the OpenSDK that Maven serves has no
// isWXAppSupportAPI). WeChat is another app: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
