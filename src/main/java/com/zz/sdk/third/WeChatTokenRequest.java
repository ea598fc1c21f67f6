/*
 * Background thread that exchanges a WeChat authorization code for an access token through the
 * OAuth endpoint, using the app id and secret held by the owning manager. On success it writes the
 * token, expiry and openid into the LoginResult2 it was given and posts a TokenSuccessTask to
 * mainHandler; every other outcome posts a TokenFailTask, so the callback runs on mainHandler's
 * thread.
 */
package com.zz.sdk.third;

import android.text.TextUtils;

import com.zz.sdk.core.ApiClient;
import com.zz.sdk.third.model.LoginResult2;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class WeChatTokenRequest extends Thread {

    final WeChatTokenListener wrapper;
    final String code;
    /**
     * Result from the code step; its access token is overwritten here with the real token.
     */
    final LoginResult2 token;
    final AuthInfo platform;

    WeChatTokenRequest(WeChatTokenListener wrapper, String code, LoginResult2 token, AuthInfo platform) {
        super();
        this.wrapper = wrapper;
        this.code = code;
        this.token = token;
        this.platform = platform;
    }

    @Override
    public void run() {
        ApiClient client = ApiClient.getInstance(wrapper.owner.activity.getApplicationContext());
        String response =
                client.request(
                        String
                                .format(
                                        "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                                        encode(wrapper.owner.appId), encode(wrapper.owner.appSecret), encode(code)), 1);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int code = json.optInt("errcode", 0);
                // An absent errcode counts as 0, so only a nonzero errcode or an empty
                // access_token leads to failure.
                if (code == 0) {
                    String accessToken = json.optString("access_token", null);
                    int expiresIn = json.optInt("expires_in");
                    String openid = json.optString("openid", null);
                    if (!TextUtils.isEmpty(accessToken)) {
                        token.setAccessToken(accessToken);
                        token.setExpiresIn(expiresIn);
                        token.setUid(openid);
                        wrapper.owner.mainHandler.post(new TokenSuccessTask(this));
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty response, a nonzero errcode, an empty token or a parse error.
        wrapper.owner.mainHandler.post(new TokenFailTask(this));
    }

    /**
     * Encodes String.valueOf(value), so a null becomes the text null.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
