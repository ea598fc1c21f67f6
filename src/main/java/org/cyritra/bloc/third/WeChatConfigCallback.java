/*
 * Applies the WeChat share config delivered to onCall, saving id and secret to prefs, then posts a
 * task on the WeChat object's handler that sends the held content.
 */
package org.cyritra.bloc.third;

import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.usercenter.entry.ShareConfigResponse;

class WeChatConfigCallback implements CallBack {
    final ThirdWeChat weChat;
    final ShareContent content;

    WeChatConfigCallback(ThirdWeChat weChat, ShareContent content) {
        this.weChat = weChat;
        this.content = content;
    }

    public void handleConfig(ShareConfigResponse.RConfBean rConfBean) {
        if (rConfBean != null) {
            String appId = rConfBean.getAppId();
            String appSecret = rConfBean.getAppSecret();
            if (!TextUtils.isEmpty(appId)) {
                // An empty id keeps the earlier static app id, which getApi below reads, while
                // prefs still store the empty value.
                ThirdWeChat.appId = appId;
            }
            weChat.prefs.putString("WE_CHAT_APP_ID", appId);
            weChat.prefs.putString("WE_CHAT_APP_SECRET", appSecret);
            IWXAPI api = weChat.getApi(ThirdWeChat.appId);
            // The send runs later on the handler's thread, not inside this callback.
            weChat.handler.post(new WeChatRegisterTask(this, api));
        }
    }

    @Override
    public void onCall(Object obj) {
        handleConfig((ShareConfigResponse.RConfBean) obj);
    }
}
