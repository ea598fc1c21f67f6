/*
 * Runs the Alipay PayTask for the stored order string against the owner's activity, then posts the
 * returned result string to owner.handler as an AliPayResultRunnable, so parsing and notification
 * run on that handler's thread.
 */
package com.zz.sdk.recharge;

import com.alipay.sdk.app.PayTask;
import com.zz.sdk.core.Logger;

class AliPayRunnable implements Runnable {
    final PaymentLayout owner;
    final String payInfo;

    AliPayRunnable(PaymentLayout owner, String payInfo) {
        this.owner = owner;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        Logger.d("payInfo= "+payInfo);
        PayTask alipay = new PayTask(owner.getActivity());
        final String result = alipay.pay(payInfo, true);
        Logger.d("ali: " + result);
        owner.handler.post(new AliPayResultRunnable(this, result));
    }
}
