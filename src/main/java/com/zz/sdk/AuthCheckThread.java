/*
 * Runs as a background thread that refreshes the authentication status in the static
 * SDKManager.authStatus from ApiClient's buoy info. A successful response overwrites the status
 * and saves it under key_status_authentication. A failed one reloads the saved value, passing the
 * current status as the fallback.
 */
package com.zz.sdk;

import android.content.Context;

import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.PrefsStore;
import com.zz.sdk.data.BuoyInfo;

/**
 * 检测实名状态更新线程。
 * 请求失败时使用本地保存的实名状态。
 */
class AuthCheckThread extends Thread {

    final SDKManager sdkManager;
    final Context context;

    AuthCheckThread(SDKManager sdkManager, Context context) {
        this.sdkManager = sdkManager;
        this.context = context;
    }

    @Override
    public void run() {
        ApiClient apiClient = ApiClient.getInstance(context);
        BuoyInfo info = apiClient.getBuoyInfo();
        if (info.isSuccess()) {
            SDKManager.authStatus = info.idStat;
            PrefsStore.save(context,
                    "key_status_authentication",
                    SDKManager.authStatus);
        } else {
            SDKManager.authStatus = PrefsStore.load(context,
                    "key_status_authentication",
                    SDKManager.authStatus);
        }

        // Set last, after authStatus is settled on either path.
        sdkManager.authChecked = true;
    }
}
