/*
 * Runs after an Alipay payment returns: parses the result string, reduces its status to a code and
 * passes that code to the PaymentLayout behind the AliPayRunnable, saving and then notifying, but
 * only when that layout's env is not null.
 */
package com.zz.sdk.recharge;

import android.text.TextUtils;

import com.zz.sdk.ParamChain;
import com.zz.sdk.core.alipay.PayResult;

class AliPayResultRunnable implements Runnable {
    final AliPayRunnable owner;
    final String payResult;

    AliPayResultRunnable(AliPayRunnable owner, String payResult) {
        this.owner = owner;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        PayResult result = new PayResult(payResult);
        String resultStatus = result.resultStatus;
        int count;
        // Status 9000 or 8000 gives 0, 6001 gives 2, and any other status, null included, gives 1.
        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
            count = 0;
        } else {
            if (TextUtils.equals(resultStatus, "6001")) {
                count = 2;
            } else {
                count = 1;
            }
        }

        ParamChain env = owner.owner.getEnv();
        if (env != null) {
            owner.owner.savePayResult( env, count );
            owner.owner.notifyPayResult(env, count);
        }
    }
}
