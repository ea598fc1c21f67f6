/*
 * Passes the ApiResult of a pay-finish request to owner.handlePayFinish when owner.isCurrentTask
 * accepts the task key; other results are ignored.
 */
package com.zz.sdk.recharge;

import android.os.AsyncTask;

import com.zz.sdk.data.ApiResult;

class PayFinishCallback implements PayCallback2 {
    final PaymentLayout owner;

    PayFinishCallback(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AsyncTask key, Object nike, ApiResult result) {
        if (owner.isCurrentTask(key)) {
            owner.handlePayFinish(result);
        }
    }
}
