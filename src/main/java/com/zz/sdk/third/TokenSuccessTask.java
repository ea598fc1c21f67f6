/*
 * Delivers the request's LoginResult2, now filled with the exchanged token, to the wrapped
 * callback.
 */
package com.zz.sdk.third;

class TokenSuccessTask implements Runnable {

    final WeChatTokenRequest task;

    TokenSuccessTask(WeChatTokenRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.wrapper.listener.onLoginSuccess(task.platform, task.token);
    }
}
