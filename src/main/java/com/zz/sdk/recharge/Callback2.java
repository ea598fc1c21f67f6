package com.zz.sdk.recharge;

/**
 * What the pay screen does when a call of the zz server gets no answer at all.
 */
abstract class Callback2 {
    public abstract void callback();
}
