/*
 * Defers a WeChat send: run passes the captured content and API to the WeChat object's
 * sendMessage, the same call the config path posts, but with both given directly.
 */
package org.cyritra.bloc.third;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cyritra.bloc.third.domain.ShareContent;

class WeChatShareTask implements Runnable {
    final ThirdWeChat weChat;
    final ShareContent content;
    final IWXAPI api;

    WeChatShareTask(ThirdWeChat weChat, ShareContent content, IWXAPI api) {
        this.weChat = weChat;
        this.content = content;
        this.api = api;
    }

    @Override
    public void run() {
        this.weChat.sendMessage(this.content, this.api);
    }
}
