/*
 * Wraps a caller's LoginCallback for WeChat login: cancel and failure pass straight through, while
 * success starts a WeChatTokenRequest thread that swaps the authorization code for a token before
 * the caller hears of it. Nothing is forwarded or started when the wrapped callback is null.
 */
package com.zz.sdk.third;

import com.zz.sdk.third.model.LoginResult2;
import com.zz.sdk.third.callback.LoginCallback;

class WeChatTokenListener implements LoginCallback {

    final ThirdSdkManager owner;
    final LoginCallback listener;

    WeChatTokenListener(ThirdSdkManager owner, LoginCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onLoginCancel(AuthInfo authInfo) {
        if (listener != null) {
            listener.onLoginCancel(authInfo);
        }
    }

    @Override
    public void onLoginSuccess(AuthInfo authInfo, LoginResult2 loginResult) {
        if (listener != null) {
            // Clears the manager's shared pending request before the exchange starts.
            ThirdSdkManager.pendingRequest = null;
            // The result holds the authorization code, which is exchanged for a real token
            String code = loginResult.getAccessToken();
            new WeChatTokenRequest(this, code, loginResult, authInfo).start();
        }
    }

    @Override
    public void onLoginFailed(AuthInfo authInfo, String error) {
        if (listener != null) {
            listener.onLoginFailed(authInfo, error);
        }
    }
}
