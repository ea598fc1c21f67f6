/*
 * Runs on the handler it is posted to and sends the config callback's content through the API
 * obtained once the config was applied.
 */
package org.cyritra.bloc.third;

import com.tencent.mm.opensdk.openapi.IWXAPI;

class WeChatRegisterTask implements Runnable {
    final WeChatConfigCallback outer;
    final IWXAPI api;

    WeChatRegisterTask(WeChatConfigCallback weChatConfigCallback, IWXAPI api) {
        this.outer = weChatConfigCallback;
        this.api = api;
    }

    @Override
    public void run() {
        this.outer.weChat.sendMessage(this.outer.content, api);
    }
}
