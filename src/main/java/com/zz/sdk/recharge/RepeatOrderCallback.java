/*
 * Handles an order reply only for the owner's current task.
 */
package com.zz.sdk.recharge;

import android.os.AsyncTask;
import android.util.Log;

import com.zz.sdk.model.PayItem;
import com.zz.sdk.data.ApiResult;

class RepeatOrderCallback implements PayCallback2 {
    final PaymentLayout owner;

    RepeatOrderCallback(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AsyncTask key, Object nike, ApiResult result) {
        if (owner.isCurrentTask(key)) {
            owner.hideWaiting();
            // A failed result with code 1011 is logged as a repeated order and finished with the
            // result's order number; every other result, successes included, goes to processOrder
            // with nike cast to PayItem.
            if (!result.isSuccess() && result.code == 1011) {
                Log.e("zz_sdk", "cpOrder repeat");
                owner.setOrderNumber(result.getOrderNumber());
                owner.finishPay(true );
            } else {
                owner.processOrder(owner.getHost(), (PayItem) nike, result);
            }
        }
    }
}
