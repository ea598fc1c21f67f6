/*
 * Forwards a pay cancel message to the TorsaTo pay listener that is current at run time, and does
 * nothing when none is set.
 */
package com.torsato;

class PayCancelTask implements Runnable {

    final String message;

    final PayListenerProxy callback;

    PayCancelTask(PayListenerProxy callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onCancel(message);
        }
    }
}
