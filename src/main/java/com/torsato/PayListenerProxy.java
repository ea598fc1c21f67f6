/*
 * Pay listener handed to the pay call for one PayTask2. Each callback wraps its arguments in a
 * task and posts it through MainThreadUtils.runOnMainThread.
 */
package com.torsato;

import com.torsato.cache.MainThreadUtils;
import com.torsato.listener.IPayListener;

class PayListenerProxy implements IPayListener {

    final PayTask2 payTask;

    PayListenerProxy(PayTask2 payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onCancel(String message) {
        MainThreadUtils.runOnMainThread(new PayCancelTask(this, message));
    }

    @Override
    public void onFailed(String error, String message) {
        MainThreadUtils.runOnMainThread(new PayFailedTask(this, error, message));
    }

    @Override
    public void onSuccess(String orderId, String channelPayParams, String extra) {
        // The argument order changes here: onSuccess receives channelPayParams before extra, while
        // PaySuccessTask takes extra before payParams.
        MainThreadUtils.runOnMainThread(new PaySuccessTask(this, orderId, extra, channelPayParams));
    }
}
