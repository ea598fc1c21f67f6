package com.zz.sdk.callback;

/**
 * Gets what a dialog decided.
 */
public interface DialogCallback {
    void onResult(Object result);
}
