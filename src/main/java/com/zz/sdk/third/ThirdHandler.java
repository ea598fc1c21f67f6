/*
 * Contract for one login platform: start a login, take activity results and new intents, and
 * release resources.
 */
package com.zz.sdk.third;

import android.content.Intent;

import com.zz.sdk.third.callback.LoginCallback;

public interface ThirdHandler {
    AuthInfo getPlatform();
    void login(LoginCallback callback);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void release();
}
