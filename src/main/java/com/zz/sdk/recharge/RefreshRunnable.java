/*
 * When run, resets the owner's state and then refreshes it, in that order.
 */
package com.zz.sdk.recharge;

class RefreshRunnable implements Runnable {

    final PaymentLayout owner;

    RefreshRunnable(PaymentLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetState();
        owner.refresh();
    }
}
