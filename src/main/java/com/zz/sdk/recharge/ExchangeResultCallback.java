/*
 * Forwards an exchange request's ApiResult to owner.handleExchangeResult, but only when
 * owner.isCurrentTask accepts the task key; otherwise the result is ignored.
 */
package com.zz.sdk.recharge;

import android.os.AsyncTask;

import com.zz.sdk.data.ApiResult;

class ExchangeResultCallback implements PayCallback2 {

    final PaymentLayout owner;

    ExchangeResultCallback(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AsyncTask key, Object nike, ApiResult result) {
        if (owner.isCurrentTask(key)) {
            owner.handleExchangeResult(result);
        }
    }
}
