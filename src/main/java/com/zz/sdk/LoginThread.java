/*
 * Runs on its own thread to report a login from the user section of sdkManager's environment and
 * its loginInfo.
 */
package com.zz.sdk;

import com.zz.sdk.core.AccountManager;

class LoginThread extends Thread {
    final SDKManager sdkManager;

    LoginThread(SDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void run() {
        AccountManager.reportLogin(sdkManager.environment.getParent(UserKeys.class.getName()), sdkManager.loginInfo, false);

        // Signals success only after reportLogin has returned.
        SDKManager.loginSuccess();
    }

}
