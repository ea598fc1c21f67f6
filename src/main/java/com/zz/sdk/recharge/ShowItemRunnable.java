/*
 * Selects the pay item at a position fixed when the runnable is built, then updates the selection
 * views.
 */
package com.zz.sdk.recharge;

class ShowItemRunnable implements Runnable {

    final PaymentLayout owner;
    final int position;

    ShowItemRunnable(PaymentLayout owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.selectPayItem(position);
        owner.updateSelectionViews();
    }
}
