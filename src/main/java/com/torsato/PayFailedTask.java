package com.torsato;

/**
 * Forwards a pay failure to the current TorsaTo pay listener, looked up when the task runs rather
 * than when it is created. Nothing happens if no listener is set.
 */
class PayFailedTask implements Runnable {

    final String errorCode;
    final String errorMessage;
    final PayListenerProxy callback;

    PayFailedTask(PayListenerProxy callback, String error, String message) {
        this.callback = callback;
        this.errorCode = error;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        if (TorsaTo.getInstance().getPayListener() != null) {
            TorsaTo.getInstance().getPayListener().onFailed(errorCode, errorMessage);
        }
    }
}
