/*
 * On a server timeout, hides the waiting indicator, shows the timeout toast and saves result code
 * 1, without calling notifyPayResult.
 */
package com.zz.sdk.recharge;

import com.zz.sdk.core.StringRes;

class TimeoutCallback extends Callback2 {
    final PaymentLayout owner;

    TimeoutCallback(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void callback() {
        owner.hideWaiting();
        owner.showToast(StringRes.CC_TRY_CONNECT_SERVER_TIMEOUT);
        owner.savePayResult(owner.getEnv(), 1 );
    }
}
