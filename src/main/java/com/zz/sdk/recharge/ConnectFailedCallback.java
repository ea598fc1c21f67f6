/*
 * Runs when reaching the server fails: hides the owner's waiting indicator, then shows the
 * connect-failed toast.
 */
package com.zz.sdk.recharge;

import com.zz.sdk.core.StringRes;

class ConnectFailedCallback extends Callback2 {
    final PaymentLayout owner;

    ConnectFailedCallback(PaymentLayout owner) {

        this.owner = owner;
    }

    @Override
    public void callback() {
        owner.hideWaiting();
        owner.showToast(StringRes.CC_TRY_CONNECT_SERVER_FAILED);
    }
}
