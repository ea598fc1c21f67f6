/*
 * Turns the QQ login UI callbacks into calls on the owning platform's LoginCallback, and does
 * nothing when no callback is set. A completed response must be a non-empty JSONObject with an
 * access token, a nonzero expiry and an openid; otherwise the login is reported as failed with no
 * message. On success it builds a LoginResult2 with the pf value as an extra, stores it on the
 * owner, passes it to setResult and reports it.
 */
package com.zz.sdk.third;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zz.sdk.third.model.LoginResult2;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

    /**
     * Platform whose callback and loginResult fields this listener reads and writes.
     */
    final QqPlatform owner;

    QqLoginListener(QqPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner.callback != null) {
            owner.callback.onLoginCancel(owner.getPlatform());
        }
    }

    @Override
    public void onComplete(Object response) {
        if (owner.callback != null) {
            if (response == null || !(response instanceof JSONObject)) {
                owner.callback.onLoginFailed(owner.getPlatform(), null);
                return;
            }

            JSONObject json = (JSONObject) response;
            if (json.length() == 0) {
                owner.callback.onLoginFailed(owner.getPlatform(), null);
                return;
            }

            String token = json.optString("access_token");
            // A missing or non-numeric expires_in yields 0, which the check below treats as
            // failure.
            long expires = json.optLong("expires_in", 0);
            String openId = json.optString("openid");
            String payToken = json.optString("pf");
            if (TextUtils.isEmpty(token) || expires == 0 || TextUtils.isEmpty(openId)) {
                owner.callback.onLoginFailed(owner.getPlatform(), null);
                return;
            }
            owner.loginResult = new LoginResult2(openId, token, expires);
            owner.loginResult.setPlatform(owner.getPlatform());
            owner.loginResult.putExtra("pf", payToken);
            owner.setResult(owner.loginResult);
            // Checked again after setResult, so failure is reported if loginResult is null by the
            // time setResult returns.
            if (owner.loginResult != null) {
                owner.callback.onLoginSuccess(owner.getPlatform(), owner.loginResult);
            } else {
                owner.callback.onLoginFailed(owner.getPlatform(), null);
            }
        }
    }

    @Override
    public void onError(UiError error) {
        if (owner.callback != null) {
            owner.callback.onLoginFailed(owner.getPlatform(), error.toString());
        }
    }
}
