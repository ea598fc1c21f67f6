/*
 * Forwards an order request's ApiResult to owner.handleOrderResult when owner.isCurrentTask
 * accepts the task key, ignoring it otherwise.
 */
package com.zz.sdk.recharge;

import android.os.AsyncTask;

import com.zz.sdk.data.ApiResult;

class OrderResultCallback implements PayCallback2 {
    final PaymentLayout owner;

    OrderResultCallback(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AsyncTask key, Object nike, ApiResult result) {
        if (owner.isCurrentTask(key)) {
            owner.handleOrderResult(result);
        }
    }
}
