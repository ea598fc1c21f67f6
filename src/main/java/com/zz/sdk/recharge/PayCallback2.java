package com.zz.sdk.recharge;

import android.os.AsyncTask;

import com.zz.sdk.data.ApiResult;

/**
 * Gets the zz server's answer to one of the pay screen's calls: the task that made it (the key), the
 * pay item it was made for, and the answer.
 */
interface PayCallback2 {
    void onResult(AsyncTask key, Object nike, ApiResult result);
}
