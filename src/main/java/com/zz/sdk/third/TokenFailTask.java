/*
 * Reports a failed WeChat token exchange to the wrapped callback, with no error message.
 */
package com.zz.sdk.third;

class TokenFailTask implements Runnable {

    final WeChatTokenRequest task;

    TokenFailTask(WeChatTokenRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.wrapper.listener.onLoginFailed(task.platform, null);
    }
}
